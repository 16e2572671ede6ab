/*
 * Supplies the ServerInvocationHandler base with two ISalesUnloader beans, one for
 * getOriginalObject and one for getRestObject, plus the unloadToBackOffice methods the base works
 * with. init records each overload by calling it with nulls on a proxy that only reaches
 * dummyInvocationHandler, collects the three Method objects into methods, and then calls
 * super.init(), so the set is filled before the base starts.
 */
package su.obvaza.meldevex.sales.service;

import com.google.common.collect.Sets;
import com.google.common.reflect.Reflection;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.service.ServerInvocationHandler;

public class SalesUnloadInvocationHandler extends ServerInvocationHandler {
    @Autowired
    @Qualifier("salesUnloader")
    private ISalesUnloader salesUnloaderOrigin;

    @Autowired
    @Qualifier("salesUnloaderRest")
    private ISalesUnloader salesUnloaderRest;

    /**
     * Null until init runs; getMethods returns this set as it is.
     */
    private Set<Method> methods = null;

    @Override
    @PostConstruct
    public void init() {
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        ISalesUnloader dummySalesLoadProvider = Reflection.newProxy(ISalesUnloader.class,
                dummyInvocationHandler);

        // One-argument overload of unloadToBackOffice.
        Method unloadToBackOfficeShop = MethodDefinitionInvocationHandler.getVoidMethod(dummySalesLoadProvider,
                (ISalesUnloader invokable) -> invokable.unloadToBackOffice(null), dummyInvocationHandler);
        // The (String) cast on the second null fixes the parameter type, so the compiler binds
        // this call to the two-argument overload whose second parameter is String.
        Method unloadToBackOfficeShopCash = MethodDefinitionInvocationHandler.getVoidMethod(dummySalesLoadProvider,
                (ISalesUnloader invokable) -> invokable.unloadToBackOffice(null, (String)null), dummyInvocationHandler);
        // Five-argument overload; the nulls only travel to the recording handler.
        Method unloadToBackOfficeShifts = MethodDefinitionInvocationHandler.getVoidMethod(dummySalesLoadProvider,
                (ISalesUnloader invokable) -> invokable.unloadToBackOffice(null, null, null, null, null),
                dummyInvocationHandler);

        // Each overload is a separate Method, so all three are added one by one; a new overload
        // needs its own entry here.
        methods = Sets.newHashSet(unloadToBackOfficeShop, unloadToBackOfficeShopCash, unloadToBackOfficeShifts);

        super.init();
    }

    @Override
    protected Collection<Method> getMethods() {
        return methods;
    }

    @Override
    protected Object getOriginalObject() {
        return salesUnloaderOrigin;
    }

    @Override
    protected Object getRestObject() {
        return salesUnloaderRest;
    }
}
