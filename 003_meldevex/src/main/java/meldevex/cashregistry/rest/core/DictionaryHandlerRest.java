/*
 * Controls and inspects a dictionary handler that runs on the server, forwarding each call to the
 * client's dictionary handler endpoint. Each call fetches the client again from IClientGetter.
 * Pause state and task counts come straight from the remote side. The typed DictionaryTask lists
 * added by ExtendedHandlerInfoRest are returned as the client delivers them.
 */
package meldevex.cashregistry.rest.core;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;

import ru.selnedor.meldevex.PausableExecutor;

import su.obvaza.meldevex.core.ExecutorTaskInfo;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.DictionaryTask;

public class DictionaryHandlerRest implements ExtendedHandlerInfoRest, PausableExecutor {

    /**
     * Provides the remote client for every call.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void pause() {
        // Pausing and resuming change the state on the server, so isPaused reflects what the
        // server reports rather than any local flag.
        clientGetter.getClient().getDictionaryHandlerRestClient().pause();
    }

    @Override
    public void resume() {
        clientGetter.getClient().getDictionaryHandlerRestClient().resume();
    }

    @Override
    public boolean isPaused() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().isPaused();
    }

    @Override
    public long getActiveTaskCount() {
        // Each counter is a separate remote request, so several counts read one after another can
        // come from different moments on the server.
        return clientGetter.getClient().getDictionaryHandlerRestClient().getActiveTaskCount();
    }

    @Override
    public List<ExecutorTaskInfo> getActiveTasks() {
        throw new NotImplementedException("");
    }

    @Override
    public long getCompletedTaskCount() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().getCompletedTaskCount();
    }

    @Override
    public long getQueueTaskSize() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().getQueueTaskSize();
    }

    @Override
    public long getAllTaskSize() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().getAllTaskSize();
    }

    @Override
    public List<ExecutorTaskInfo> getQueueTasks() {
        throw new NotImplementedException("");
    }

    @Override
    public long getFirstLevelCount() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().getFirstLevelCount();
    }

    @Override
    public List<ExecutorTaskInfo> getFirstLevelTasks() {
        throw new NotImplementedException("");
    }

    @Override
    public List<DictionaryTask> getActiveDictionaryTasks() {
        // The list is returned as the client gives it, with no conversion to ExecutorTaskInfo.
        return clientGetter.getClient().getDictionaryHandlerRestClient().getActiveTasks();
    }

    @Override
    public List<DictionaryTask> getQueueDictionaryTasks() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().getQueueTasks();
    }

    @Override
    public List<DictionaryTask> getFirstLevelDictionaryTasks() {
        return clientGetter.getClient().getDictionaryHandlerRestClient().getFirstLevelTasks();
    }
}
