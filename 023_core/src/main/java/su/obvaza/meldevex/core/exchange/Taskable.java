package su.obvaza.meldevex.core.exchange;

import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;

/**
 * Interface Taskable - has tasks collection
 *
 */
public interface Taskable {
	/**
	 * Hands over the whole list of unload elements at once.
	 */
	public void setTasks(List<UnloadElement> task);
}
