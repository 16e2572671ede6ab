/*
 * Client for the dictionary handler's task statistics: the constructor gives HandlerRestClient its
 * base path and each method appends one suffix to the inherited path, calling the inherited
 * restClient with GET.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.DictionaryTask;

public class DictionaryHandlerRestClient extends HandlerRestClient {

    /**
     * One shared type reference serves all three task-list calls, since it holds no state and
     * keeps List<DictionaryTask> at runtime.
     */
    private static final ParameterizedTypeReference<List<DictionaryTask>> TASKS = new ParameterizedTypeReference<List<DictionaryTask>>() {};

    DictionaryHandlerRestClient(RestClient restClient) {
        super(restClient, "handlers/dictionary");
    }

    public long getActiveTaskCount() {
        // The Long reply is unboxed into long, so a null reply would throw NullPointerException;
        // the other counts do the same.
        return restClient.call(HttpMethod.GET, null, Long.class, path + "/activeTaskCount");
    }

    public long getCompletedTaskCount() {
        return restClient.call(HttpMethod.GET, null, Long.class, path + "/completedTaskCount");
    }

    public long getQueueTaskSize() {
        return restClient.call(HttpMethod.GET, null, Long.class, path + "/queueTaskSize");
    }

    public long getAllTaskSize() {
        return restClient.call(HttpMethod.GET, null, Long.class, path + "/allTaskSize");
    }

    public long getFirstLevelCount() {
        return restClient.call(HttpMethod.GET, null, Long.class, path + "/firstLevelCount");
    }

    public List<DictionaryTask> getActiveTasks() {
        return restClient.call(HttpMethod.GET, null, TASKS, path + "/activeTasks");
    }

    public List<DictionaryTask> getQueueTasks() {
        return restClient.call(HttpMethod.GET, null, TASKS, path + "/queueTasks");
    }

    public List<DictionaryTask> getFirstLevelTasks() {
        return restClient.call(HttpMethod.GET, null, TASKS, path + "/firstLevelTasks");
    }
}
