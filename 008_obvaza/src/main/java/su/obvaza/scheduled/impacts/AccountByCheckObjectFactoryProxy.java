/*
 * Each getObject call returns a new JDK dynamic proxy that implements only Runnable and is backed
 * by an ObjectFactoryInvocationHandler wrapping accountByCheckBeanFactory. The factory must be set
 * before getObject, because the handler captures that reference when the proxy is created.
 */
package su.obvaza.scheduled.impacts;

import java.lang.reflect.Proxy;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.ObjectFactory;

public class AccountByCheckObjectFactoryProxy implements ObjectFactory<Object> {

    private ObjectFactory<?> accountByCheckBeanFactory;

    /**
     * Every call yields a new proxy and handler, so their failure counters are never shared.
     */
    @Override
    public synchronized Object getObject() throws BeansException {
        return Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class<?>[]{Runnable.class},
                new ObjectFactoryInvocationHandler(accountByCheckBeanFactory));
    }

    /**
     * Setter for the field accountByCheckBeanFactory
     *
     * @param accountByCheckBeanFactory the accountByCheckBeanFactory to set
     */
    public void setAccountByCheckBeanFactory(ObjectFactory<?> accountByCheckBeanFactory) {
        this.accountByCheckBeanFactory = accountByCheckBeanFactory;
    }

    /**
     * Getter for the field accountByCheckBeanFactory
     *
     * @return the accountByCheckBeanFactory
     */
    public ObjectFactory<?> getAccountByCheckBeanFactory() {
        return accountByCheckBeanFactory;
    }
}
