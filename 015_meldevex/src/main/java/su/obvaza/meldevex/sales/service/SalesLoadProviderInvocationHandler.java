/*
 * Supplies the ServerInvocationHandler base with two ISalesLoadProvider beans, one returned by
 * getOriginalObject and one by getRestObject, plus the set of interface methods the base works
 * with. init builds that set from a call to loadSalesFromFile on a recording proxy, stores it in
 * methods, and only then calls super.init(), so the set exists before the base starts.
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

import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.sales.ISalesLoadProvider;
import su.obvaza.meldevex.service.ServerInvocationHandler;

public class SalesLoadProviderInvocationHandler extends ServerInvocationHandler {
    @Autowired
    @Qualifier("salesLoadProviderOriginal")
    private ISalesLoadProvider salesLoadProviderOriginal;

    @Autowired
    @Qualifier("salesLoadProviderRest")
    private ISalesLoadProvider salesLoadProviderRest;

    /**
     * Null until init runs; getMethods hands out this same set.
     */
    private Set<Method> methods = null;

    @Override
    @PostConstruct
    public void init() {
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        // Guava's Reflection.newProxy returns an ISalesLoadProvider whose every call goes to
        // dummyInvocationHandler, so no real provider ever sees the null arguments below.
        ISalesLoadProvider dummySalesLoadProvider = Reflection.newProxy(ISalesLoadProvider.class,
                dummyInvocationHandler);

        // The lambda calls loadSalesFromFile on the proxy and getVoidMethod takes the Method from
        // that call, so the method is fixed by a compiled call rather than by a name string.
        Method loadSalesFromFileMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummySalesLoadProvider,
                (ISalesLoadProvider invokable) -> invokable.loadSalesFromFile(null, null, null), dummyInvocationHandler);

        methods = Sets.newHashSet(loadSalesFromFileMethod);

        super.init();
    }

    @Override
    protected Collection<Method> getMethods() {
        return methods;
    }

    @Override
    protected Object getOriginalObject() {
        return salesLoadProviderOriginal;
    }

    @Override
    protected Object getRestObject() {
        return salesLoadProviderRest;
    }
}
