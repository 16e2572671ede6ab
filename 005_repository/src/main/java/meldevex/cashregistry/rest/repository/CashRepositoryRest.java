/*
 * Serves the cash repository contract over a REST client rather than a local store. Each operation
 * gets a client from the injected client getter and calls the cash or shop endpoint. It then turns
 * the transfer objects (CashInfo, ShopInfo) into domain Cash and Shop objects with the injected
 * converter. Saving first asks the server whether the code exists, then chooses between update and
 * add. List reads share one helper that turns a possibly null list of transfer objects into a
 * fresh list. Parent shops are attached afterwards, either from one fetched shop or from a map
 * built over the whole shop list.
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
	 * Supplies the REST client, which is asked for again on every call, so this class holds no
	 * client between operations.
	 */
	@Autowired
	private IClientGetter clientGetter;
	/**
	 * Maps between REST transfer objects and domain objects in both directions; every read and
	 * both save paths go through it.
	 */
	@Autowired
	private RestDomainConverter restDomainConverter;
	
	@Override
	public Iterable<Cash> findAll(Sort sort) {
		throw new NotImplementedException("");
	}
	
	@Override
	public Page<Cash> findAll(Pageable pageable) {
		throw new NotImplementedException("");
	}
	
	@Override
	public <S extends Cash> S save(S entity) {
		try {
			// The code is the server-side key. A null code makes exists return false without a
			// request, so such an entity goes to addCash, while a known code is updated under that
			// same code.
			if(exists(entity.getCode())) { 
				clientGetter.getClient().getCashEntity().updateCash(entity.getCode(), restDomainConverter.cashToCashInfo(entity));
			} else {
				clientGetter.getClient().getCashEntity().addCash(restDomainConverter.cashToCashInfo(entity));
			}
		} catch (HttpStatusCodeException e) {
			// An HTTP error status from either call is handed to the shared handler; if the
			// handler returns normally, the method goes on and returns the entity.
			HandingExceptions.illegalArgumentHandingException(e);
		}
		// The caller's object is returned as passed; nothing the server may have set is read back.
		return entity;
	}
	
	@Override
	public <S extends Cash> Iterable<S> save(Iterable<S> entities) {
		// Entities are saved one at a time in iteration order. Each costs an exists round trip
		// plus an add or update, and the same iterable is returned.
		for(Cash meldeVex : entities) {
			save(meldeVex);
		}
		return entities;
	}
	
	@Override
	public Cash findOne(String id) {
		CashInfo meldeVexInfo = clientGetter.getClient().getCashEntity().getCash(id);
		// A null response is reported as null rather than as an exception.
		if(meldeVexInfo != null) {
			return restDomainConverter.cashInfoToCash(meldeVexInfo);
		}
		return null;
	}
	
	@Override
	public boolean exists(String id) {
		// Keeps a null code from reaching the server; save relies on this to route code-less
		// entities to addCash.
		if(id == null) return false;
		return clientGetter.getClient().getCashEntity().existsCash(id);
	}
	
	@Override
	public Iterable<Cash> findAll(Iterable<String> ids) {
		throw new NotImplementedException("");
	}
	
	@Override
	public long count() {
		return clientGetter.getClient().getCashEntity().countCashes();
	}
	
	@Override
	public void delete(String id) {
		clientGetter.getClient().getCashEntity().delCash(id);
	}
	
	@Override
	public void delete(Cash entity) {
		// Deletion goes by code alone; the entity's other fields play no part.
		delete(entity.getCode());
	}
	
	@Override
	public void delete(Iterable<? extends Cash> entities) {
		for(Cash meldeVex : entities) {
			delete(meldeVex.getCode());
		}
	}
	
	@Override
	public void deleteAll() {
		throw new NotImplementedException("");
	}
	
	@Override
	public Cash findByIp(String ip) {
		CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCashByIp(ip);
		// No match on the server gives null rather than a converted empty object.
		if(cashInfo == null) return null;
		return restDomainConverter.cashInfoToCash(cashInfo);
	}
	
	@Override
	public Cash findByTerminalId(String terminalId) {
		CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCashByTerminalId(terminalId);
		if(cashInfo == null) return null;
		return restDomainConverter.cashInfoToCash(cashInfo);
	}
	
	@Override
	public Cash findByCode(String code) {
		// Uses the same endpoint as findOne, so both lookups return the same result for the same
		// code.
		CashInfo cashInfo = clientGetter.getClient().getCashEntity().getCash(code);
		if(cashInfo == null) return null;
		return restDomainConverter.cashInfoToCash(cashInfo);
	}
	
	@Override
	public List<Cash> findByClusterId(String clusterId) {
		// The helper accepts a null response and gives an empty list.
		return cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByClusterId(clusterId));
	}
	
	@Override
	public List<Cash> findAll() {
		List<Cash> cashServers = cashInfoToCash(clientGetter.getClient().getCashEntity().getCashes());
		// The shop list is fetched only when at least one cash came back, which saves a request on
		// an empty result.
		if(!cashServers.isEmpty()) {
			// The map is keyed by shop id, but each cash looks up its placeholder parent by that
			// parent's code.
			Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());
			for(Cash meldeVex : cashServers) {
				// Cashes without a parent keep null. When no key matches, HashMap.get returns null
				// and the parent is cleared. Example: cash A with parent code S1 and cash B with
				// no parent, against shops keyed S1 and S2. A ends up pointing at the full S1 Shop
				// and B stays parentless.
				if(meldeVex.getParent() != null) {
					meldeVex.setParent(mapShops.get(meldeVex.getParent().getCode()));
				}
			}
		}
		return cashServers;
	}
	
	@Override
	public List<Cash> findByParentCode(String code) {
		List<Cash> cashServers;
		ShopInfo shopServerInfo = clientGetter.getClient().getShopsEntity().getShop(code);
		// The shop is looked up first. If it is absent, the cash endpoint is never called and an
		// immutable empty list is returned, so callers must not add to it.
		if(shopServerInfo != null) {
			Shop shop = restDomainConverter.shopInfoToShop(shopServerInfo);
			cashServers = cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByShopCode(code));
			// Every cash in the result shares the single Shop instance built above.
			for(Cash cash : cashServers) {
				cash.setParent(shop);
			}
		} else {
			cashServers = Collections.emptyList();
		}
		return cashServers;
	}
	
	@Override
	public List<Cash> findByParentCodeWithoutParent(String parentCode) {
		throw new NotImplementedException("");
	}
	
	@Override
	public List<Cash> findInQueueModeByParentCode(String parentCode) {
		throw new NotImplementedException("");
	}
	
	@Override
	public List<Cash> findInQueueModeAll() {
		throw new NotImplementedException("");
	}
	
	@Override
	public List<Cash> findByLabelId(ObjectId labelId) {
		// The ObjectId is sent as its hexadecimal string; a null id throws NullPointerException
		// here, before any request.
		return cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByLabelId(labelId.toString()));
	}
	
	@Override
	public List<Cash> findByExchangeType(ObjectId exchangeType) {
		// Same conversion as findByLabelId: the exchange type id travels as its hex string.
		return cashInfoToCash(clientGetter.getClient().getCashEntity().getCashesByExchangeType(exchangeType.toString()));
	}
	
	@Override
	public List<Cash> findInQueueModeByClusterId(String clusterCode) {
		throw new NotImplementedException("");
	}
	
	@Override
	public Cash findByCodeAndParent(String code, String parentCode) {
		throw new NotImplementedException("");
	}
	
	/**
	 * Converts in the server's order into a new ArrayList that callers may change; null input
	 * yields an empty list.
	 */
	private List<Cash> cashInfoToCash(List<CashInfo> meldeVexInfos) {
		List<Cash> cashServers = new ArrayList<>();
		if(meldeVexInfos != null) {
			for(CashInfo meldeVexInfo : meldeVexInfos) {
				cashServers.add(restDomainConverter.cashInfoToCash(meldeVexInfo));
			}
		}
		return cashServers;
	}
	
	private Map<String, Shop> shopInfosListToShopsMap(List<ShopInfo> shopInfos) {
		Map<String, Shop> mapShops = new HashMap<>();
		for(ShopInfo shopInfo : shopInfos) {
			// The first ShopInfo for a given id wins and later duplicates are skipped unconverted.
			// Example: two entries with id S1 leave one map entry, built from the first.
			if(!mapShops.containsKey(shopInfo.getId())) {
				mapShops.put(shopInfo.getId(), restDomainConverter.shopInfoToShop(shopInfo));
			}
		}
		return mapShops;
	}

	public IClientGetter getClientGetter() {
		return clientGetter;
	}

	/**
	 * Replaces the field-injected client getter; later calls use the new one, since no client is
	 * cached.
	 */
	public void setClientGetter(IClientGetter clientGetter) {
		this.clientGetter = clientGetter;
	}

	public RestDomainConverter getRestDomainConverter() {
		return restDomainConverter;
	}

	/**
	 * Replaces the converter used by every read and by save from the next call on.
	 */
	public void setRestDomainConverter(RestDomainConverter restDomainConverter) {
		this.restDomainConverter = restDomainConverter;
	}
	
	@Override
	public List<Cash> getCashCodesByParentCode(String parentCode){
	    throw new NotImplementedException("");
	}
	    	
	    
	@Override
	public int getCountByParentCode(String parentCode){
	    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findInQueueModeByShopcodeIn(List<String> shopcodes){
		throw new NotImplementedException("");
	}
	    	
	@Override
	public int getCountInQueueModeByShopcodeIn(List<String> shopcodes){
		throw new NotImplementedException("");
	}
	
	@Override
	public List<Cash> findCashesWithTerminalIds() {
	    // Fetches every cash from the server and filters locally; no server-side filter is used.
	    List<Cash> cashes = cashInfoToCash(clientGetter.getClient().getCashEntity().getCashes());
	    List<Cash> cashesWithTerminalIds = new ArrayList<>();
		if(!cashes.isEmpty()) {
			for(Cash cash : cashes) {
				// Only a null terminal id excludes a cash; the isEmpty check above merely skips
				// the loop when nothing came back.
				if(cash.getTerminalId() != null) cashesWithTerminalIds.add(cash);
			}
		}
		return cashesWithTerminalIds;
	    	
	}

	@Override
	public List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagIds, String clusterId, List<String> meldevexId){
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findAllCashesWithoutRefs(String clusterId, List<String> meldevexId){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> meldevexId){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findWithOnlyParentId(StringFilter parentIdsFormatedFilter, String clusterId){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(List<String> configTagsGroupsIds, Set<String> shopsIds){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByParentIdsWithOnlyParentId(Set<String> shopsIds){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByConfigTagsGroupIdWithOnlyParentRef(String configTagsGroupId){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByClusterIdButOnlyIdAndTerminalId(String clusterId){
		    throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByCodeNotInButOnlyIdAndTerminalIdAndClusterId(Iterable<String> codes){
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
	public List<Cash> findNonScoByParentAndCodeIn(String shopCode,  Iterable<String> codes) {
		throw new NotImplementedException("");
	}
	
	@Override
	public List<Cash> findAllScoCashes() {
		throw new NotImplementedException("");
	}
	
	@Override
	public List<Cash> findDeadConfigTagsGroupIds(List<ObjectId> configTagsGroupIds, String environmentId) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByTagIdWithoutRefs(List<ObjectId> tagIds, List<String> meldevexId) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagIds,
			List<String> meldevexId) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findAllCashesWithoutRefs(List<String> meldevexId) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByParentCodeWithoutRefs(String parentCode, List<String> meldevexId) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByIp(String ip) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByCategoryIdWithoutRefs(String categoryId) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Cash> findByTagIdWithoutRefs(ObjectId tagId) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByParentId(String parentId, String clusterId) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByTerminalId(String terminalId) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByCode(String code) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByDisplayCodeAndParent(String code, String parentCode) {
		throw new NotImplementedException("");
	}

}
