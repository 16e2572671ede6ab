package su.obvaza.meldevex.reflection;

import com.google.common.base.Defaults;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Перехватчик вызовов прокси-заглушки, запоминающий последний вызванный через неё метод
 */
public class MethodDefinitionInvocationHandler implements InvocationHandler {

    private static final Logger log = LoggerFactory.getLogger(MethodDefinitionInvocationHandler.class);

    /**
     * Собственно объект с вызываемым методом
     */
    private Method invokedMethod = null;

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Only the last call is kept and each new call overwrites it, so read it right after the
        // call you want to identify.
        this.invokedMethod = method;
        // подготовим ответ, отталкиваясь от возвращаемого результата
        if (method.getReturnType().isPrimitive()) {
            return Defaults.defaultValue(method.getReturnType());
        } else {
            return null;
        }
    }

    /**
     * Возвращает сохраненный в данной реализации вызываемый метод
     */
    public Method getInvokedMethod() {
        return invokedMethod;
    }

    /**
     * Метод-обертка для инициализации, вызова перехватчика и получения данных о методе <p/> Применение:
     * <code>
     * Map dummyObject = (Map)Reflection.newProxy(Map.class, dummyInvocationHandler);
     * Method getMethod = MethodDefinitionInvocationHandler.getMethod(dummyObject.get(null), dummyInvocationHandler);
     * </code>
     * @param dummy заглушка, возвращающая null
     */
    public static synchronized <T> Method getMethod(T dummy, MethodDefinitionInvocationHandler dummyInvocationHandler) {
        // The dummy argument is evaluated before this method runs. It only serves to call the
        // proxy; its value is not used.
        return dummyInvocationHandler.getInvokedMethod();
    }

    /**
     * Применение: <code>
     * MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
     * CashManager dummyCastManager = Reflection.newProxy(CashManager.class, dummyInvocationHandler);
     * Method removeMessageMethod = MethodDefinitionInvocationHandler.getVoidMethod(dummyCastManager, (cashManager) -> cashManager.removeMessage(null, null), dummyInvocationHandler);
     * </code>
     */
    public static synchronized <T> Method getVoidMethod(T invokable, VoidInvoke<T> invoke, MethodDefinitionInvocationHandler dummyInvocationHandler) {
        // An exception from the lambda is logged. The method recorded before the throw is still
        // returned.
        try {
            invoke.call(invokable);
        } catch (RuntimeException e) {
            log.error(e.getMessage(), e);
        }
        return dummyInvocationHandler.getInvokedMethod();
    }

    /**
     * A callback for calls whose result is void, which cannot be passed as an argument value.
     */
    public interface VoidInvoke<T> {

        void call(T invokable);
    }
}
