/*
 * Implements the shop repository on top of a REST client whose shops entity works with ShopInfo
 * objects. Every read converts ShopInfo to Shop, and every write converts Shop to ShopInfo,
 * through the injected RestDomainConverter. Shops are keyed by code for existence checks, updates
 * and deletes. List queries share one private helper that converts each element and keeps the
 * order. Writes discard the server's response and return the caller's object, and bulk save and
 * delete loop over single calls. Many tree, tag, locality and filter queries throw
 * NotImplementedException, as do paging and sorting.
 */
package meldevex.cashregistry.rest.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class ShopRepositoryRest extends ObjectRepositoryRest<Shop> implements ShopRepository {

    /**
     * Turned into a client on every call. All methods depend on it being set, either by autowiring
     * or through the setter.
     */
    @Autowired
    private IClientGetter clientGetter;
    /**
     * All conversion in both directions goes through this, so every read and write, including the
     * list helper, needs it set.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    /**
     * Builds a new ArrayList holding one converted shop per ShopInfo, in input order. An empty
     * input gives an empty list, and a null input throws NullPointerException at the loop.
     */
    private List<Shop> shopInfoToShop(List<ShopInfo> shopInfos) {
        List<Shop> shops = new ArrayList<Shop>();
        for (ShopInfo shopInfo: shopInfos) {
            shops.add(restDomainConverter.shopInfoToShop(shopInfo));
        }
        return shops;
    }

    @Override
    public Iterable<Shop> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<Shop> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends Shop> S save(S shop) {
        // A null code makes exists false, so the shop is added; otherwise it is updated under its
        // code. Each branch converts the shop to ShopInfo separately.
        if (exists(shop.getCode()))
            clientGetter.getClient().getShopsEntity().updateShop(shop.getCode(), restDomainConverter.shopToShopInfo(shop));
        else
            clientGetter.getClient().getShopsEntity().addShop(restDomainConverter.shopToShopInfo(shop));
        // Returns the argument itself, so anything the server assigns on add or update is not seen
        // by the caller.
        return shop;
    }

    @Override
    public <S extends Shop> Iterable<S> save(Iterable<S> shops) {
        for (Shop shop: shops) {
            save(shop);
        }
        // Returns the same iterable it was given, after one save request per shop.
        return shops;
    }

    @Override
    public Shop findOne(String id) {
        ShopInfo info = clientGetter.getClient().getShopsEntity().getShop(id);
        // Only a non-null ShopInfo is passed to the converter; a null from the client becomes a
        // null result.
        if (info != null) {
            return restDomainConverter.shopInfoToShop(info);
        } else {
            return null;
        }
    }

    @Override
    public boolean exists(String id) {
        // Returns false for null without a request, which is what sends shops without a code to
        // add in save.
        if (id == null) return false;
        return clientGetter.getClient().getShopsEntity().existsShops(id);
    }

    @Override
    public Iterable<Shop> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getShopsEntity().countShops();
    }

    @Override
    public void delete(String id) {
        // Has no HttpStatusCodeException handling, unlike the label repositories beside it, so any
        // exception from delShop reaches the caller.
        clientGetter.getClient().getShopsEntity().delShop(id);
    }

    @Override
    public void delete(Shop shop) {
        // Deletes by code, the same key that save and exists use.
        delete(shop.getCode());
    }

    @Override
    public void delete(Iterable<? extends Shop> shops) {
        for (Shop shop: shops) {
            delete(shop.getCode());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findRootShops() {
        // The root set is decided by the server, and each result is converted through the helper.
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().getRootShops());
    }

    @Override
    public List<Shop> findAll() {
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().getShopInfosList());
    }

    @Override
    public List<Shop> findByParentCode(String parentId) {
        // The parent code is sent as a group code to getShopsByGroupCode.
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().getShopsByGroupCode(parentId));
    }

    @Override
    public List<Shop> findByParentCodeWithoutParent(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByShopLabelId(ObjectId shopLabelId) {
        // The ObjectId is sent in its string form, the 24-character hex from toString(). A null id
        // throws NullPointerException before any request is made.
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().findByShopLabelId(shopLabelId.toString()));
    }

    @Override
    public List<Shop> findByClusterId(String clusterId) {
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().findByClusterId(clusterId));
    }

    @Override
    public List<Shop> findByCode(String shopCode) {
        // Returns a list, not one shop, with every match the server gives converted through the
        // helper.
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().findByCode(shopCode));
    }

    @Override
    public List<Shop> findByCodeAndCluster(String shopCode, String clusterId) {
        throw new NotImplementedException("");
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    public RestDomainConverter getRestDomainConverter() {
        return restDomainConverter;
    }

    public void setRestDomainConverter(RestDomainConverter restDomainConverter) {
        this.restDomainConverter = restDomainConverter;
    }


    @Override
    public List<Shop> findByParentCodes(List<String> parentIds) {
        throw new NotImplementedException("");
    }

    @Override
    public int getCountByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByOrganizationId(String organizationId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByVendorId(String vendorId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByExchangeType(ObjectId exchangeType) {
        // As with findByShopLabelId, the ObjectId is sent as its hex string, and a null argument
        // fails before any request.
        return shopInfoToShop(clientGetter.getClient().getShopsEntity().getShopsByExchangeType(exchangeType.toString()));
    }

    @Override
    public int getCountShopsByShopLabelId(ObjectId shopLabelId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> getShopCodesByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByParentIdsWithOnlyParentId(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByStructuralTagId(ObjectId structuralTagId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByConfigTagsGroupIdWithOnlyParentRef(ObjectId configTagsGroupId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findByLocalityId(ObjectId localityId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findWithOnlyParentId(StringFilter filter, String clusterId, List<String> tags, Set<String> localityIds) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Shop> findWithOnlyParentId(StringFilter nameAndCodeFilter, String clusterId) {
        throw new NotImplementedException("");
    }
}
