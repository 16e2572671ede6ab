/*
 * Answers uniqueness questions for registry entities (clusters, users, tags, shop labels, groups,
 * shops, cashes, terminals, middle servers, organizations, vendors, scales, price printers, price
 * checkers, user departments) by handing each check to the unique validator of the client supplied
 * by the injected client getter. Every method asks the getter for its client anew on each call, so
 * no client or validator is held between calls. Arguments and results pass through unchanged, and
 * this class adds no checks, caching or conversion of its own. The getter must be set, by Spring
 * injection or the setter, before any check runs.
 */
package su.obvaza.meldevex.cashregistry.rest.validation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.validation.RegistryUniqueable;

/**
 * Класс запроса для UniqueValidator.
 */
@Repository
public class UniqueValidatorRest implements RegistryUniqueable {
    /**
     * Set by Spring through field injection or replaced through setClientGetter; every delegating
     * method dereferences it, so while it is null any check throws NullPointerException.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public boolean isClusterIdUnique(final String clusterId) {
        // The chain getClient() then getUniqueValidator() is resolved on every call, so a
        // different client returned by the getter is used from the next check on without
        // rebuilding this bean.
        return this.clientGetter.getClient().getUniqueValidator()
                .isClusterIdUnique(clusterId);
    }

    @Override
    public boolean isClusterNameUnique(final String clusterName) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isClusterNameUnique(clusterName);
    }

    @Override
    public boolean isUserNameUnique(final String username) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isUserNameUnique(username);
    }

    /**
     * The cluster id goes to the validator as the second argument beside the tag name; how it
     * narrows the check is decided by the validator, not here.
     */
    @Override
    public boolean isTagNameUnique(final String tagName, final String clusterId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isTagNameUnique(tagName, clusterId);
    }

    @Override
    public boolean isShopGroupLabelNameUnique(
            final String groupLabelName, final String clusterId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isShopGroupLabelNameUnique(groupLabelName, clusterId);
    }

    @Override
    public boolean isShopLabelNameUnique(
            final String shopLabelName, final String groupId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isShopLabelNameUnique(shopLabelName, groupId);
    }

    @Override
    public boolean isGroupIdUnique(final String groupId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isGroupIdUnique(groupId);
    }

    /**
     * The username is forwarded with the group id in the same order; the one-argument overload
     * above calls the validator's separate single-argument method rather than passing null here.
     */
    @Override
    public boolean isGroupIdUnique(final String groupId, final String username) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isGroupIdUnique(groupId, username);
    }

    @Override
    public boolean isGroupCodeUnique(final String groupCode) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isGroupCodeUnique(groupCode);
    }

    @Override
    public boolean isGroupCodeUnique(
            final String groupCode, final String username) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isGroupCodeUnique(groupCode, username);
    }

    @Override
    public boolean isShopIdUnique(final String shopId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isShopIdUnique(shopId);
    }

    @Override
    public boolean isShopIdUnique(final String shopId, final String username) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isShopIdUnique(shopId, username);
    }

    @Override
    public boolean isShopCodeUnique(final String shopCode) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isShopCodeUnique(shopCode);
    }

    /**
     * This shop code overload takes a cluster id, while the shop id overload takes a username, so
     * the second argument differs between otherwise similar pairs and must be matched to the right
     * method.
     */
    @Override
    public boolean isShopCodeUnique(
            final String shopCode, final String clusterId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isShopCodeUnique(shopCode, clusterId);
    }

    @Override
    public boolean isCashIdUnique(final String cashId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isCashIdUnique(cashId);
    }

    @Override
    public boolean isCashIdUnique(final String cashId, final String username) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isCashIdUnique(cashId, username);
    }

    @Override
    public boolean isCashCodeUnique(final String cashCode) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isCashCodeUnique(cashCode);
    }

    /**
     * Cash codes are paired with a shop id, not a cluster id or username; the shop id is passed
     * through untouched.
     */
    @Override
    public boolean isCashCodeUnique(final String cashCode, final String shopId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isCashCodeUnique(cashCode, shopId);
    }

    /**
     * Unlike the other checks this returns a String, the validator's answer for the given IP,
     * returned as is; what it holds when no element shares the IP is defined by the validator.
     */
    @Override
    public String elementWithSameIP(final String ip) {
        return this.clientGetter.getClient().getUniqueValidator()
                .elementWithSameIP(ip);
    }

    @Override
    public boolean isTerminalIdUnique(final String terminalId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isTerminalIdUnique(terminalId);
    }

    @Override
    public boolean isMiddleServerIdUnique(final String middleId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isMiddleServerIdUnique(middleId);
    }

    @Override
    public boolean isMiddleServerIdUnique(
            final String middleId, final String username) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isMiddleServerIdUnique(middleId, username);
    }

    @Override
    public boolean isMiddleServerCodeUnique(final String middleCode) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isMiddleServerCodeUnique(middleCode);
    }

    @Override
    public boolean isMiddleServerCodeUnique(
            final String middleCode, final String clusterId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isMiddleServerCodeUnique(middleCode, clusterId);
    }

    @Override
    public boolean isExchangeReplaceUnique(final String replaceKey) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isExchangeReplaceUnique(replaceKey);
    }

    /**
     * The getter and setter expose the client getter, so code outside Spring can supply it
     * directly; calling the setter changes the source of the client for every later check.
     */
    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(final IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public boolean isOrganizationInnUnique(final String organizationInn) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isOrganizationInnUnique(organizationInn);
    }

    @Override
    public boolean isVendorInnUnique(final String vendorInn) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isVendorInnUnique(vendorInn);
    }

    /**
     * Both values go in a single validator call in this order; this method does not call
     * isVendorInnUnique first, so the INN-only check is separate.
     */
    @Override
    public boolean isVendorInnAndKppUnique(
            final String vendorInn, final String vendorKpp) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isVendorInnAndKppUnique(vendorInn, vendorKpp);
    }

    /**
     * The only check taking an Integer rather than a String; the id is forwarded as given.
     */
    @Override
    public boolean isAccountingIdUnique(final Integer id) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isAccountingIdUnique(id);
    }

    @Override
    public boolean isScaleCodeUnique(final String scaleCode) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isScaleCodeUnique(scaleCode);
    }

    @Override
    public boolean isScaleCodeUnique(
            final String scaleCode, final String shopId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isScaleCodeUnique(scaleCode, shopId);
    }

    /**
     * Price printer and price checker codes have only shop-scoped forms here, with no
     * single-argument overload as scale codes have.
     */
    @Override
    public boolean isPricePrinterCodeUnique(
            final String pricePrinterCode, final String shopId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isPricePrinterCodeUnique(pricePrinterCode, shopId);
    }

    @Override
    public boolean isPriceCheckerCodeUnique(
            final String priceCheckerCode, final String shopId) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isPriceCheckerCodeUnique(priceCheckerCode, shopId);
    }

    @Override
    public boolean isUserDeptCodeUnique(final String code) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isUserDeptCodeUnique(code);
    }

    /**
     * Department code and name are checked by separate calls, so input that needs both unique must
     * go through both methods.
     */
    @Override
    public boolean isUserDeptNameUnique(final String name) {
        return this.clientGetter.getClient().getUniqueValidator()
                .isUserDeptNameUnique(name);
    }
}
