/*
 * Exposes two Spring-WS SOAP operations. One removes a single label from the shop that matches a
 * code. The other applies a batch of partial shop updates and reports errors item by item. The
 * batch path checks each item in turn, resolving organizations, vendors, users and labels through
 * a Guava loading cache, and reuses that cache when assigning them. It then saves every shop that
 * shares the item's code. Missing entities come back from the cache as empty placeholder objects
 * instead of null, and callers detect them by a null identifying field.
 */
package su.obvaza.meldevex.tree.ws;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;
import org.springframework.ws.server.endpoint.annotation.Endpoint;
import org.springframework.ws.server.endpoint.annotation.PayloadRoot;
import org.springframework.ws.server.endpoint.annotation.RequestPayload;
import org.springframework.ws.server.endpoint.annotation.ResponsePayload;

import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.OrganizationRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.tree.ws.beans.ErrorShopInfo;
import su.obvaza.meldevex.tree.ws.beans.ObjectFactory;
import su.obvaza.meldevex.tree.ws.beans.ShopInfo;
import su.obvaza.meldevex.tree.ws.beans.ShopInfoRequest;
import su.obvaza.meldevex.tree.ws.beans.ShopInfoResponse;
import su.obvaza.meldevex.tree.ws.beans.ShopLabelDelete;
import su.obvaza.meldevex.tree.ws.beans.ShopLabelDeleteRequest;
import su.obvaza.meldevex.tree.ws.beans.ShopLabelDeleteResponse;

@Endpoint
public class ShopInfoEndpoint {

    private static final Logger log = LoggerFactory.getLogger(ShopInfoEndpoint.class);

    /**
     * Default batch description. It is replaced when any item fails or when the whole batch
     * aborts.
     */
    private static final String SUCCESS_RESULT = "OK";
    private static final String SUCCESS_WITH_ERRORS = "Success with errors";

    /**
     * Both PayloadRoot mappings match this namespace, so a request element must carry it together
     * with the operation's local name.
     */
    private static final String NAMESPACE_URI = "http://meldevex.obvaza.su/tree/ws/beans";

    /**
     * Entries expire this many seconds after they are loaded, because expiry is measured by
     * expireAfterWrite and not by last access.
     */
    private static final int TIME_TO_LIVE_IN_SEC = 60;
    /**
     * Assigned in init and null until then. Keys combine a lookup value with a Type, and values
     * are either found entities or placeholders.
     */
    private LoadingCache<CachedKey, Object> localCache;

    @Autowired
    private ObjectFactory objectFactory;

    @Autowired
    private OrganizationRepository organizationRepository;

    @Autowired
    private ShopLabelRepository shopLabelRepository;

    @Autowired
    private ShopRepository shopRepository;

    @Autowired
    private UnloadElementRepository elementRepository;

    @Autowired
    private WebUserRepository userRepository;

    @Autowired
    private VendorRepository vendorRepository;

    /**
     * Casts whatever the loader produced for this key to T. The caller must pass the class that
     * matches the Type, because the loader's query decides the object's real class. Keys compare
     * only value and Type, so an entry loaded earlier under another class is returned as it is.
     */
    @SuppressWarnings("unchecked")
    private <T> T cached(String value, Type checkedField, Class<T> clazz) throws ExecutionException {
        return (T) this.localCache.get(new CachedKey(value, checkedField, clazz));
    }

