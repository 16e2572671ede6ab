package su.obvaza.meldevex.sales;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The future that SalesThreadPoolExecutor makes for each submitted sales task.
 */
public class MyFutureTask<T> extends FutureTask<T> {

    public MyFutureTask(Callable<T> callable) {
        super(callable);
    }
}
