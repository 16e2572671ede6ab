/*
 * Wraps the accountingConnectionInfo REST resource: each method makes one RestClient call with an
 * HTTP verb, an optional body, the expected response type, a path template and the values for its
 * placeholders. The constructor is package-private, so instances come from within this package and
 * all share the RestClient they were given.
 */
package su.obvaza.meldevex.rest.client;

import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;

public class AccountingConnectionInfoEntity {

    private final RestClient restClient;

    AccountingConnectionInfoEntity(RestClient restClient) {
        this.restClient = restClient;
    }

    public AccountingConnectionInfo addSetting(AccountingConnectionInfo setting) {
        // POSTs to the collection and returns the body the server sends back as an
        // AccountingConnectionInfo.
        return restClient.call(HttpMethod.POST, setting, AccountingConnectionInfo.class, "accountingConnectionInfo");
    }

    public void updateSetting(String id, AccountingConnectionInfo setting) {
        restClient.call(HttpMethod.PUT, setting, Void.class, "accountingConnectionInfo/{id}", id);
    }

    public void removeSetting(String id) {
        restClient.call(HttpMethod.DELETE, null, Void.class, "accountingConnectionInfo/{id}", id);
    }

    public Boolean existsSetting(String id) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "accountingConnectionInfo/{id}/exists", id);
    }

    public Long countSettings() {
        return restClient.call(HttpMethod.GET, null, Long.class, "accountingConnectionInfo/count");
    }

    public AccountingConnectionInfo getSetting(String id) {
        return restClient.call(HttpMethod.GET, null, AccountingConnectionInfo.class, "accountingConnectionInfo/{id}", id);
    }

    public List<AccountingConnectionInfo> getSettings() {
        // The anonymous ParameterizedTypeReference subclass keeps List<AccountingConnectionInfo>
        // at runtime, which List.class alone could not express.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<AccountingConnectionInfo>>() {}, "accountingConnectionInfo");
    }

    public List<AccountingConnectionInfo> getSettings(int page, int size) {
        // page and size fill {page} and {size} in that order.
        return restClient.call(HttpMethod.GET, null, new ParameterizedTypeReference<List<AccountingConnectionInfo>>() {}, "accountingConnectionInfo?page={page}&size={size}", page, size);
    }
}
