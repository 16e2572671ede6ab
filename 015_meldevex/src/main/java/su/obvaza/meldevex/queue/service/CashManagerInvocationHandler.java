/*
 * Picks a fixed set of CashManager methods and hands the parent handler that set plus two
 * implementations, an original one and a REST one. Each Method object is learned by calling it on
 * a throwaway proxy whose handler records the last method invoked, and the parent's initialisation
 * runs only after the set is built.
 */
package su.obvaza.meldevex.queue.service;

import com.google.common.collect.Sets;
import com.google.common.reflect.Reflection;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.service.ServerInvocationHandler;

public class CashManagerInvocationHandler extends ServerInvocationHandler {

    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManagerOriginal;
    @Autowired
    @Qualifier("cashManagerRest")
    private CashManager cashManagerRest;

    /**
     * Stays null until init runs, so getMethods returns null before then.
     */
    private Set<Method> methods = null;

    @Override
    @PostConstruct
    public void init() {
        // Every call on dummyCashManager returns null or a primitive default, so the null
        // arguments below never reach any real implementation.
        MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
        CashManager dummyCashManager = Reflection.newProxy(CashManager.class, dummyInvocationHandler);

        // Evaluating dummyCashManager.getMessages(null) as the argument records the method before
        // getMethod reads it; the casts to IServerObject below select one overload among
        // same-named methods.
        Method getMessagesByShopMethod = MethodDefinitionInvocationHandler.getMethod(dummyCashManager.getMessages(null), dummyInvocationHandler);
        // removeMessage and clearQueue are void, so their result cannot be passed as an argument;
        // the call is wrapped in a lambda that getVoidMethod runs before reading the recorded
        // method.
        Method removeMessageMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummyCashManager, invokable -> invokable.removeMessage(null, null), dummyInvocationHandler);
        Method getMessagesCountMethod = MethodDefinitionInvocationHandler.getMethod(dummyCashManager.getMessagesCount((IServerObject) null), dummyInvocationHandler);
        Method getMessagesByShopAndTypeMethod = MethodDefinitionInvocationHandler.getMethod(dummyCashManager.getMessages(null, null, null), dummyInvocationHandler);
        Method getMessageMethod = MethodDefinitionInvocationHandler.getMethod(dummyCashManager.getMessage(null, null), dummyInvocationHandler);
        Method addClearQueue = MethodDefinitionInvocationHandler.getVoidMethod(dummyCashManager, invokable -> invokable.clearQueue((IServerObject) null), dummyInvocationHandler);

        methods = Sets.newHashSet(getMessagesByShopMethod, removeMessageMethod, getMessagesCountMethod,
                getMessagesByShopAndTypeMethod, getMessageMethod, addClearQueue);

        // Called last so that getMethods already returns the filled set if the parent's init uses
        // it.
        super.init();
    }

    @Override
    protected Collection<Method> getMethods() {
        return methods;
    }

    @Override
    protected Object getOriginalObject() {
        return cashManagerOriginal;
    }

    @Override
    protected Object getRestObject() {
        return cashManagerRest;
    }
}
