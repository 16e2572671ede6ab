/*
 * Sends schedule operations to the schedules resource of the REST client, one request per method.
 * Single schedules are added, removed and read by id, and lists can be added or removed in one
 * request through the schedules/set path.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;

public class ScheduleEntity {

    private final RestClient restClient;

    ScheduleEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addSchedule(Schedule schedule) {
        restClient.call(HttpMethod.POST, schedule, Void.class, "schedules");
    }

    public void addSchedules(List<Schedule> schedules) {
        // The whole list goes in a single POST body instead of one request per schedule.
        restClient.call(HttpMethod.POST, schedules, Void.class, "schedules/set");
    }

    public void removeSchedule(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "schedules/{id}", id);
    }

    public void removeSchedules(List<String> ids) {
        // Ids are joined with commas into one id query value, so the list [a, b, c] is sent as
        // id=a,b,c; a null list throws NullPointerException in String.join before any request is
        // made.
        restClient.call(HttpMethod.DELETE, null, Void.class, "schedules/set?id={ids}", String.join(",", ids));
    }

    public Boolean existsSchedule(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "schedules/{id}/exists", id);
    }

    public Long countSchedules() {
        return restClient.call(HttpMethod.GET, null, Long.class, "schedules/count");
    }

    public Schedule getSchedule(String id) {
        return restClient.call(HttpMethod.GET, null, Schedule.class, "schedules/{id}", id);
    }

    public List<Schedule> getSchedules() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Schedule>>() {}, "schedules");
    }

    /**
     * This form filters by the scheduleType query parameter, while the no-argument form above
     * fetches every schedule.
     */
    public List<Schedule> getSchedules(ScheduleType type) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<Schedule>>() {}, "schedules?scheduleType={type}", type);
    }
}
