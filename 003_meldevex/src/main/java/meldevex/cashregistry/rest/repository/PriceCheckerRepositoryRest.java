/*
 * Implements the PriceChecker repository contract by forwarding each call to the price-checker
 * endpoint of a client fetched from clientGetter. restDomainConverter translates between
 * PriceCheckerInfo transfer objects and PriceChecker domain objects. Writes choose between update
 * and add by first asking the client whether the code exists, so each save makes two client calls.
 * Reads convert results through a shared helper that turns a null list into an empty one. findAll
 * and findByParentCode then load Shop objects from the shops endpoint and attach them as parents.
 * Both collaborators must be set, by injection or the setters, before any method is used.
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

import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.PriceCheckerInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class PriceCheckerRepositoryRest extends ObjectRepositoryRest<PriceChecker> implements PriceCheckerRepository {

    /**
     * Asked for a client on every call rather than holding one, so each method uses whatever
     * client the getter returns at that moment.
     */
    @Autowired
    private IClientGetter clientGetter;

    /**
     * Translates in both directions between domain and transfer objects; every conversion in this
     * class, shops included, goes through it.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    @Override
    public Iterable<PriceChecker> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<PriceChecker> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    /**
     * The code doubles as the remote key: a code the client already knows is updated under that
     * code, while a null or unknown code leads to add. The result is the argument itself; nothing
     * read back from the client is applied to it. Only HttpStatusCodeException is passed to
     * HandingExceptions; other runtime exceptions from the client or converter reach the caller
     * unchanged.
     */
    @Override
    public <S extends PriceChecker> S save(S priceChecker) {
        try {
            // exists() returns false for a null code without calling the client, which sends such
            // objects down the add branch.
            if (exists(priceChecker.getCode())) {
                clientGetter.getClient().getPriceCheckerEntity().update(priceChecker.getCode(), restDomainConverter.priceCheckerToPriceCheckerInfo(priceChecker));
            } else {
                clientGetter.getClient().getPriceCheckerEntity().add(restDomainConverter.priceCheckerToPriceCheckerInfo(priceChecker));
            }
        } catch (HttpStatusCodeException e) {
            // The try covers the whole if, so a failed exists request is handled the same way as a
            // failed update or add.
            HandingExceptions.illegalArgumentHandingException(e);
        }
        return priceChecker;
    }

    /**
     * Saves elements one at a time in iteration order, so n elements cost n exists requests plus n
     * writes. An exception that escapes one save leaves the earlier elements already written. The
     * input iterable is returned as is.
     */
    @Override
    public <S extends PriceChecker> Iterable<S> save(Iterable<S> priceCheckers) {
        for (PriceChecker priceChecker : priceCheckers) {
            save(priceChecker);
        }
        return priceCheckers;
    }

    /**
     * A null from the client becomes a null result rather than an exception; findByCode performs
     * the same lookup through get.
     */
    @Override
    public PriceChecker findOne(String id) {
        PriceCheckerInfo info = clientGetter.getClient().getPriceCheckerEntity().get(id);
        if (info != null) {
            return restDomainConverter.priceCheckerInfoToPriceChecker(info);
        }
        return null;
    }

    @Override
    public boolean exists(String id) {
        // The null guard avoids a client request, and save relies on it to route objects without a
        // code to add.
        if (id == null) {
            return false;
        }

        return clientGetter.getClient().getPriceCheckerEntity().exists(id);
    }

    @Override
    public Iterable<PriceChecker> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getPriceCheckerEntity().count();
    }

    /**
     * The id is passed straight to the client; what happens for an unknown id is up to that
     * endpoint.
     */
    @Override
    public void delete(String id) {
        clientGetter.getClient().getPriceCheckerEntity().delete(id);
    }

    /**
     * Deletes by the object's code, the same key save uses; the argument must not be null because
     * getCode is called on it.
     */
    @Override
    public void delete(PriceChecker cash) {
        delete(cash.getCode());
    }

    /**
     * One delete request per element, in iteration order.
     */
    @Override
    public void delete(Iterable<? extends PriceChecker> priceCheckers) {
        for (PriceChecker priceChecker : priceCheckers) {
            delete(priceChecker.getCode());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    /**
     * Looks up through the client's getByIp; an absent result maps to null instead of being
     * converted.
     */
    @Override
    public PriceChecker findByIp(String ip) {
        PriceCheckerInfo priceCheckerInfo = clientGetter.getClient().getPriceCheckerEntity().getByIp(ip);
        if (priceCheckerInfo == null) {
            return null;
        }
        return restDomainConverter.priceCheckerInfoToPriceChecker(priceCheckerInfo);
    }

    @Override
    public PriceChecker findByCode(String code) {
        PriceCheckerInfo priceCheckerInfo = clientGetter.getClient().getPriceCheckerEntity().get(code);
        if (priceCheckerInfo == null) {
            return null;
        }
        return restDomainConverter.priceCheckerInfoToPriceChecker(priceCheckerInfo);
    }

    @Override
    public List<PriceChecker> findByClusterId(String clusterId) {

        // Conversion goes through priceCheckerInfoToPriceChecker, so a null reply yields an empty
        // list. Parents stay as the converter produced them; unlike findAll, no shops are loaded.
        return priceCheckerInfoToPriceChecker(clientGetter.getClient().getPriceCheckerEntity().findByClusterId(clusterId));
    }

    @Override
    public List<PriceChecker> findAll() {
        List<PriceChecker> priceCheckers = priceCheckerInfoToPriceChecker(clientGetter.getClient().getPriceCheckerEntity().findAll());
        // Shops are fetched only when at least one price checker came back, which skips the shops
        // request for an empty result.
        if (!priceCheckers.isEmpty()) {
            // Builds a lookup table of all shops once, so attaching parents costs one shops
            // request instead of one per price checker.
            Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());
            for (PriceChecker priceChecker : priceCheckers) {
                // Only checkers that already carry a parent are touched, and the converter's
                // parent supplies the code used as the key. If no map entry has that key,
                // HashMap.get returns null and the parent becomes null.
                if (priceChecker.getParent() != null) {
                    priceChecker.setParent(mapShops.get(priceChecker.getParent().getCode()));
                }
            }
        }
        return priceCheckers;
    }

    @Override
    public List<PriceChecker> findByParentCode(String parentId) {
        // The shop is read first; when it is missing, the price-checker endpoint is not called at
        // all.
        ShopInfo shopInfo = clientGetter.getClient().getShopsEntity().getShop(parentId);
        List<PriceChecker> priceCheckers;
        if (shopInfo != null) {
            Shop shop = restDomainConverter.shopInfoToShop(shopInfo);
            priceCheckers = priceCheckerInfoToPriceChecker(clientGetter.getClient().getPriceCheckerEntity().findByShopCode(parentId));
            // Every returned checker gets the same Shop instance as its parent, replacing whatever
            // parent the converter set.
            for (PriceChecker cash : priceCheckers) {
                cash.setParent(shop);
            }
        } else {
            // Collections.emptyList() is immutable, unlike the ArrayList returned when the shop
            // exists, so callers must not add to the result of this branch.
            priceCheckers = Collections.emptyList();
        }

        return priceCheckers;
    }

    @Override
    public List<PriceChecker> findInQueueModeByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findInQueueModeByClusterId(String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByCodeAndParent(String code, String parentId) {
        throw new NotImplementedException("");
    }


    /**
     * Returns a new mutable ArrayList in the reply's order; a null reply gives an empty list, so
     * callers never need a null check.
     */
    private List<PriceChecker> priceCheckerInfoToPriceChecker(List<PriceCheckerInfo> priceCheckerInfos) {
        List<PriceChecker> priceCheckers = new ArrayList<>();
        if (priceCheckerInfos != null) {
            for (PriceCheckerInfo priceCheckerInfo : priceCheckerInfos) {
                priceCheckers.add(restDomainConverter.priceCheckerInfoToPriceChecker(priceCheckerInfo));
            }
        }
        return priceCheckers;
    }

    /**
     * Keys each converted Shop by its id. When ids repeat, the first ShopInfo wins and later ones
     * are not converted. For example, ids A, B, A give two entries, and A's value comes from the
     * first element. The list must not be null, since the loop iterates it directly.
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
     * Accessors for the two collaborators, so they can be supplied without field injection.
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
    public List<PriceChecker> getPriceCheckerCodesByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public int getCountByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findInQueueModeByShopcodeIn(List<String> shopCodes) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByParentCodeWithoutParent(String parentId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByTagIdWithoutRefs(List<ObjectId> tagId, String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findAllScalesWithoutRefs(String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByParentCodeWithoutRefs(String parentId, String clusterId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findWithOnlyParentId(StringFilter filter, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByParentId(String parent, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByParentIdsWithOnlyParentId(Set<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByTagIdWithoutRefs(List<ObjectId> tagId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByParentCodeAndTagIdWithoutRefs(String parentId, List<ObjectId> tagId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findAllScalesWithoutRefs(List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByParentCodeWithoutRefs(String parentId, List<String> meldevexId) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByIp(String ip) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByCategoryIdWithoutRefs(String categoryId) {
        throw new NotImplementedException("");
    }

    @Override
    public List<PriceChecker> findByTagIdWithoutRefs(ObjectId tagId) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsPriceCheckerByParentCode(String parentCode) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsPriceCheckersByCodeAndParentCode(String code, String parentCode) {
        throw new NotImplementedException("");
    }
}
