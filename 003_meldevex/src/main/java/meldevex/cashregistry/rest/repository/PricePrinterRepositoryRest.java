/*
 * Implements the PricePrinter repository contract on top of the price-printer endpoint of a client
 * that clientGetter hands out per call. Transfer objects of type PricePrinterInfo are mapped to
 * and from PricePrinter by restDomainConverter. Saving checks existence by code and then updates
 * or adds, so every save is two requests. List reads pass through a helper that never returns
 * null. The full list and the by-shop list then resolve parent shops through the shops endpoint.
 * The client getter and converter must both be present before use.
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

import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.PricePrinterInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class PricePrinterRepositoryRest extends ObjectRepositoryRest<PricePrinter> implements PricePrinterRepository {

    /**
     * Every method calls getClient() anew, so no client instance is cached in this repository.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Performs all mapping here, between printers and their transfer objects and from ShopInfo to
     * Shop.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    @Override
    public Iterable<PricePrinter> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<PricePrinter> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    /**
     * Routing depends on the code: a known code is updated under that code, while a null or
     * unknown code goes to add. The same object that was passed in is returned, with nothing from
     * the client copied into it. HttpStatusCodeException goes to HandingExceptions; any other
     * runtime exception propagates.
     */
    @Override
    public <S extends PricePrinter> S save(S pricePrinter) {
        try {
            // A null code never reaches the client here, because exists answers false for it and
            // the printer is added.
            if (exists(pricePrinter.getCode())) {
                clientGetter.getClient().getPricePrinterEntity().update(pricePrinter.getCode(), restDomainConverter.pricePrinterToPricePrinterInfo(pricePrinter));
            } else {
                clientGetter.getClient().getPricePrinterEntity().add(restDomainConverter.pricePrinterToPricePrinterInfo(pricePrinter));
            }
        } catch (HttpStatusCodeException e) {
            // Because the try wraps the existence check too, an HTTP error from exists is treated
            // like one from update or add.
            HandingExceptions.illegalArgumentHandingException(e);
        }
        return pricePrinter;
    }

    /**
     * Each printer is saved in turn, costing two requests apiece. If one save throws, the ones
     * before it stay written and the rest are skipped. The caller's iterable comes back unchanged.
     */
    @Override
    public <S extends PricePrinter> Iterable<S> save(Iterable<S> pricePrinters) {
        for (PricePrinter pricePrinter : pricePrinters) {
            save(pricePrinter);
        }
        return pricePrinters;
    }

    /**
     * Missing printers yield null rather than an exception; findByCode makes the same get call.
     */
    @Override
    public PricePrinter findOne(String id) {
        PricePrinterInfo info = clientGetter.getClient().getPricePrinterEntity().get(id);
        if (info != null) {
            return restDomainConverter.pricePrinterInfoToPricePrinter(info);
        }
        return null;
    }

    @Override
    public boolean exists(String id) {
        // Short-circuits without a request; save depends on this for printers that have no code
        // yet.
        if (id == null) {
            return false;
        }

        return clientGetter.getClient().getPricePrinterEntity().exists(id);
    }

    @Override
    public Iterable<PricePrinter> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getPricePrinterEntity().count();
    }

    /**
     * Hands the id to the client unchecked; the endpoint decides what an unknown id means.
     */
    @Override
    public void delete(String id) {
        clientGetter.getClient().getPricePrinterEntity().delete(id);
    }

    /**
     * Uses the printer's code as the id, matching the key used by save; a null printer fails on
     * getCode.
     */
    @Override
    public void delete(PricePrinter cash) {
        delete(cash.getCode());
    }

    /**
     * Issues a separate delete for each printer, in iteration order.
     */
    @Override
    public void delete(Iterable<? extends PricePrinter> pricePrinters) {
        for (PricePrinter pricePrinter : pricePrinters) {
            delete(pricePrinter.getCode());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    /**
     * Resolves a printer by address via getByIp; null from the client stays null.
     */
    @Override
    public PricePrinter findByIp(String ip) {
        PricePrinterInfo pricePrinterInfo = clientGetter.getClient().getPricePrinterEntity().getByIp(ip);
        if (pricePrinterInfo == null) {
            return null;
        }
        return restDomainConverter.pricePrinterInfoToPricePrinter(pricePrinterInfo);
    }

    @Override
    public PricePrinter findByCode(String code) {
        PricePrinterInfo pricePrinterInfo = clientGetter.getClient().getPricePrinterEntity().get(code);
        if (pricePrinterInfo == null) {
            return null;
        }
        return restDomainConverter.pricePrinterInfoToPricePrinter(pricePrinterInfo);
    }

    @Override
    public List<PricePrinter> findByClusterId(String clusterId) {

        // A null reply from the client becomes an empty list through the helper. Parents are not
        // replaced here, so they remain whatever the converter built.
        return pricePrinterInfoToPricePrinter(clientGetter.getClient().getPricePrinterEntity().findByClusterId(clusterId));
    }

    @Override
    public List<PricePrinter> findAll() {
        List<PricePrinter> pricePrinters = pricePrinterInfoToPricePrinter(clientGetter.getClient().getPricePrinterEntity().findAll());
        // The shops endpoint is queried only if the printer list is not empty.
        if (!pricePrinters.isEmpty()) {
            // All shops are loaded into one map up front, so linking parents takes a single shops
            // request whatever the number of printers.
            Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());
            for (PricePrinter pricePrinter : pricePrinters) {
                // Printers without a parent are skipped. For the others, the converter-built
                // parent's code is looked up in the map; a code with no entry makes HashMap.get
                // return null, which becomes the new parent.
                if (pricePrinter.getParent() != null) {
                    pricePrinter.setParent(mapShops.get(pricePrinter.getParent().getCode()));
                }
            }
        }
        return pricePrinters;
    }

    @Override
    public List<PricePrinter> findByParentCode(String parentId) {
        // Fetches the shop before the printers, so an unknown shop code avoids the printer request
        // entirely.
        ShopInfo shopInfo = clientGetter.getClient().getShopsEntity().getShop(parentId);
        List<PricePrinter> pricePrinters;
        if (shopInfo != null) {
            Shop shop = restDomainConverter.shopInfoToShop(shopInfo);
            pricePrinters = pricePrinterInfoToPricePrinter(clientGetter.getClient().getPricePrinterEntity().findByShopCode(parentId));
            // All printers in the result share one Shop object as parent, overwriting the
            // converter's parent.
            for (PricePrinter cash : pricePrinters) {
                cash.setParent(shop);
            }
        } else {
            // This branch returns an immutable empty list, while the other returns a mutable
            // ArrayList; adding to this result throws UnsupportedOperationException.
            pricePrinters = Collections.emptyList();
        }

        return pricePrinters;
    }

    @Override
    public List<PricePrinter> findInQueueModeByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findInQueueModeByClusterId(String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByCodeAndParent(String code, String parentId) {
        throw new NotImplementedException("");
    }


    /**
     * Converts each element in order into a fresh ArrayList; null input gives an empty list, never
     * null.
     */
    private List<PricePrinter> pricePrinterInfoToPricePrinter(List<PricePrinterInfo> pricePrinterInfos) {
        List<PricePrinter> pricePrinters = new ArrayList<>();
        if (pricePrinterInfos != null) {
            for (PricePrinterInfo pricePrinterInfo : pricePrinterInfos) {
                pricePrinters.add(restDomainConverter.pricePrinterInfoToPricePrinter(pricePrinterInfo));
            }
        }
        return pricePrinters;
    }

    /**
     * Maps shop id to converted Shop, keeping the first ShopInfo for a repeated id and skipping
     * conversion of later duplicates. For example, ids X, X, Y give two entries, with X from the
     * first element. A null list would fail in the loop.
     */
    private Map<String, Shop> shopInfosListToShopsMap(List<ShopInfo> shopInfos) {
        Map<String, Shop> mapShops = new HashMap<>();
        for (ShopInfo shopInfo : shopInfos) {
            if (!mapShops.containsKey(shopInfo.getId())) {
                mapShops.put(shopInfo.getId(), restDomainConverter.shopInfoToShop(shopInfo));
            }
        }
        return mapShops;
    }

    /**
     * Getter and setter pairs for the client getter and converter, allowing them to be set without
     * field injection.
     */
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
    public List<PricePrinter> getPricePrinterCodesByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public int getCountByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findInQueueModeByShopcodeIn(List<String> shopCodes) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByParentCodeWithoutParent(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByTagIdWithoutRefs(List<ObjectId> tagId, String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findAllScalesWithoutRefs(String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByParentCodeWithoutRefs(String parentId, String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findWithOnlyParentId(StringFilter filter, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByParentId(String parent, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByParentIdsWithOnlyParentId(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByTagIdWithoutRefs(List<ObjectId> tagId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByParentCodeAndTagIdWithoutRefs(String parentId, List<ObjectId> tagId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findAllScalesWithoutRefs(List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByParentCodeWithoutRefs(String parentId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByIp(String ip) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByCategoryIdWithoutRefs(String categoryId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PricePrinter> findByTagIdWithoutRefs(ObjectId tagId) {
        throw new NotImplementedException("");
    }
}
