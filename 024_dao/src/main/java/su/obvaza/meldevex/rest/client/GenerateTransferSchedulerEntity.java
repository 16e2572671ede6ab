/*
 * Controls a scheduler endpoint whose base path the caller supplies. It reads the endpoint's
 * WorkingState, or pauses, resumes or recreates it, by appending a fixed suffix to that path.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.scheduler.WorkingState;

public class GenerateTransferSchedulerEntity {

    private final RestClient restClient;

    GenerateTransferSchedulerEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public WorkingState getStatus(String url) {
        return restClient.call(HttpMethod.GET, null, WorkingState.class, url + "/status");
    }

    public void pauseService(String url) {
        restClient.call(HttpMethod.PUT, null, Void.class, url + "/pause");
    }

    public void resumeService(String url) {
        restClient.call(HttpMethod.PUT, null, Void.class, url + "/resume");
    }

    /**
     * Recreate uses POST, while pause and resume use PUT. None of the three sends a body or reads
     * a reply.
     */
    public void recreateProcess(String url) {
        restClient.call(HttpMethod.POST, null, Void.class, url + "/recreate");
    }
}
