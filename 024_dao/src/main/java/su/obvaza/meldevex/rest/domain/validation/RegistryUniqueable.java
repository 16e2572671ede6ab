/*
 * Declares uniqueness checks for registry tree nodes, users and dictionary keys, each answering
 * whether a value is already taken. Many checks come in two forms: one with the value alone, and
 * one that also takes a cluster, group, shop or user as a second argument. How the two forms
 * differ is decided by the implementation, which is not shown.
 */
package su.obvaza.meldevex.rest.domain.validation;

/**
 * Uniqueness checks of tree objects and dictionary keys.
 */
public interface RegistryUniqueable {
    boolean isClusterIdUnique(String clusterId);

    boolean isClusterNameUnique(String clusterName);

    boolean isUserNameUnique(String username);

    boolean isTagNameUnique(String tagName, String clusterId);

    boolean isShopGroupLabelNameUnique(String groupLabelName, String clusterId);

    boolean isShopLabelNameUnique(String shopLabelName, String groupId);

    boolean isGroupIdUnique(String groupId);

    /**
     * The two-argument overload also passes a username, so the same group id may be judged
     * differently from the one-argument form above.
     */
    boolean isGroupIdUnique(String groupId, String username);

    boolean isGroupCodeUnique(String groupCode);

    boolean isGroupCodeUnique(String groupCode, String username);

    boolean isShopIdUnique(String shopId);

    boolean isShopIdUnique(String shopId, String username);

    boolean isShopCodeUnique(String shopCode);

    /**
     * The code check takes a cluster id as its scope, while the matching id check at the next
     * overloads takes a username.
     */
    boolean isShopCodeUnique(String shopCode, String clusterId);

    boolean isCashIdUnique(String cashId);

    boolean isCashIdUnique(String cashId, String username);

    boolean isCashCodeUnique(String cashCode);

    boolean isCashCodeUnique(String cashCode, String shopId);

    /**
     * Unlike the boolean checks, this one returns a String, so a caller gets something about the
     * element that already holds the IP instead of a plain yes or no.
     */
    String elementWithSameIP(String ip);

    boolean isTerminalIdUnique(String terminalId);

    boolean isMiddleServerIdUnique(String middleId);

    boolean isMiddleServerIdUnique(String middleId, String username);

    boolean isMiddleServerCodeUnique(String middleCode);

    boolean isMiddleServerCodeUnique(String middleCode, String clusterId);

    boolean isExchangeReplaceUnique(String replaceKey);

    boolean isOrganizationInnUnique(String organizationInn);

    boolean isVendorInnUnique(String vendorInn);

    /**
     * Checks an INN and KPP pair together, next to the INN-only check above it.
     */
    boolean isVendorInnAndKppUnique(String vendorInn, String vendorKpp);

    /**
     * The only check keyed by an Integer rather than a String.
     */
    boolean isAccountingIdUnique(Integer id);

    boolean isScaleCodeUnique(String scaleCode);

    boolean isScaleCodeUnique(String scaleCode, String shopId);

    boolean isPricePrinterCodeUnique(String pricePrinterCode, String shopId);

    boolean isPriceCheckerCodeUnique(String priceCheckerCode, String shopId);

    boolean isUserDeptCodeUnique(String code);

    boolean isUserDeptNameUnique(String name);
}
