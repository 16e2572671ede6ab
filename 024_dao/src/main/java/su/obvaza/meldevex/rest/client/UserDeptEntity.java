/*
 * Client for user department records on the remote service. Each method forwards one RestClient
 * call under "userDepts", keyed by a String id. Add, update and remove return nothing. The reads
 * return a single UserDept, an existence flag, a count, or the full or paged list.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.UserDept;

public class UserDeptEntity {

    private final RestClient restClient;

    /**
     * Package-private, so instances are made only inside this package.
     */
    UserDeptEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public void addUserDept(UserDept userDept) {
        restClient.call(HttpMethod.POST, userDept, Void.class, "userDepts");
    }

    public void updateUserDept(String id, UserDept userDept) {
        restClient.call(HttpMethod.PUT, userDept, Void.class, "userDepts/{id}", id);
    }

    public void removeUserDept(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "userDepts/{id}", id);
    }

    public Boolean existsUserDept(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "userDepts/{id}/exists", id);
    }

    public Long countUserDepts() {
        return restClient.call(HttpMethod.GET, null, Long.class, "userDepts/count");
    }

    public UserDept getUserDept(String id) {
        return restClient.call(HttpMethod.GET, null, UserDept.class, "userDepts/{id}", id);
    }

    public List<UserDept> getUserDepts() {
        // A ParameterizedTypeReference is needed here because a List<UserDept> response type
        // cannot be written as a plain class literal.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<UserDept>>() {}, "userDepts");
    }

    public List<UserDept> getUserDepts(int page, int size) {
        // page and size go into the query string unchanged.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<UserDept>>() {}, "userDepts?page={page}&size={size}", page, size);
    }
}
