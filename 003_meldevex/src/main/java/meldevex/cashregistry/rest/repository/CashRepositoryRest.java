/*
 * Implements the cash repository contract over a REST client instead of a database. Each call gets
 * a client from clientGetter, calls its cash or shop endpoint, and maps CashInfo transfer objects
 * to Cash domain objects through restDomainConverter. Writes choose between update and add by
 * first asking the server whether the cash code exists. List reads share the cashInfoToCash
 * helper, and findAll and findByParentCode also fetch shops so that each cash carries a full Shop
 * as its parent. Many contract methods throw NotImplementedException, so callers are limited to
 * the lookups, save, delete and count that make requests.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.NotImplementedException;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class CashRepositoryRest extends ObjectRepositoryRest<Cash> implements CashRepository {

    /**
     * Source of the REST client; getClient() is called again in every operation, so no client
     * instance is held in this class between calls.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Converts in both directions between the server's CashInfo and ShopInfo objects and the
     * domain Cash and Shop objects.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    @Override
    public Iterable<Cash> findAll(Sort sort) {
        // Throws NotImplementedException on every call, as does the Pageable overload below;
        // sorting or paging must be done on the result of findAll().
        throw new NotImplementedException("");
    }

    @Override
    public Page<Cash> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public <S extends Cash> S save(S cash) {
        // Upsert keyed by cash code: exists() costs one extra request, and a null code makes
        // exists() return false, so such a cash is always sent to addCash. HTTP status errors from
        // either call go to HandingExceptions.illegalArgumentHandingException.
        try {
            if (exists(cash.getCode())) {
                clientGetter.getClient().
                        getCashEntity().updateCash(cash.getCode(), restDomainConverter.cashToCashInfo(cash));
            } else {
                clientGetter.getClient().
                        getCashEntity().addCash(restDomainConverter.cashToCashInfo(cash));
            }
        } catch (HttpStatusCodeException e) {
            HandingExceptions.illegalArgumentHandingException(e);
        }
        // Returns the argument itself; nothing from the server reply is copied back into it.
        return cash;
    }

    @Override
    public <S extends Cash> Iterable<S> save(Iterable<S> cashes) {
        // Saves one element at a time, each with its own existence request and write, so n cashes
        // cost 2n requests; if the handler inside save throws, elements before the failing one are
        // already stored.
        for (Cash cash :
                cashes) {
            save(cash);
        }
        return cashes;
    }

    @Override
    public Cash findOne(String id) {
        // The id is treated as the cash code; this is the same getCash endpoint that findByCode
        // uses, so both return the same result for a given value.
        CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCash(id);
        // A null CashInfo from the server becomes a null Cash instead of an exception.
        if (cashInfo != null) {
            return restDomainConverter.cashInfoToCash(cashInfo);
        } else {
            return null;
        }
    }

    @Override
    public boolean exists(String id) {
        // A null id is answered locally as false with no request; an empty string is still sent to
        // the server.
        if (id == null) {
            return false;
        }
        return clientGetter.getClient().getCashEntity().existsCash(id);
    }

    @Override
    public Iterable<Cash> findAll(Iterable<String> strings) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        // Counted on the server, without fetching the cash list.
        return clientGetter.getClient().getCashEntity().countCashes();
    }

    @Override
    public void delete(String id) {
        // Unlike save, there is no catch here, so any exception from delCash reaches the caller
        // unchanged.
        clientGetter.getClient().getCashEntity().delCash(id);
    }

    @Override
    public void delete(Cash entity) {
        // Deletes by the entity's code, the same key that save uses for its existence check.
        delete(entity.getCode());
    }

    @Override
    public void delete(Iterable<? extends Cash> entities) {
        // One request per entity; a failure ends the loop with the earlier cashes already deleted.
        for(Cash cash : entities)
        {
            delete(cash.getCode());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public Cash findByIp(String ip){
        // Looked up on the server by IP; the parent is left as the converter produced it, with no
        // shop request.
        CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCashByIp(ip);

        if(cashInfo == null){
            return null;
        }
        else {
            return restDomainConverter.cashInfoToCash(cashInfo);
        }
    }

    @Override
    public Cash findByTerminalId(String terminalId){
        // Same null-to-null mapping as findByIp, keyed by terminal id.
        CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCashByTerminalId(terminalId);

        if(cashInfo == null){
            return null;
        }
        else {
            return restDomainConverter.cashInfoToCash(cashInfo);
        }
    }

    @Override
    public Cash findByCode(String code){
        // Same endpoint as findOne, so the two methods are interchangeable for lookup by code.
        CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCash(code);

        if(cashInfo == null){
            return null;
        }
        else {
            return restDomainConverter.cashInfoToCash(cashInfo);
        }
    }

    @Override
    public List<Cash> findByClusterId(String clusterId){
        // Unlike findAll, parents are not replaced from the shop list; each cash keeps the parent
        // the converter built.
        return cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByClusterId(clusterId));
    }

    @Override
    public List<Cash> findAll() {
        // Up to two requests: all cashes, then the full shop list, which is fetched only when at
        // least one cash came back.
        List<Cash> cashes = cashInfoToCash(clientGetter.getClient().getCashEntity().getCashes());

        if (!cashes.isEmpty()) {
            // The map is keyed by ShopInfo id, and each cash's parent is looked up by its code, so
            // the two values must match for a parent to survive.
            Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());

            for (Cash cash : cashes) {
                if (cash.getParent() != null) {
                    // Example: a cash whose parent code is "S1" gets mapShops.get("S1"); if no
                    // ShopInfo has id "S1", the map returns null and setParent(null) clears the
                    // parent.
                    cash.setParent(mapShops.get(cash.getParent().getCode()));
                }
            }
        }
        return cashes;
    }

    @Override
    public List<Cash> findByParentCode(String parentId) {
        // parentId serves as the shop code for both the shop lookup and getCashesByShopCode. If
        // the shop is missing, no cash request is made and the result is an immutable empty list,
        // so callers must not add to it.
        ShopInfo shopInfo = clientGetter.getClient().getShopsEntity().getShop(parentId);
        List<Cash> cashes;

        if (shopInfo!=null) {
            Shop shop = restDomainConverter.shopInfoToShop(shopInfo);
            cashes = cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByShopCode(parentId));

            for(Cash cash : cashes)
            {
                // Every cash gets the same Shop instance converted above, so a change made through
                // one cash's parent shows on all of them.
                cash.setParent(shop);
            }
        } else{
            cashes = Collections.emptyList();
        }

        return cashes;
    }



    @Override
    public List<Cash> findByParentCodeWithoutParent(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findInQueueModeByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findInQueueModeAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByLabelId(ObjectId labelId) {
        // The ObjectId is sent as its 24-character hex string; a null labelId throws
        // NullPointerException before any request is made.
        return cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByLabelId(labelId.toString()));
    }

    @Override
    public List<Cash> findByExchangeType(ObjectId exchangeType){
        // Same conversion as findByLabelId: the id is sent as its hex string, and a null argument
        // throws before the request.
        return cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByExchangeType(exchangeType.toString()));
    }

    @Override
    public List<Cash> findInQueueModeByClusterId(String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public Cash findByCodeAndParent(String code, String parentId) {
        throw new NotImplementedException("");
    }




    /**
     * A null list from the server yields an empty, mutable ArrayList, so findAll and the other
     * callers can test isEmpty() and iterate without a null check.
     */
    private List<Cash> cashInfoToCash(List<CashInfo> cashInfos){
        List<Cash> cashs = new ArrayList<>();

        if (cashInfos != null) {
            for (CashInfo cashInfo : cashInfos) {
                cashs.add(restDomainConverter.cashInfoToCash(cashInfo));
            }
        }
        return cashs;

    }

    /**
     * Keeps the first ShopInfo for each id; a later duplicate id is skipped and never converted.
     * The list must not be null, because it is iterated directly.
     */
    private Map<String, Shop> shopInfosListToShopsMap(List<ShopInfo> shopInfos){
        Map<String, Shop> mapShops = new HashMap<>();

        for(ShopInfo shopInfo : shopInfos){
            if(!mapShops.containsKey(shopInfo.getId())){
                mapShops.put(shopInfo.getId(), restDomainConverter.shopInfoToShop(shopInfo));
            }
        }

        return mapShops;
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

    /**
     * Like every stub from here to the end of the class except findCashesWithTerminalIds, this
     * throws NotImplementedException on every call.
     */
    @Override
    public List<Cash> getCashCodesByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public int getCountByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findInQueueModeByShopcodeIn(List<String> shopCategories) {
        throw new NotImplementedException("");
    }

    @Override
    public int getCountInQueueModeByShopcodeIn(List<String> shopCategories) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findCashesWithTerminalIds() {
        // Fetches every cash and filters it locally, so the cost grows with the whole registry and
        // not with the number of matches; the isEmpty guard only skips the loop.
        List<Cash> cashes = cashInfoToCash(clientGetter.getClient().getCashEntity().getCashes());
        List<Cash> cashesWithTerminalIds = new ArrayList<>();

        if(!cashes.isEmpty()) {
            for (Cash cash : cashes) {
                // Only a null terminalId is excluded; an empty string counts as present.
                if(cash.getTerminalId() != null){
                    cashesWithTerminalIds.add(cash);
                }
            }
        }
        return cashesWithTerminalIds;
    }

    @Override
    public List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagId, String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findAllCashesWithoutRefs(String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByParentCodeWithoutRefs(String parentId, String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }


    @Override
    public List<Cash> findWithOnlyParentId(StringFilter filter, String environmentId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(List<String> configTagsGroupIds, Set<String> shopIds){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByParentIdsWithOnlyParentId(Set<String> shopIds){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByConfigTagsGroupIdWithOnlyParentRef(String id){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByClusterIdButOnlyIdAndTerminalId(String clusterId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> notInCodes){
        throw new NotImplementedException("");
    }

    @Override
    public Iterable<Cash> findByCodeInButOnlyIdAndTerminalId(Iterable<String> codes){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByShopCode(String shopCode){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findDeadConfigTagsGroupIds(List<ObjectId> refIds, String evironmentId){
        throw new NotImplementedException("");
    }


    @Override
    public List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagId, List<String> meldevexId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByParentCodeAndTagIdWithoutRefs(String parentId, List<ObjectId> tagId, List<String> meldevexId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findAllCashesWithoutRefs(List<String> meldevexId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByParentCodeWithoutRefs(String parentId, List<String> meldevexId){
        throw new NotImplementedException("");
    }

    /**
     * Throws even though findByIp is implemented; a null result from findByIp answers the same
     * question.
     */
    @Override
    public boolean existsByIp(String ip){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByCategoryIdWithoutRefs(String categoryId){
        throw new NotImplementedException("");
    }

    @Override
    public List<Cash> findByTagIdWithoutRefs(ObjectId tagId){
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByParentId(String code, String clusterId){
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByTerminalId(String terminalId){
        throw new NotImplementedException("");
    }

    /**
     * Throws, whereas exists(String) performs the check by code over the server.
     */
    @Override
    public boolean existsByCode(String code){
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByDisplayCodeAndParent(String code,String parentCode){
        throw new NotImplementedException("");
    }
}
