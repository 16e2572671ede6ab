package ru.selnedor.meldevex;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import lombok.EqualsAndHashCode;

/**
 @param <T> the result of callable or runnable
 @see FutureTask
 */
@EqualsAndHashCode(of = "innerHash")
public final class InnerFutureTask<T> extends FutureTask<T> implements Comparable<InnerFutureTask<T>> {
    /**
     * Equality and hashing use only the hash of the wrapped callable or runnable, captured at
     * construction.
     */
    private final int innerHash;
    private Callable<T> task;

    public InnerFutureTask(final Callable<T> callable) {
        super(callable);
        task = callable;
        innerHash = callable.hashCode();
    }

    public InnerFutureTask(final Runnable runnable, final T result) {
        super(runnable, result);
        task = runnable instanceof Callable ? (Callable<T>) runnable : Executors.callable(runnable, result);
        innerHash = runnable.hashCode();
    }

    @Override
    public int compareTo(final InnerFutureTask<T> o) {
        // Ordering is delegated to the wrapped Callable, which must implement Comparable; a task
        // built from a Runnable that is also a Callable is ordered as that Callable.
        return ((Comparable<Callable<T>>) task).compareTo(o.task);
    }

    public Callable<T> getTask() {
        return task;
    }
}
