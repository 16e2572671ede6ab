/*
 * Adds to ExtendedHandlerInfo three queries that return DictionaryTask lists in their REST form,
 * for active, queued and first-level tasks.
 */
package meldevex.cashregistry.rest.core;

import java.util.List;

import su.obvaza.meldevex.core.ExtendedHandlerInfo;
import su.obvaza.meldevex.rest.domain.DictionaryTask;

public interface ExtendedHandlerInfoRest extends ExtendedHandlerInfo {

    List<DictionaryTask> getActiveDictionaryTasks();

    List<DictionaryTask> getQueueDictionaryTasks();

    List<DictionaryTask> getFirstLevelDictionaryTasks();
}