    /**
     * Runs once after field injection, because the loader uses the injected repositories. It
     * builds the cache, whose loader picks one repository query from the key's Type.
     */
    @PostConstruct
    public void init() {
        CacheLoader<CachedKey, Object> checkedLocalLoader = new CacheLoader<CachedKey, Object>() {
            @Override
            public Object load(CachedKey key) throws Exception {
                Object result = null;

                switch (key.checkedField) {
                    case LABEL_BY_ID:
                        result = shopLabelRepository.findOne(key.getValue());
                        break;
                    case LABEL_BY_NAME:
                        result = shopLabelRepository.findByName(key.getValue());
                        break;
                    case ORG_BY_ID:
                        result = organizationRepository.findOne(key.getValue());
                        break;
                    case ORG_BY_INN:
                        result = organizationRepository.findByInn(key.getValue());
                        break;
                    case UNLOAD_ELEMENT:
                        // This query ignores the key's value and always asks for category
                        // elements.
                        result = elementRepository.findByType(UnloadElementType.CATEGORY);
                        break;
                    case USER_BY_ID:
                        result = userRepository.findOne(key.getValue());
                        break;
                    case VENDOR_BY_ID:
                        result = vendorRepository.findOne(key.getValue());
                        break;
                    case VENDOR_BY_INN:
                        result = vendorRepository.findByVendorInn(key.getValue());
                        break;
                }

                // Guava's loading cache rejects a null load with an exception. A not-found lookup
                // is therefore replaced by a fresh instance of the key's class, made by its
                // no-argument constructor. Callers then treat a null code, id or name as absent.
                if (result == null) {
                    result = key.getClazz().newInstance();
                }

                return result;
            }
        };

        this.localCache = CacheBuilder.newBuilder()
                .expireAfterWrite(TIME_TO_LIVE_IN_SEC, TimeUnit.SECONDS)
                .build(checkedLocalLoader);
    }

