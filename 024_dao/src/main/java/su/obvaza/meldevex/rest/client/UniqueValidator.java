/*
 * Implements the RegistryUniqueable checks by asking the remote "validation/unique" endpoints, one
 * GET per check. The value under test is always sent as a query parameter. The two-argument
 * overloads add a second parameter that narrows the check, such as a cluster id, a shop id, a
 * group id or a user name. The server's answer is returned directly, with no caching or local
 * checking.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.rest.domain.validation.RegistryUniqueable;

public class UniqueValidator implements RegistryUniqueable {

    private final RestClient restClient;

    /**
     * Package-private constructor; instances come only from classes in this package.
     */
    UniqueValidator(RestClient restClient) {
        this.restClient = restClient;
    }

    @Override
    public boolean isClusterIdUnique(String clusterId) {
        // The call yields a Boolean that is unboxed into the primitive return type. If the call
        // ever yields null, the unboxing throws NullPointerException instead of returning false;
        // this holds for every boolean check in this class.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/clusterid?id={clusterId}", clusterId);
    }

    @Override
    public boolean isClusterNameUnique(String clusterName) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/clustername?name={clusterName}", clusterName);
    }

    @Override
    public boolean isUserNameUnique(String username) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/username?name={username}", username);
    }

    @Override
    public boolean isTagNameUnique(String tagName, String clusterId) {
        // The cluster id is sent under the query name id, not clusterid. The query names in the
        // templates are what the server reads, and they often differ from the Java parameter
        // names.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/tagname?name={tagName}&id={clusterId}", tagName, clusterId);
    }

    @Override
    public boolean isShopGroupLabelNameUnique(String groupLabelName, String clusterId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/shopgrouplabelname?name={groupLabelName}&id={clusterId}", groupLabelName, clusterId);
    }

    @Override
    public boolean isShopLabelNameUnique(String shopLabelName, String groupId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/shoplabelname?name={shopLabelName}&groupid={groupId}", shopLabelName, groupId);
    }

    @Override
    public boolean isGroupIdUnique(String groupId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/groupid?id={groupId}", groupId);
    }

    /**
     * Same endpoint as the one-argument overload; the extra username query parameter is the only
     * difference between the two requests. The other id checks that take a username follow the
     * same pattern.
     */
    @Override
    public boolean isGroupIdUnique(String groupId, String username) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/groupid?id={groupId}&username={username}", groupId, username);
    }

    @Override
    public boolean isGroupCodeUnique(String groupCode) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/groupcode?code={groupCode}", groupCode);
    }

    @Override
    public boolean isGroupCodeUnique(String groupCode, String clusterId) {
        // This overload sends the scope as clusterid, whereas isTagNameUnique and
        // isShopGroupLabelNameUnique send their cluster id as id.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/groupcode?code={groupCode}&clusterid={clusterId}", groupCode, clusterId);
    }

    @Override
    public boolean isShopIdUnique(String shopId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/shopid?id={shopId}", shopId);
    }

    @Override
    public boolean isShopIdUnique(String shopId, String username) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/shopid?id={shopId}&username={username}", shopId, username);
    }

    @Override
    public boolean isShopCodeUnique(String shopCode) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/shopcode?code={shopCode}", shopCode);
    }

    @Override
    public boolean isShopCodeUnique(String shopCode, String clusterId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/shopcode?code={shopCode}&clusterid={clusterId}", shopCode, clusterId);
    }

    @Override
    public boolean isCashIdUnique(String cashId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/cashid?id={cashId}", cashId);
    }

    @Override
    public boolean isCashIdUnique(String cashId, String username) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/cashid?id={cashId}&username={username}", cashId, username);
    }

    @Override
    public boolean isCashCodeUnique(String cashCode) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/cashcode?code={cashCode}", cashCode);
    }

    @Override
    public boolean isCashCodeUnique(String cashCode, String shopId) {
        // The shop id goes under the query name id, so on this endpoint id means the scope and
        // code means the value being checked.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/cashcode?code={cashCode}&id={shopId}", cashCode, shopId);
    }

    @Override
    public String elementWithSameIP(String ip) {
        // The only method here that is not a yes/no check: it returns the server's String, as
        // RegistryUniqueable requires, rather than a boolean.
        return restClient.call(HttpMethod.GET, null, String.class, "validation/unique/ip?ip={ip}", ip);
    }

    @Override
    public boolean isTerminalIdUnique(String terminalId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/cashterminalid?id={terminalId}", terminalId);
    }

    @Override
    public boolean isMiddleServerIdUnique(String middleId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/middleid?id={middleId}", middleId);
    }

    @Override
    public boolean isMiddleServerIdUnique(String middleId, String username) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/middleid?id={middleId}&username={username}", middleId, username);
    }

    @Override
    public boolean isMiddleServerCodeUnique(String middleCode) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/middlecode?code={middleCode}", middleCode);
    }

    @Override
    public boolean isMiddleServerCodeUnique(String middleCode, String clusterId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/middlecode?code={middleCode}&clusterid={clusterId}", middleCode, clusterId);
    }

    @Override
    public boolean isExchangeReplaceUnique(String replaceKey) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/exchangereplace?key={replaceKey}", replaceKey);
    }

    @Override
    public boolean isOrganizationInnUnique(String organizationInn) {
        // The INN value is sent under the query name name; the vendor INN check does the same.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/organizationinn?name={organizationInn}", organizationInn);
    }

    @Override
    public boolean isVendorInnUnique(String vendorInn) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/vendorinn?name={vendorInn}", vendorInn);
    }

    @Override
    public boolean isVendorInnAndKppUnique(String vendorInn, String vendorKpp) {
        // The vendor INN and KPP are checked as a pair, sent as the inn and kpp query parameters.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/vendorinnandkpp?inn={vendorInn}&kpp={vendorKpp}", vendorInn, vendorKpp);
    }

    @Override
    public boolean isAccountingIdUnique(Integer id) {
        // Takes an Integer, which is placed into the template like the String values. The path
        // segment is written in mixed case, unlike the other validation paths.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/accountingConnectionInfoid?id={id}", id);
    }

    @Override
    public boolean isScaleCodeUnique(String scaleCode) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/scalecode?code={scaleCode}", scaleCode);
    }

    @Override
    public boolean isScaleCodeUnique(String scaleCode, String shopId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/scalecode?code={scaleCode}&id={shopId}", scaleCode, shopId);
    }

    @Override
    public boolean isPricePrinterCodeUnique(String pricePrinterCode, String shopId) {
        // The price printer and price checker codes are only checked within a shop, so these two
        // methods have no unscoped overload.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/priceprintercode?code={pricePrinterCode}&id={shopId}", pricePrinterCode, shopId);
    }

    @Override
    public boolean isPriceCheckerCodeUnique(String priceCheckerCode, String shopId) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/pricecheckercode?code={priceCheckerCode}&id={shopId}", priceCheckerCode, shopId);
    }

    @Override
    public boolean isUserDeptCodeUnique(String code) {
        // The department code is sent under the query name id, and the department name check below
        // does the same.
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/userdeptcode?id={code}", code);
    }

    @Override
    public boolean isUserDeptNameUnique(String name) {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "validation/unique/userdeptname?id={name}", name);
    }
}
