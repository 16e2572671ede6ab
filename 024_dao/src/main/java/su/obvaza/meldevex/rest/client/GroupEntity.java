/*
 * CRUD client for group records under groups, identified by string ids. Besides add, update,
 * remove, exists, count and get, it can list all groups, only the root groups, or the groups that
 * match a code.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.GroupInfo;

public class GroupEntity {

    private final RestClient restClient;

    GroupEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Asks for Void, so the server's reply body is dropped and the caller gets no generated id
     * back.
     */
    public void addGroup(GroupInfo groupInfo) {
        restClient.call(HttpMethod.POST, groupInfo, Void.class, "groups");
    }

    public void updateGroup(String id, GroupInfo groupInfo) {
        restClient.call(HttpMethod.PUT, groupInfo, Void.class, "groups/{id}", id);
    }

    public void removeGroup(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "groups/{id}", id);
    }

    /**
     * Returns the boxed Boolean as received, so a reply with no body gives null.
     */
    public Boolean existsGroup(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "groups/{id}/exists", id);
    }

    public Long countGroups() {
        return restClient.call(HttpMethod.GET, null, Long.class, "groups/count");
    }

    public GroupInfo getGroup(String id) {
        return restClient.call(HttpMethod.GET, null, GroupInfo.class, "groups/{id}", id);
    }

    public List<GroupInfo> getGroups() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<GroupInfo>>() {}, "groups");
    }

    /**
     * The rootGroups=true flag is fixed in the path, so this method never asks for non-root
     * groups. Use getGroups for the unfiltered list.
     */
    public List<GroupInfo> getRootGroups() {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<GroupInfo>>() {}, "groups?rootGroups=true");
    }

    /**
     * The code goes out as the groupId query parameter, so the server-side name differs from this
     * method's parameter name.
     */
    public List<GroupInfo> getGroupsByGroupCode(String groupCode) {
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<GroupInfo>>() {}, "groups?groupId={groupCode}", groupCode);
    }
}
