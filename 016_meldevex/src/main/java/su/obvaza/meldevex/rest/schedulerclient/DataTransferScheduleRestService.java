/*
 * Maps the scheduler interfaces onto remote calls through the injected ScheduleRestClient, and
 * runs each call synchronously on the calling thread. Network failures are logged and swallowed,
 * so recreate, pause and resume never report failure to their caller. The HTTP status of a
 * response is never examined.
 */
package su.obvaza.meldevex.rest.schedulerclient;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

import su.obvaza.meldevex.scheduler.IScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;

public class DataTransferScheduleRestService implements IScheduleProcessor, SchedulerService {

    private static final Logger log = LoggerFactory.getLogger(DataTransferScheduleRestService.class);

    private ScheduleRestClient restClient;

    public DataTransferScheduleRestService(ScheduleRestClient client) {
        this.restClient = client;
    }

    @Override
    public void recreate() {
        try {
            restClient.recreate().execute();
        } catch (IOException e) {
            log.error("", e);
        }
    }

    @Override
    public WorkingState getSchedulerStatus() {
        try {
            Response<WorkingState> response = restClient.status().execute();
            // A missing body, such as one from an error response, falls through to UNKNOWN, which
            // is the same result as an IOException.
            if (response.body() != null) {
                return response.body();
            }
        } catch (IOException e) {
            log.error("", e);
        }
        return WorkingState.UNKNOWN;
    }

    @Override
    public void resume() {
        try {
            restClient.resume().execute();
        } catch (IOException e) {
            log.error("", e);
        }
    }

    @Override
    public void pause() {
        try {
            restClient.pause().execute();
        } catch (IOException e) {
            log.error("", e);
        }
    }
}
