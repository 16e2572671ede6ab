/*
 * Supplies the ServerInvocationHandler base with two ScaleDriver beans, one for getOriginalObject
 * and one for getRestObject, and a method set holding only ping. init records ping through a proxy
 * backed by dummyInvocationHandler, stores the set, and calls super.init() last so the set exists
 * before the base starts.
 */
package su.obvaza.meldevex.scale.service;

import com.google.common.collect.Sets;
import com.google.common.reflect.Reflection;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.cashregistry.netscales.ScaleDriver;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.service.ServerInvocationHandler;

public class ScaleDriverInvocationHandler extends ServerInvocationHandler {
    @Autowired
    @Qualifier("scaleDriverOriginal")
    private ScaleDriver scaleDriverOriginal;

    @Autowired
    @Qualifier("scaleRepositoryRest")
    private ScaleDriver scaleDriverRest;

    private Set<Method> methods = null;

    @Override
    @PostConstruct
    public void init() {
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        ScaleDriver dummyScaleDriverProvider = Reflection.newProxy(ScaleDriver.class,
                dummyInvocationHandler);

        // Because ping returns a value, it is called directly on the proxy and the result is
        // passed to getMethod with the handler; the (Scale) cast fixes the argument type, so the
        // call binds to ping(Scale).
        Method pingMethod = MethodDefinitionInvocationHandler.getMethod(dummyScaleDriverProvider.ping((Scale) null),
                dummyInvocationHandler);

        methods = Sets.newHashSet(pingMethod);

        super.init();
    }

    @Override
    protected Collection<Method> getMethods() {
        return methods;
    }

    @Override
    protected Object getOriginalObject() {
        return scaleDriverOriginal;
    }

    @Override
    protected Object getRestObject() {
        return scaleDriverRest;
    }
}
