/*
 * Wraps an unload task so that running this future runs that task, and once this future finishes
 * (normally, with an exception or by cancellation) the wrapped task itself is put on a completion
 * queue shared with whoever drains it. Equality, hashing and ordering all defer to the wrapped
 * task.
 */
package su.obvaza.meldevex.dictionary;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

import lombok.EqualsAndHashCode;

import ru.selnedor.meldevex.InnerFutureTask;

import su.obvaza.meldevex.core.UnloadResult;

/**
 * Обертка задачи выгрузки, которая по завершении помещает исходную задачу в очередь завершения.
 * <p>
 * Равенство и хеш-код определяются хеш-кодом обернутой задачи.
 * </p>
 */
@EqualsAndHashCode(of = "innerHash")
public class QueueingFuture extends FutureTask<Void> implements Comparable<QueueingFuture> {
	private final Future<UnloadResult> task;
	private final int innerHash;
	private final BlockingQueue<Future<UnloadResult>> completionQueue;

	public QueueingFuture(RunnableFuture<UnloadResult> task,
			final BlockingQueue<Future<UnloadResult>> completionQueue) {
		// Passing the task as the Runnable makes running this future run it; the result is fixed
		// at null because callers read results from the queued wrapped task.
		super(task, null);
		this.task = task;
		// The hash is taken once here, so equality stays tied to the wrapped task's hash at
		// construction.
		this.innerHash = task.hashCode();
		this.completionQueue = completionQueue;
	}

	@Override
	protected void done() {
		// add throws IllegalStateException if a capacity-bounded queue is full.
		completionQueue.add(task);
	}

	public Object getTask() {
		// The wrapped task must be an InnerFutureTask, otherwise this cast throws
		// ClassCastException.
		return ((InnerFutureTask<?>) task).getTask();
	}

	@Override
	public int compareTo(QueueingFuture o) {
		//noinspection unchecked
		return ((Comparable<Future<UnloadResult>>)task).compareTo(o.task);
	}
}
