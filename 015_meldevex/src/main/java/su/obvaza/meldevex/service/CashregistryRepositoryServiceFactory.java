/*
 * Builds JDK proxies for CrudRepository interfaces whose calls go to a cash-registry invocation
 * handler, and keeps every handler it creates so they can all be deactivated together. The handler
 * comes from the entity's McsInfoDiscovery annotation: the simple handler by default, or a class
 * named in the annotation and built by reflection. deactivateAllRepository reaches only handlers
 * created by earlier meldevexServiceFactory calls on this instance.
 */
package su.obvaza.meldevex.service;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.data.repository.CrudRepository;

import su.obvaza.meldevex.core.cashregistry.domain.annotation.McsInfoDiscovery;

public class CashregistryRepositoryServiceFactory {
    @Autowired
    private ApplicationContext context;

    /**
     * Every handler made by meldevexServiceFactory, in creation order; deactivateAllRepository
     * walks this list.
     */
    private final List<AbstractCashregistryServiceInvocationHandler<CrudRepository<Object, Serializable>>>
            repositories = Lists.newArrayList();

    public <T extends CrudRepository<? extends Object, ? extends Serializable>> T meldevexServiceFactory(T sourceRepository,
                                                                                                           Class<T> repositoryClazz)
            throws NoSuchMethodException, SecurityException, ClassNotFoundException, IllegalAccessException,
            InvocationTargetException, InstantiationException {

        // The entity class is derived from the repository interface; without the annotation
        // checked below, no proxy is made and a RuntimeException names the entity.
        Class<?> entityClazz = RepositoryServiceUtils.getEntityClass(repositoryClazz);

        if (entityClazz.isAnnotationPresent(McsInfoDiscovery.class)) {
            McsInfoDiscovery mcsInfoDiscovery = entityClazz.getAnnotation(McsInfoDiscovery.class);
            AbstractCashregistryServiceInvocationHandler invocationHandler;

            // isEmpty is true for both null and "", so an unset handler name falls back to the
            // simple handler.
            if (StringUtils.isEmpty(mcsInfoDiscovery.customCashregistryServiceInvocationHandler())) {
                invocationHandler = new SimpleCashregistryServiceInvocationHandler(sourceRepository,
                        repositoryClazz, context);
            } else {
                // Calls the first public constructor with (repository, repository interface,
                // context); the JDK fixes no order for getConstructors, so a custom handler needs
                // exactly one public constructor of that shape, as the handlers in this package
                // have.
                invocationHandler = (AbstractCashregistryServiceInvocationHandler)
                        Class.forName(mcsInfoDiscovery.customCashregistryServiceInvocationHandler())
                                .getConstructors()[0].newInstance(sourceRepository, repositoryClazz, context);
            }

            repositories.add(invocationHandler);

            // The proxy implements only repositoryClazz and is defined in this factory's class
            // loader; every call on it goes to invocationHandler.
            return (T) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[] { repositoryClazz }, invocationHandler);
        } else {
            throw new RuntimeException(String.format("Can't create cashregistryService bean because for entity %s " +
                    "annotation McsInfoDiscovery is not presented", entityClazz));
        }
    }

    public void deactivateAllRepository() {
        for (AbstractCashregistryServiceInvocationHandler invocation : repositories) {
            invocation.forceDeactivateRepository();
        }
    }
}
