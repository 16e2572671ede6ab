/*
 * Each getObject call produces a JDK dynamic proxy exposing Impactable, Tagable and Runnable,
 * whose calls all go to a new BonusesImpactInvocationHandler built over
 * executeImpactBonusesTaskFactory. Callers configure the proxy through setExpression and then run
 * it. Each run pulls a fresh task from the factory and passes the saved settings to it.
 */
package su.obvaza.scheduled.impacts;

import java.lang.reflect.Proxy;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.ObjectFactory;

import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.exchange.Impactable;

public class ExecuteImpactObjectFactoryProxy implements ObjectFactory<Object> {


    private ObjectFactory<?> executeImpactBonusesTaskFactory;

    /**
     * The handler implements all three interfaces, so reflective dispatch onto it finds every
     * proxied method.
     */
    @Override
    public synchronized Object getObject() throws BeansException {
        return Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class<?>[]{Impactable.class, Tagable.class, Runnable.class},
                new BonusesImpactInvocationHandler(executeImpactBonusesTaskFactory));
    }

    /**
     * Setter for the field executeImpactBonusesTaskFactory
     *
     * @param executeImpactBonusesTaskFactory the executeImpactBonusesTaskFactory to set
     */
    public void setExecuteImpactBonusesTaskFactory(ObjectFactory<?> executeImpactBonusesTaskFactory) {
        this.executeImpactBonusesTaskFactory = executeImpactBonusesTaskFactory;
    }

    /**
     * Getter for the field executeImpactBonusesTaskFactory
     *
     * @return the executeImpactBonusesTaskFactory
     */
    public ObjectFactory<?> getExecuteImpactBonusesTaskFactory() {
        return executeImpactBonusesTaskFactory;
    }
}
