package su.obvaza.scheduled.impacts;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;

/**
 * Routes proxy calls to itself; each run takes a fresh object from the factory
 * and runs it, giving up after a limited number of failed runs.
 */
public class ObjectFactoryInvocationHandler implements InvocationHandler, Runnable {

    private static final Logger log = LoggerFactory.getLogger(ObjectFactoryInvocationHandler.class);

    /**
     * After ten failed runs, run does nothing for good; success never resets the count.
     */
    private static final int FAIL_EXECUTE_ATTEMPT_LIMIT = 10;
    private int failExecuteAttempt = 0;
    private final ObjectFactory<?> objectFactory;

    /**
     * Creates a new ObjectFactoryInvocationHandler object.
     *
     * @param target
     */
    public ObjectFactoryInvocationHandler(ObjectFactory<?> target) {
        this.objectFactory = target;
    }

    @Override
    public void run() {
        if (failExecuteAttempt < FAIL_EXECUTE_ATTEMPT_LIMIT) {
            try {
                Object fromFactory = objectFactory.getObject();
                beforeRun(fromFactory);
                ((Runnable)fromFactory).run();
            } catch (RuntimeException e) {
                failExecuteAttempt++;
                log.warn("Can't run execute scheduler (attempt {}) because: {}", failExecuteAttempt, e.getMessage());
            }
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Works only because this handler implements every proxied interface; Object methods such
        // as toString also land here.
        return method.invoke(this, args);
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    protected void beforeRun(Object obj) {

    }
}
