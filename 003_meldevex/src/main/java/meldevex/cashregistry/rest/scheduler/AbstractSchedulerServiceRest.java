/*
 * Forwards status, pause, resume and recreate requests for one remote scheduler through a REST
 * client. Each concrete subclass fixes the scheduler path once through the constructor, so
 * subclasses differ only by that string. Every call asks the injected getter for the client and
 * passes the stored path to the same scheduler entity.
 */
package meldevex.cashregistry.rest.scheduler;

import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;

public abstract class AbstractSchedulerServiceRest implements IScheduleProcessor, SchedulerService {

    /**
     * Field-injected by Spring or set through setClientGetter; until then every scheduler method
     * dereferences null and throws NullPointerException.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Path naming the scheduler on the remote side, fixed at construction and sent unchanged with
     * each request.
     */
    private final String url;

    protected AbstractSchedulerServiceRest(String url) {
        this.url = url;
    }

    @Override
    public WorkingState getSchedulerStatus() {
        return clientGetter.getClient().getGenerateTransferSchedulerEntity().getStatus(url);
    }

    @Override
    public void resume() {
        clientGetter.getClient().getGenerateTransferSchedulerEntity().resumeService(url);
    }

    @Override
    public void pause() {
        clientGetter.getClient().getGenerateTransferSchedulerEntity().pauseService(url);
    }

    @Override
    public void recreate() {
        clientGetter.getClient().getGenerateTransferSchedulerEntity().recreateProcess(url);
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
