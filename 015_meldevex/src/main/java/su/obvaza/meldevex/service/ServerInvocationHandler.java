/*
 * Routes calls on a proxied object either to a remote server or to the local object. Methods
 * listed by getMethods take an IServerObject first. In CENTRAL hierarchy mode, a call whose object
 * belongs under a middle server is run against the REST object on that server's host, and every
 * other call goes to the original object. init checks the listed methods so that the
 * first-argument cast in handleInvocation holds.
 */
package su.obvaza.meldevex.service;

import com.google.common.base.Defaults;
import com.google.common.reflect.AbstractInvocationHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;

public abstract class ServerInvocationHandler extends AbstractInvocationHandler {

    /**
     * Injected by Spring; these stay null unless autowiring has been applied to the handler
     * instance.
     */
    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    private RestConnectionHolder restConnectionHolder;

    private static final Logger log = LoggerFactory.getLogger(ServerInvocationHandler.class);

    protected abstract Collection<Method> getMethods();

    protected abstract Object getOriginalObject();

    protected abstract Object getRestObject();


    public void init() {
        String messageSuffix = "Wrapped method for class " + ServerInvocationHandler.this.getClass().getName() + " must have " + IServerObject.class.getName() + " first argument!";
        for (Method method : getMethods()) {
            String message = "Method: " + method.getName() + ":" + messageSuffix;

            // Example: a listed method with no parameters, or with a String first, fails the
            // matching assert with an IllegalArgumentException.
            Assert.notEmpty(method.getParameterTypes(), message);
            Assert.isAssignable(IServerObject.class, method.getParameterTypes()[0], message);
        }
    }


    @Override
    protected Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable {
        // Guava's AbstractInvocationHandler answers equals, hashCode and toString itself, so only
        // other methods get here; unlisted ones skip straight to the local call below.
        if (getMethods().contains(method)) {
            IServerObject serverObject = (IServerObject) args[0];
            if (serverObject != null && (meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL)) {
                // The parent middle server is found by the object's code; null means there is none
                // and the call stays local.
                MiddleServer parentMiddleServer = treeElementsInformation.getParentMiddleServer(serverObject.getCode());
                // Forwarded only when the object's meldevex id equals the parent middle server's
                // code and differs from that server's own meldevex id.
                if (parentMiddleServer != null && !StringUtils.equals(parentMiddleServer.getMeldevexId(), serverObject.getMeldevexId())
                        && StringUtils.equals(parentMiddleServer.getCode(), serverObject.getMeldevexId())) {

                    try {
                        // The method is invoked on the REST object with the same args inside
                        // executeForHost for the parent's IP; any exception from that, including
                        // one thrown by the method, lands in the catch below.
                        return restConnectionHolder.executeForHost(parentMiddleServer.getIp(), method, input -> {
                            return method.invoke(getRestObject(), args);
                        });
                    } catch (Exception exception) {
                        // A failed remote call is logged and does not throw. It returns
                        // the default value for primitive return types and null otherwise.
                        log.warn("Cann't get info from remote server: {} with ip: {} because: {}", parentMiddleServer.getMeldevexId(), parentMiddleServer.getIp(), exception.getLocalizedMessage());
                        if (method.getReturnType().isPrimitive()) {
                            return Defaults.defaultValue(method.getReturnType());
                        } else {
                            return null;
                        }

                    }

                }
            }
        }


        try {
            // Unwrapping InvocationTargetException lets callers see the exception the target threw
            // rather than the reflection wrapper.
            return method.invoke(getOriginalObject(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
