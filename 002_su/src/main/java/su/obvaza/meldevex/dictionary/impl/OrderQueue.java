/*
 * A priority blocking queue of Runnables with default ordering, so queued elements must be
 * Comparable. It carries a settable flag for association with a working thread, and no queue
 * operation here reads that flag.
 */
package su.obvaza.meldevex.dictionary.impl;

import java.util.concurrent.PriorityBlockingQueue;

public class OrderQueue extends PriorityBlockingQueue<Runnable> {

    private static final long serialVersionUID = 1L;
    private boolean associatedWithWorkingThread = false;

    public boolean isAssociatedWithWorkingThread() {
        return associatedWithWorkingThread;
    }

    public void setAssociatedWithWorkingThread(boolean associatedWithWorkingThread) {
        this.associatedWithWorkingThread = associatedWithWorkingThread;
    }

}