    /**
     * Returns true when every listed label resolves in the database, or when the list holds a
     * single null entry, which the later label update treats as clearing the labels. A label with
     * both id and name set is checked both ways, so both must exist. A label with neither throws
     * IllegalArgumentException, which aborts the whole batch in updateShopInfo instead of failing
     * just this item.
     */
    private boolean shopLabelsFoundOnDbOrSetNilRequest(List<ShopInfo.ShopLabels> shopLabelsCodes) throws ExecutionException {
        //Checking set nil attribute to request
        if ((shopLabelsCodes.size() == 1) && (shopLabelsCodes.get(0) == null)) {
            return true;
        }

        for (ShopInfo.ShopLabels shopLabel : shopLabelsCodes) {
            if (StringUtils.isEmpty(shopLabel.getShopLabelId()) && StringUtils.isEmpty(shopLabel.getShopLabelName())) {
                throw new IllegalArgumentException("Please set shopLabelId or shopLabelName");
            }

            // Placeholder labels have a null code, so a null code here means the lookup found
            // nothing.
            if (shopLabel.isSetShopLabelId() &&
                    cached(shopLabel.getShopLabelId(), Type.LABEL_BY_ID, ShopLabel.class).getCode() == null) {
                return false;
            }

            if (shopLabel.isSetShopLabelName() &&
                    cached(shopLabel.getShopLabelName(), Type.LABEL_BY_NAME, ShopLabel.class).getCode() == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Prefers the id over the INN when both are non-empty. If both are blank it throws
     * IllegalArgumentException, which escapes to the batch-level catch. A not-found result is a
     * placeholder Organization with a null id.
     */
    private Organization getCachedOrganization(@NotNull su.obvaza.meldevex.tree.ws.beans.Organization organization)
            throws ExecutionException {
        if (StringUtils.isNotEmpty(organization.getOrganizationId())) {
            return cached(organization.getOrganizationId(), Type.ORG_BY_ID, Organization.class);
        } else if (StringUtils.isNotEmpty(organization.getOrganizationInn())) {
            return cached(organization.getOrganizationInn(), Type.ORG_BY_INN, Organization.class);
        } else {
            throw new IllegalArgumentException("Please set organizationId or organizationInn");
        }
    }

    /**
     * Follows the same rule for vendors: the id wins over the INN, neither throws, and a not-found
     * result is an empty Vendor whose id is null.
     */
    private Vendor getCachedVendor(@NotNull su.obvaza.meldevex.tree.ws.beans.Vendor vendor) throws ExecutionException {
        if (StringUtils.isNotEmpty(vendor.getVendorId())) {
            return cached(vendor.getVendorId(), Type.VENDOR_BY_ID, Vendor.class);
        } else if (StringUtils.isNotEmpty(vendor.getVendorInn())) {
            return cached(vendor.getVendorInn(), Type.VENDOR_BY_INN, Vendor.class);
        } else {
            throw new IllegalArgumentException("Please set vendorId or vendorInn");
        }
    }

    /**
     * Logs the message at info on success or at error on failure, then copies it into the response
     * so the client sees the same text.
     */
    private static ShopLabelDeleteResponse getResult(boolean success, String message) {
        ShopLabelDeleteResponse result = new ShopLabelDeleteResponse();
        if (success) {
            log.info(message);
        } else {
            log.error(message);
        }

        result.setDescription(message);
        result.setSuccess(success);

        return result;
    }

    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shopLabelDeleteRequest")
    @ResponsePayload
    public ShopLabelDeleteResponse deleteShopLabel(@RequestPayload ShopLabelDeleteRequest request) {
        log.trace("delete ShopLabel command");

        StringBuilder messageBuilder = null;
        String message = null;

        // Failed assertions throw IllegalArgumentException, which the catch below turns into its
        // generic message, so the client never sees the assertion text.
        try {
            ShopLabelDelete deleteRequest = request.getShopLabelDelete();
            Assert.notNull(deleteRequest, "Request must not be empty");

            String shopCode = deleteRequest.getShopCode();
            Assert.isTrue(StringUtils.isNotEmpty(shopCode), "Shop code must not be empty");

            String shopLabelIdToDelete = deleteRequest.getShopLabelId();
            Assert.isTrue(StringUtils.isNotEmpty(shopLabelIdToDelete), "Label id to delete from shop must not be empty");

            // Zero matches and several matches are both rejected, so the code must identify
            // exactly one shop before anything changes.
            List<Shop> shops = shopRepository.findByCode(shopCode);
            if (CollectionUtils.isEmpty(shops)) {
                messageBuilder = new StringBuilder();
                messageBuilder.append("No shop found with the code passed. Shop code:");
                messageBuilder.append(shopCode);
                message = messageBuilder.toString();
                return getResult(false, message);
            } else if (shops.size() > 1) {
                messageBuilder = new StringBuilder();
                messageBuilder.append("Found more than one shop with a unique field value 'displayCode'. Shop Code:");
                messageBuilder.append(shopCode);
                message = messageBuilder.toString();
                return getResult(false, message);
            }

            Shop shop = shops.get(0);

            // The request's label id is compared with each label's code.
            ShopLabel removeLabel = findDeleteShopLabel(shopLabelIdToDelete, shop.getShopLabels());
            if (removeLabel == null) {
                messageBuilder = new StringBuilder();
                messageBuilder.append("ShopLabel for deletion is not exist in the shop.");
                messageBuilder.append("ShopLabel id:");
                messageBuilder.append(shopLabelIdToDelete);
                message = messageBuilder.toString();
                return getResult(false, message);
            }

            // Labels whose group is named SHOP_GROUP are refused. Labels with no group can be
            // removed.
            if (!(removeLabel.getShopGroupLabel() == null)) {
                if ("SHOP_GROUP".equals(removeLabel.getShopGroupLabel().getName())) {
                    message = "System shop label cannot be deleted";
                    return getResult(false, message);
                }
            }

            message = "Successfully deleting shopLabel from the shop";

            // The change is persisted only by saving the shop. No label repository call is made
            // here.
            shop.getShopLabels().remove(removeLabel);
            shopRepository.save(shop);
            return getResult(true, message);

        } catch (Exception e) {
            message = "Exception while delete shopLabel from shop";
            return getResult(false, message);
        }
    }

    /**
     * Linear search that returns the first label whose code equals id, or null when none matches.
     * The id is non-empty because of the earlier assertion.
     */
    private static ShopLabel findDeleteShopLabel(String id, List<ShopLabel> listshopLabels) {
        for (ShopLabel label : listshopLabels) {
            if (id.equals(label.getCode())) {
                return label;
            }
        }
        return null;
    }

    @PayloadRoot(namespace = NAMESPACE_URI, localPart = "shopInfoRequest")
    @ResponsePayload
    public ShopInfoResponse updateShopInfo(@RequestPayload ShopInfoRequest request) {
        log.trace("Update shopInfo request");
        // Clearing the cache first makes each batch read current rows. Within the batch, lookups
        // made while checking fill the cache, and the update step reads them again.
        this.localCache.invalidateAll();

        int successCounter = 0;
        String description = SUCCESS_RESULT;
        ShopInfoResponse response = objectFactory.createShopInfoResponse();
        // Stays zero when the request has no items, because the assertion below throws before the
        // real count is set.
        response.setTotalCount(0);
        try {
            List<ShopInfo> shopInfos = request.getShopInfo();
            Assert.notEmpty(shopInfos, "Request didn't have items");

            // Example: five items with two failed checks end with totalCount 5, successCount 3 and
            // failCount 2.
            response.setTotalCount(request.getShopInfo().size());

            for (ShopInfo shopInfo : shopInfos) {
                //We can't update items with empty code (title and address is optional fields)
                if (StringUtils.isEmpty(shopInfo.getCode())) {
                    createAndAddErrorShopInfo(response, shopInfo, 400, "code for shop can't be empty!");
                    continue;
                }

                //A non-nil excise organization must exist on DB
                if (shopInfo.isSetOrganizationExsise() && !shopInfo.getOrganizationExsise().isNil()) {
                    Organization organizationExsise =
                            getCachedOrganization(shopInfo.getOrganizationExsise().getValue());

                    // A placeholder from the cache has a null id, which marks the organization as
                    // not found.
                    if (organizationExsise.getId() == null) {
                        createAndAddErrorShopInfo(response, shopInfo, 400, String.format(
                                "excise organization with id: %s or INN: %s not found on DB",
                                shopInfo.getOrganizationExsise().getValue().getOrganizationId(),
                                shopInfo.getOrganizationExsise().getValue().getOrganizationInn()));
                        continue;
                    }
                }

                //Shoplabel can be set as nil
                if (shopInfo.isSetShopLabels() && !shopLabelsFoundOnDbOrSetNilRequest(shopInfo.getShopLabels())) {
                    createAndAddErrorShopInfo(response, shopInfo, 400, "Some sended shopLabels not found on DB");
                    continue;
                }

                //kppExcise field can be empty
                if (shopInfo.isSetKppExcise() &&
                        (StringUtils.length(shopInfo.getKppExcise().getValue()) != 9) &&
                        (StringUtils.length(shopInfo.getKppExcise().getValue()) != 0)) {
                    createAndAddErrorShopInfo(response, shopInfo, 400, "KppExcise length must be equal '9'");
                    continue;
                }

                // A title is checked only when its element is present. Its value must then be 1 to
                // 100 characters long, so 101 characters fails with "Current length: 101".
                if (!ObjectUtils.isEmpty(shopInfo.getTitle())) {
                    if (StringUtils.isEmpty(shopInfo.getTitle().getValue()) ||
                            (shopInfo.getTitle().getValue().length() > 100)) {
                        createAndAddErrorShopInfo(response, shopInfo, 400,
                                "Title length must be from 1 to 100 symbols! Current length: " +
                                        StringUtils.length(shopInfo.getTitle().getValue()));
                        continue;
                    }
                }

                // The flag without a user id fails the item.
                if (shopInfo.isSetSendFullUnloadCommandForShop() && !shopInfo.isSetUserIdForUnloadCommand()) {
                    createAndAddErrorShopInfo(
                            response, shopInfo, 400, "Can't set sendFullUnloadCommandForShop attribute without userIdForUnloadCommand");
                    continue;
                }

                if (shopInfo.isSetUserIdForUnloadCommand()) {
                    // A user that is not found comes back as a placeholder whose name is null.
                    WebUser user = cached(shopInfo.getUserIdForUnloadCommand(), Type.USER_BY_ID, WebUser.class);
                    if (user.getName() == null) {
                        createAndAddErrorShopInfo(response, shopInfo, 400, String.format(
                                "user with id: %s not found on server", shopInfo.getUserIdForUnloadCommand()));
                        continue;
                    }
                }

                if (shopInfo.isSetVendor() && !shopInfo.getVendor().isNil()) {
                    Vendor vendor = getCachedVendor(shopInfo.getVendor().getValue());
                    if (vendor.getId() == null) {
                        createAndAddErrorShopInfo(response, shopInfo, 400, String.format(
                                "vendor with id: %s or inn: %s not found on DB",
                                shopInfo.getVendor().getValue().getVendorId(),
                                shopInfo.getVendor().getValue().getVendorInn()));
                        continue;
                    }
                }

                // Every shop with this code is updated and saved together, yet the item counts as
                // one success however many shops matched.
                List<Shop> shops = shopRepository.findByCode(shopInfo.getCode());
                if (CollectionUtils.isEmpty(shops)) {
                    createAndAddErrorShopInfo(response, shopInfo, 400,
                            String.format("shop with code: %s not found on DB", shopInfo.getCode()));
                    continue;
                } else {
                    for (Shop shop : shops) {
                        // Each field is copied only if its element was present in the request, so
                        // omitted fields keep their stored values. A present element overwrites
                        // the stored value with its content, which may be null or empty.
                        if (shopInfo.isSetAddress()) {
                            shop.setAddress(shopInfo.getAddress().getValue());
                        }

                        if (shopInfo.isSetTitle()) {
                            shop.setTitle(shopInfo.getTitle().getValue());
                        }

                        if (shopInfo.isSetExtendedoptions()) {
                            shop.setExtendedOptions(shopInfo.getExtendedoptions().getValue());
                        }

                        if (shopInfo.isSetFsraridExcise()) {
                            shop.setFsrarIdExcise(shopInfo.getFsraridExcise().getValue());
                        }

                        if (shopInfo.isSetKppExcise()) {
                            shop.setKppExcise(shopInfo.getKppExcise().getValue());
                        }

                        // A nil element clears the link. Otherwise the organization that was
                        // checked above is read from the cache.
                        if (shopInfo.isSetOrganizationExsise()) {
                            if (shopInfo.getOrganizationExsise().isNil()) {
                                shop.setOrganizationExcise(null);
                            } else {
                                shop.setOrganizationExcise(
                                        getCachedOrganization(shopInfo.getOrganizationExsise().getValue()));
                            }
                        }

                        if (shopInfo.isSetVendor()) {
                            if (shopInfo.getVendor().isNil()) {
                                shop.setVendor(null);
                            } else {
                                shop.setVendor(getCachedVendor(shopInfo.getVendor().getValue()));
                            }
                        }

                        if (shopInfo.isSetShopLabels()) {
                            updateShopLabels(shopInfo, shop);
                        }
                    }

                    // Saves all matched shops in one call after every one of them has been
                    // changed.
                    shopRepository.save(shops);
                    successCounter++;
                }
            }

            // Any skipped item makes the counts differ, which switches the description to the
            // partial-success text.
            if (response.getTotalCount() != successCounter) {
                description = SUCCESS_WITH_ERRORS;
            }
        } catch (Exception e) {
            log.error("Exception while update shopInfo", e);
            description = e.getMessage() + " (" + e.getClass().getSimpleName() + ")";
        }

        response.setDescription(description);
        // failCount comes from the recorded error items, not from totalCount minus successCount,
        // so after an aborted batch the counts need not add up.
        response.setFailCount(response.isSetErrorItems() ? response.getErrorItems().size() : 0);
        response.setSuccessCount(successCounter);

        log.trace("Update shopInfo operation result successCount:{}, failCount:{}",
                response.getSuccessCount(), response.getFailCount());

        return response;
    }

    /**
     * Replaces the shop's labels with those listed in the request, while keeping every label
     * grouped under SHOP_GROUP. Labels are appended without checking for duplicates. When a label
     * has both an id and a name, only the id is used here.
     */
    private void updateShopLabels(ShopInfo shopInfo, Shop shop) throws ExecutionException {
        List<ShopInfo.ShopLabels> shopLabelCodes = shopInfo.getShopLabels();

        //At first, remove all labels except group labels
        if (CollectionUtils.isNotEmpty(shop.getShopLabels())) {
            // Null entries and labels without a group are removed too, so only SHOP_GROUP labels
            // survive this step.
            Iterables.removeIf(shop.getShopLabels(), label ->
                    (label == null) || (label.getShopGroupLabel() == null) ||
                            !"SHOP_GROUP".equals(label.getShopGroupLabel().getName()));
        }

        //If not set shopLabel nil attribute set label in list shopCodes
        if ((shopLabelCodes.size() == 1) && (shopLabelCodes.get(0) == null)) {
            return;
        }

        // A shop with no label list gets a new one, sized to the number of requested labels.
        List<ShopLabel> shopLabels = shop.getShopLabels();
        if (shopLabels == null) {
            //Set init size to avoid realloc
            shopLabels = Lists.newArrayListWithCapacity(shopLabelCodes.size());
            shop.setShopLabels(shopLabels);
        }

        for (ShopInfo.ShopLabels shopLabel : shopLabelCodes) {
            if (shopLabel.isSetShopLabelId()) {
                // Checking already required this id to resolve to a label whose code is not null.
                shop.getShopLabels().add(cached(shopLabel.getShopLabelId(), Type.LABEL_BY_ID, ShopLabel.class));
                continue;
            }

            if (shopLabel.isSetShopLabelName()) {
                shop.getShopLabels().add(
                        cached(shopLabel.getShopLabelName(), Type.LABEL_BY_NAME, ShopLabel.class));
            }
        }
    }

    /**
     * Appends one failure entry holding the item's code (which may be empty), the given error code
     * and the description, and logs it at info. Every caller here passes 400.
     */
    private void createAndAddErrorShopInfo(ShopInfoResponse response, ShopInfo shopInfo,
                                           int errorCode, String errorDescription) {
        ErrorShopInfo errorShopInfo = objectFactory.createErrorShopInfo();
        errorShopInfo.setShopcode(shopInfo.getCode());
        errorShopInfo.setDescription(errorDescription);
        errorShopInfo.setErrorCode(errorCode);
        log.info("Can't update shop with code: {} because: {}", shopInfo.getCode(), errorDescription);
        response.getErrorItems().add(errorShopInfo);
    }

    /**
     * Cache key that pairs a lookup value with the query Type. The clazz only tells the loader
     * which placeholder to build when nothing is found.
     */
    private static class CachedKey {
        private final String value;
        private final Type checkedField;
        private final Class clazz;

        public CachedKey(String value, Type checkedField, Class clazz) {
            this.value = value;
            this.checkedField = checkedField;
            this.clazz = clazz;
        }

        /**
         * Hash and equality use only Type and value. The same value under different Types gives
         * separate entries, and clazz plays no part.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.checkedField == null) ? 0 : this.checkedField.hashCode());
            result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            CachedKey other = (CachedKey) obj;
            if (this.checkedField != other.checkedField) {
                return false;
            }
            if (this.value == null) {
                if (other.value != null) {
                    return false;
                }
            } else if (!this.value.equals(other.value)) {
                return false;
            }

            return true;
        }

        public String getValue() {
            return this.value;
        }

        public Class getClazz() {
            return this.clazz;
        }
    }

    /**
     * Selects which repository query the cache loader runs for a key.
     */
    private enum Type {
        LABEL_BY_ID,
        LABEL_BY_NAME,
        ORG_BY_ID,
        ORG_BY_INN,
        USER_BY_ID,
        VENDOR_BY_ID,
        VENDOR_BY_INN,
        UNLOAD_ELEMENT
    }
}
