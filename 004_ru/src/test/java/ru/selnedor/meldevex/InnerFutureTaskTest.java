package ru.selnedor.meldevex;

import static org.junit.Assert.assertSame;

import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;

import org.junit.Test;

/**
 * Future tasks in a priority queue take the order of the tasks they wrap.
 */
public class InnerFutureTaskTest {

    /** A task that, like the unload tasks, is both Runnable and Callable and ordered by priority. */
    private static final class PriorityTask implements Runnable, Callable<String>, Comparable<PriorityTask> {
        private final int priority;

        private PriorityTask(int priority) {
            this.priority = priority;
        }

        @Override
        public void run() {
        }

        @Override
        public String call() {
            return String.valueOf(priority);
        }

        @Override
        public int compareTo(PriorityTask o) {
            return Integer.compare(o.priority, priority);
        }
    }

    @Test
    public void tasksBuiltFromRunnablesAreOrderedByTheirTasks() {
        PriorityTask low = new PriorityTask(3);
        PriorityTask high = new PriorityTask(7);
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>();
        queue.add(new InnerFutureTask<>(low, null));
        queue.add(new InnerFutureTask<>(high, null));

        assertSame(high, ((InnerFutureTask<?>) queue.poll()).getTask());
        assertSame(low, ((InnerFutureTask<?>) queue.poll()).getTask());
    }
}
