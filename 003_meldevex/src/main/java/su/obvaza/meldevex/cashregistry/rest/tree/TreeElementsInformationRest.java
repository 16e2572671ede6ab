/*
 * Answers questions about the element tree by sending each supported query to the tree manager of
 * the client that clientGetter returns, then turning the returned Info transport objects into
 * domain objects with restDomainConverter. The client is fetched again inside every method and
 * never stored, so the two injected collaborators are the only shared state. For the "all" cash
 * and scale queries, the parent of each converted object is swapped for a shop from
 * shopInfosListToShopsMap. That map makes further remote calls for groups, middle servers and
 * shops, and links each shop to its group or middle server.
 */
package su.obvaza.meldevex.cashregistry.rest.tree;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Group;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.SummaryTablePageRecord;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.CashInfo;
import su.obvaza.meldevex.rest.domain.GroupInfo;
import su.obvaza.meldevex.rest.domain.MiddleServerInfo;
import su.obvaza.meldevex.rest.domain.ParentObject;
import su.obvaza.meldevex.rest.domain.ParentType;
import su.obvaza.meldevex.rest.domain.PriceCheckerInfo;
import su.obvaza.meldevex.rest.domain.PricePrinterInfo;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.TreeNodesInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class TreeElementsInformationRest implements TreeElementsInformation{

    /**
     * getClient() is called anew in every method and its result is never kept in a field, so each
     * call works with whatever client the getter gives at that moment.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Performs every Info-to-domain mapping in this class; the same converter methods serve the
     * single-type and mixed-type queries.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    @Override
    public boolean hasAnyoneChild(List<String> parentElements) {
        // The id list is passed on unchanged and the answer is decided entirely on the remote
        // side.
        return clientGetter.getClient().getTreeManager().hasAnyoneChild(parentElements);
    }

    @Override
    public boolean hasAnyoneShopChild(List<String> parentElements) {
        return clientGetter.getClient().getTreeManager().hasAnyoneShopChild(parentElements);
    }

    @Override
    public Boolean hasChildFilteredObject(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        return clientGetter.getClient().getTreeManager().hasChildFilteredObject(elementId,state, reqursive,clusterId);
    }


    /**
     * ВОЗВРАЩАЕТ ВСЕ ДОЧЬЯ ЭЛЕМЕНТЫ ПРЕДАННОГО РОДИТЕЛЯ
     */
    @Override
    public List<IServerObject> getFilteredObject(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        // One remote call returns the children of every kind, grouped into separate typed lists
        // inside TreeNodesInfo.
        TreeNodesInfo treeNodesInfo = clientGetter.getClient().getTreeManager().getChildFilteredObject(elementId, state, reqursive, clusterId);
        // A null response becomes an immutable empty list, while the non-null path returns a
        // mutable list, so callers must not add to the result in the null case.
        if (treeNodesInfo == null) {
            return Collections.emptyList();
        }
        // Results are appended kind by kind: cashes, shops, groups, middle servers, scales, price
        // printers, price checkers. For example, two cashes and one shop give [cash, cash, shop].
        // Each typed list is iterated directly, so none of them may be null.
        List<IServerObject> result = Lists.newArrayList();
        for (CashInfo item : treeNodesInfo.getCashes()) result.add(restDomainConverter.cashInfoToCash(item));
        for (ShopInfo item : treeNodesInfo.getShops()) result.add(restDomainConverter.shopInfoToShop(item));
        for (GroupInfo item : treeNodesInfo.getGroups()) result.add(restDomainConverter.groupInfoToGroup(item));
        for (MiddleServerInfo item : treeNodesInfo.getMiddleServers()) result.add(restDomainConverter.middleServerInfoToMiddleServer(item));
        for (ScaleInfo item : treeNodesInfo.getScales()) result.add(restDomainConverter.scaleInfoToScale(item));
        for (PricePrinterInfo item : treeNodesInfo.getPricePrinters()) result.add(restDomainConverter.pricePrinterInfoToPricePrinter(item));
        for (PriceCheckerInfo item : treeNodesInfo.getPriceCheckers()) result.add(restDomainConverter.priceCheckerInfoToPriceChecker(item));
        return result;
    }

    /**
     * ВОЗВРАЩАЕТ СПИСОК ПОДЧИНЕННЫХ КАСС
     */
    @Override
    public List<Cash> getFilteredCashes(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        List<Cash> cashes = new ArrayList<>();
        // The tree manager takes its arguments in a different order, (elementId, reqursive,
        // clusterId, state), from this method's (elementId, state, reqursive, clusterId). The same
        // reordering holds for the shops, groups, middles and scales variants.
        for (CashInfo cashInfo : clientGetter.getClient().getTreeManager().getFilteredCashes(elementId, reqursive, clusterId, state)) {
            cashes.add(restDomainConverter.cashInfoToCash(cashInfo));
        }
        return cashes;
    }

    /**
     * ВОЗВРАЩАЕТ СПИСОК ПОДЧИНЕННЫХ МАГАЗИНОВ
     */
    @Override
    public List<Shop> getFilteredShops(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        List<Shop> shops = new ArrayList<>();
        for (ShopInfo shopInfo : clientGetter.getClient().getTreeManager().getFilteredShops(elementId, reqursive, clusterId, state)) {
            shops.add(restDomainConverter.shopInfoToShop(shopInfo));
        }
        return shops;
    }

    /**
     * ВОЗВРАЩАЕТ СПИСОК ПОДЧИНЕННЫХ ГРУПП
     */
    @Override
    public List<Group> getFilteredGroups(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        List<Group> groups = new ArrayList<>();
        for (GroupInfo groupInfo : clientGetter.getClient().getTreeManager().getFilteredGroups(elementId, reqursive, clusterId, state)) {
            groups.add(restDomainConverter.groupInfoToGroup(groupInfo));
        }
        return groups;
    }

    /**
     * ВОЗВРАЩАЕТ СПИСОК ПОДЧИНЕННЫХ СЕРВЕРОВ
     */
    @Override
    public List<MiddleServer> getFilteredMiddles(String elementId, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        List<MiddleServer> middles = new ArrayList<>();
        for (MiddleServerInfo middleInfo : clientGetter.getClient().getTreeManager().getFilteredMiddles(elementId, reqursive, clusterId, state)) {
            middles.add(restDomainConverter.middleServerInfoToMiddleServer(middleInfo));
        }
        return middles;
    }

    /**
     * ПОЛУЧИТЬ СПИСОК ВСЕХ КАСС
     */
    @Override
    public List<Cash> getFilteredCashesAll(SummaryTablePageRecord state, String clusterId) {
        List<Cash> cashes = new ArrayList<>();
        // This remote variant takes only the cluster and the filter state, with no parent element.
        for(CashInfo cashInfo : clientGetter.getClient().getTreeManager().getFilteredAllCashes(clusterId, state)){
            cashes.add(restDomainConverter.cashInfoToCash(cashInfo));
        }
        // The shop list and the group and middle-server lookups are fetched only when at least one
        // cash came back, which saves three remote calls for an empty result.
        if(!cashes.isEmpty()){
            Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());
            for(Cash cash: cashes){
                if(cash.getParent()!=null){
                    // The converter's parent is replaced by the fully linked shop whose id equals
                    // the parent's code. For example, a parent code "S1" becomes
                    // mapShops.get("S1"). A code with no matching shop id leaves the cash with a
                    // null parent.
                    cash.setParent(mapShops.get(cash.getParent().getCode()));
                }

            }
        }
        return cashes;
    }

    @Override
    public List<Cash> selectCashesOnly(List<String> elementIds) {
        List<Cash> cashes = new ArrayList<>();
        // The given ids are passed on unchanged, and only cash entries come back and are
        // converted.
        for(CashInfo cashInfo : clientGetter.getClient().getTreeManager().selectCashesOnly(elementIds)){
            cashes.add(restDomainConverter.cashInfoToCash(cashInfo));
        }
        return cashes;
    }

    @Override
    public List<Shop> getSubShops(String groupId) {
        List<Shop> shops = new ArrayList<>();
        // Returns the shops the remote side lists under the given group id, converted one by one
        // in the same order.
        for (ShopInfo shopInfo : clientGetter.getClient().getTreeManager().getSubShops(groupId)) {
            shops.add(restDomainConverter.shopInfoToShop(shopInfo));
        }
        return shops;
    }

    @Override
    public List<MiddleServer> getSubMiddles(String groupId) {
        List<MiddleServer> middles = new ArrayList<>();
        for (MiddleServerInfo middleInfo : clientGetter.getClient().getTreeManager().getSubMiddles(groupId)) {
            middles.add(restDomainConverter.middleServerInfoToMiddleServer(middleInfo));
        }
        return middles;
    }

    @Override
    public IServerObject getElementById(String id) {
        throw new NotImplementedException("Function getElementById(String id) is not suppurted by REST");
    }

    @Override
    public MiddleServer getParentMiddleServer(String elementId) {
        throw new NotImplementedException("Function getParentMiddleServer(String elementId) is not suppurted by REST");
    }

    /**
     * Builds a map from shop id to Shop whose parent is resolved to a converted Group or
     * MiddleServer. Groups are mapped first, so that middle servers can link to them. Groups and
     * middle servers are fetched remotely on each call, whatever the size of shopInfos.
     */
    private  Map<String,Shop> shopInfosListToShopsMap(List<ShopInfo>shopInfos){
        Map<String,Shop> mapShops = new HashMap<>();
        Map<String, Group> mapGroups = new HashMap<>();
        for(GroupInfo info : clientGetter.getClient().getGroupEntity().getGroups()){
            mapGroups.put(info.getId(), restDomainConverter.groupInfoToGroup(info));
        }
        Map<String, MiddleServer> mapServers = new HashMap<>();
        for(MiddleServerInfo info : clientGetter.getClient().getMiddleServerEntity().getMiddleServers()){
            MiddleServer server = restDomainConverter.middleServerInfoToMiddleServer(info);
            // The parent group is looked up by id in the group map built above; an unknown or null
            // id gives a null parent group.
            server.setParentGroup(mapGroups.get(info.getParentGroup()));
            mapServers.put(info.getId(),server);
        }
        for(ShopInfo shopInfo : shopInfos){
            // If a shop id appears more than once, the first occurrence is kept and later ones are
            // skipped.
            if(!mapShops.containsKey(shopInfo.getId())){
                Shop shop = restDomainConverter.shopInfoToShop(shopInfo);
                if(shopInfo.getParentObject() != null){
                    ParentObject parentObject = shopInfo.getParentObject();
                    // Only the GROUP and MIDDLE_SERVER parent types are resolved; for any other
                    // type the shop keeps the parent the converter set.
                    if(parentObject.getParentType() == ParentType.GROUP){
                        // The parent is looked up by code in the group map; an unknown code sets a
                        // null parent.
                        shop.setParent((IParentObject) mapGroups.get(shopInfo.getParentObject().getParentCode()));
                    }else if(parentObject.getParentType() == ParentType.MIDDLE_SERVER){
                        shop.setParent((IParentObject) mapServers.get(shopInfo.getParentObject().getParentCode()));
                    }
                }
                mapShops.put(shopInfo.getId(),shop);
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

    @Override
    public <T extends IServerObject> List<T> filterByMeldevexMode(List<T> input, MeldeVexMode meldeVexMode) {
        throw new NotImplementedException("Function filterByMeldevexMode(List<T> input, MeldeVexMode meldeVexMode) is not suppurted by REST");
    }

    @Override
    public List<Exchangeable> getExchangables() {
        List<Exchangeable> exchangeables = new ArrayList<>();
        List<Cash> cashes = new ArrayList<>();
        // Cashes are added first and middle servers after them, each taken from the lists the
        // remote side gives for the current server.
        for (CashInfo cashInfo : clientGetter.getClient().getTreeManager().getCashesForCurrentServer()) {
            cashes.add(restDomainConverter.cashInfoToCash(cashInfo));
        }
        exchangeables.addAll(cashes);
        List<MiddleServer> middles = new ArrayList<>();
        for (MiddleServerInfo middleInfo : clientGetter.getClient().getTreeManager().getMiddlesForCurrentServer()) {
            middles.add(restDomainConverter.middleServerInfoToMiddleServer(middleInfo));
        }
        exchangeables.addAll(middles);
        return exchangeables;
    }

    @Override
    public List<Unloadable> getUnloadables() {
        List<Unloadable> unloadables = new ArrayList<>();
        List<Shop> shops = new ArrayList<>();
        // Shops come first and middle servers follow; the middle-server list is fetched remotely
        // again here rather than shared with getExchangables.
        for (ShopInfo shopInfo : clientGetter.getClient().getTreeManager().getShopsForCurrentServer()) {
            shops.add(restDomainConverter.shopInfoToShop(shopInfo));
        }
        unloadables.addAll(shops);
        List<MiddleServer> middles = new ArrayList<>();
        for (MiddleServerInfo middleInfo : clientGetter.getClient().getTreeManager().getMiddlesForCurrentServer()) {
            middles.add(restDomainConverter.middleServerInfoToMiddleServer(middleInfo));
        }
        unloadables.addAll(middles);
        return unloadables;
    }

    @Override
    public List<SummaryTablePageRecord> getSummaryRecords(SummaryTablePageRecord state, String clusterId, String middleId) {
        // The arguments are reordered to (clusterId, state, middleId), and the records are
        // returned as received without conversion.
        return clientGetter.getClient().getTreeManager().getSummaryRecords(clusterId, state, middleId);
    }

    @Override
    public SummaryTablePageRecord fillSummary(Exchangeable cash, boolean useSales) {
        throw new NotImplementedException("Function fillSummary(Exchangeable cash, boolean useSales) is not suppurted by REST");
    }

    @Override
    public boolean hasMiddleAnyoneChild(MiddleServer middle) {
        throw new NotImplementedException("Function hasMiddleAnyoneChild(MiddleServer middle) is not suppurted by REST");
    }

    @Override
    public boolean hasGroupAnyoneChild(Group group) {
        throw new NotImplementedException("Function hasGroupAnyoneChild(Group group) is not suppurted by REST");
    }

    @Override
    public List<Scale> getFilteredScales(String elementId, SummaryTablePageRecord pageRecord, Boolean recursive, String clusterId) {
        List<Scale> cashes = new ArrayList<>();
        for (ScaleInfo cashInfo : clientGetter.getClient().getTreeManager().getFilteredScales(elementId,recursive, clusterId, pageRecord ) ) {
            cashes.add(restDomainConverter.scaleInfoToScale(cashInfo));
        }
        return cashes;
    }

    @Override
    public List<Scale> getFilteredScalesAll(SummaryTablePageRecord state, String clusterId) {
        List<Scale> scales = new ArrayList<>();
        for(ScaleInfo scaleInfo : clientGetter.getClient().getTreeManager().getFilteredAllScales(clusterId, state)){
            scales.add(restDomainConverter.scaleInfoToScale(scaleInfo));
        }
        // This follows the same parent relinking as getFilteredCashesAll: each scale's parent is
        // replaced by the shop whose id equals its parent code, or by null if no such shop exists.
        if(!scales.isEmpty()){
            Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());
            for(Scale scale: scales){
                if(scale.getParent()!=null){
                    scale.setParent(mapShops.get(scale.getParent().getCode()));
                }

            }
        }
        return scales;
    }

    @Override
    public List<PricePrinter> getFilteredPricePrinters(String code, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        throw new NotImplementedException("Function getFilteredPricePrinters(String code, SummaryTablePageRecord state, Boolean reqursive, String clusterId) is not suppurted by REST");
    }

    @Override
    public List<PriceChecker> getFilteredPriceCheckers(String code, SummaryTablePageRecord state, Boolean reqursive, String clusterId) {
        throw new NotImplementedException("Function getFilteredPriceCheckers(String code, SummaryTablePageRecord state, Boolean reqursive, String clusterId) is not suppurted by REST");
    }

    @Override
    public List<IServerObject> getElementsByIds(List<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public Long getEndpointsCountWithCategory(String categoryId) {
        throw new NotImplementedException("");
    }
}
