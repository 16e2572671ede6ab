/*
 * Exposes the current tasks as a map from a long key to a Runnable.
 */
package su.obvaza.meldevex.core;

import java.util.Map;

public interface ListableExecutor {
    Map<Long, Runnable> getCurrentTasks();
}
