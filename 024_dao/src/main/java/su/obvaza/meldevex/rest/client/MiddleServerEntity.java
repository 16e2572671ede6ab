/*
 * Client for middle servers under middleServers, keyed by a string code. Alongside CRUD and count,
 * it looks servers up by IP and lists them by cluster, group or tag. The last four methods trigger
 * server-side actions with bodyless POSTs: activating or deactivating a middle server on the
 * central server, resending its full tree state, and loading tree exchange messages.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;

public class MiddleServerEntity {

    private final RestClient restClient;

    MiddleServerEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * The record goes as the body. The reply is read as Void, so nothing comes back to the caller.
     */
    public void addMiddleServer(MiddleServerInfo info) {
        restClient.call(HttpMethod.POST, info, Void.class, "middleServers");
    }

    public void updateMiddleServer(String code, MiddleServerInfo info) {
        restClient.call(HttpMethod.PUT, info, Void.class, "middleServers/{code}", code);
    }

    public void removeMiddleServer(String code) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "middleServers/{code}", code);
    }

    public Boolean existsMiddleServer(String code) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "middleServers/{code}/exists", code);
    }

    public Long countMiddleServers() {
        return restClient.call(HttpMethod.GET, null, Long.class, "middleServers/count");
    }

    public MiddleServerInfo getMiddleServer(String code) {
        return restClient.call(HttpMethod.GET, null, MiddleServerInfo.class, "middleServers/{code}", code);
    }

    public MiddleServerInfo getMiddleServerByIp(String ip) {
        return restClient.call(HttpMethod.GET, null, MiddleServerInfo.class, "middleServers/ip/{ip}", ip.replace('.', '-'));
    }

    public List<MiddleServerInfo> getMiddleServers() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "middleServers");
    }

    public List<MiddleServerInfo> getMiddleServersByClusterId(String clusterId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "middleServers?clusterId={clusterId}", clusterId);
    }

    public List<MiddleServerInfo> getMiddleServersByGroupId(String groupId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "middleServers?groupId={groupId}", groupId);
    }

    public List<MiddleServerInfo> getMiddleServersByTagId(String tagId) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<MiddleServerInfo>>() {}, "middleServers?tagId={tagId}", tagId);
    }

    /**
     * The code fills the path and the force flag fills the query as true or false. The request has
     * no body and the reply is ignored. deactivateMiddleServerOnCentralServer follows the same
     * pattern.
     */
    public void activateMiddleServerOnCentralServer(String code, boolean force) {
        restClient.call(HttpMethod.POST, null, Void.class, "middleServers/{code}/initMiddle?force={force}", code, force);
    }

    public void deactivateMiddleServerOnCentralServer(String code, boolean force) {
        restClient.call(HttpMethod.POST, null, Void.class, "middleServers/{code}/deactivateMiddle?force={force}", code, force);
    }

    /**
     * A bodyless POST to resendTreeMiddle for one server code. The caller gets no result back.
     */
    public void resendFullTreeStateExchangeForMiddle(String code) {
        restClient.call(HttpMethod.POST, null, Void.class, "middleServers/{code}/resendTreeMiddle", code);
    }

    /**
     * Unlike the three methods above, this one names no server code and posts only to the fixed
     * path.
     */
    public void loadTreeExchangeMessages() {
        restClient.call(HttpMethod.POST, null, Void.class, "middleServers/loadTreeExchangeMessages");
    }
}
