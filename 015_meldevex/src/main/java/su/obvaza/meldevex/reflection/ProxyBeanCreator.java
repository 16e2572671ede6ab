/*
 * Creates a proxy of the given interface whose calls all go to the handler, using Guava's
 * Reflection.newProxy.
 */
package su.obvaza.meldevex.reflection;

import com.google.common.reflect.Reflection;

import java.lang.reflect.InvocationHandler;

public class ProxyBeanCreator {

    public <T> T newProxy(Class<T> interfaceType, InvocationHandler handler) {
        return Reflection.newProxy(interfaceType, handler);
    }

}
