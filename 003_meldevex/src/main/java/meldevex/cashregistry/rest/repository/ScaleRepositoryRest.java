/*
 * Serves scale lookups and writes through a remote REST client, converting between the remote
 * ScaleInfo form and the Scale domain object with RestDomainConverter. Each method fetches the
 * client from IClientGetter and calls its scale entity, so nothing is cached between calls. save
 * chooses update or add by first asking the remote side whether the code exists. List results pass
 * through scaleInfoToScale. Where parents are needed, shops come from the client's shops entity:
 * findAll resolves them through one id-keyed map, and findByParentCode through a single shop
 * lookup.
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

import su.obvaza.meldevex.cashregistry.netscales.ScaleDriver;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.ScaleInfo;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

@Repository
public class ScaleRepositoryRest extends ObjectRepositoryRest<Scale> implements ScaleRepository, ScaleDriver {

    /**
     * Source of the remote client; every method calls getClient() on it rather than holding a
     * client.
     */
    @Autowired
    private IClientGetter clientGetter;
    /**
     * Converts ScaleInfo to Scale and back, and ShopInfo to Shop.
     */
    @Autowired
    private RestDomainConverter restDomainConverter;

    @Override
    public Iterable<Scale> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<Scale> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    /**
     * Upserts by scale code, costing two remote calls: an existence check, then update or add.
     */
    @Override
    public <S extends Scale> S save(S entity) {
        try {
            // A null code makes exists return false without a remote call, so such a scale goes to
            // add.
            if (exists(entity.getCode())) {
                clientGetter.getClient().getScaleEntity().update(entity.getCode(), restDomainConverter.scaleToScaleInfo(entity));
            } else {
                clientGetter.getClient().getScaleEntity().add(restDomainConverter.scaleToScaleInfo(entity));
            }
        } catch (HttpStatusCodeException httpE) {
            HandingExceptions.illegalArgumentHandingException(httpE);
        }
        // Returns the same object it was given, not a value read back from the remote side.
        return entity;
    }

    @Override
    public <S extends Scale> Iterable<S> save(Iterable<S> entities) {
        // Saves one at a time, so n scales cost up to 2n remote calls. A failure partway leaves
        // the earlier ones already stored.
        for (Scale entity : entities) {
            save(entity);
        }
        return entities;
    }

    @Override
    public Scale findOne(String primaryKey) {
        // A null ScaleInfo from the client maps to a null result instead of being passed to the
        // converter.
        ScaleInfo scaleInfo = clientGetter.getClient().getScaleEntity().get(primaryKey);
        if (scaleInfo != null) {
            return restDomainConverter.scaleInfoToScale(scaleInfo);
        }
        return null;
    }

    @Override
    public boolean exists(String primaryKey) {
        // The null check avoids a remote call and gives save a defined add path for scales without
        // a code.
        if (primaryKey == null) {
            return false;
        }
        return clientGetter.getClient().getScaleEntity().exists(primaryKey);
    }

    @Override
    public Iterable<Scale> findAll(Iterable<String> iterable) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getScaleEntity().count();
    }

    @Override
    public void delete(String primaryKey) {
        clientGetter.getClient().getScaleEntity().delete(primaryKey);
    }

    @Override
    public void delete(Scale entity) {
        // Deletes by code alone; the rest of the entity is ignored.
        delete(entity.getCode());
    }

    @Override
    public void delete(Iterable<? extends Scale> entities) {
        // Issues one remote delete per scale, in iteration order.
        for (Scale entity : entities) {
            delete(entity.getCode());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public Scale findByIp(String ip) {
        // Looks up by IP on the remote side and returns null when nothing matches.
        ScaleInfo scaleInfo = clientGetter.getClient().getScaleEntity().getByIp(ip);
        if (scaleInfo == null) {
            return null;
        }
        return restDomainConverter.scaleInfoToScale(scaleInfo);
    }

    @Override
    public Scale findByCode(String code) {
        // Uses the same remote get as findOne, so findByCode and findOne return the same result
        // for a given code.
        ScaleInfo scaleInfo = clientGetter.getClient().getScaleEntity().get(code);
        if (scaleInfo == null) {
            return null;
        }
        return restDomainConverter.scaleInfoToScale(scaleInfo);
    }

    @Override
    public List<Scale> findByClusterId(String clusterId) {
        // Parents are not resolved here; each scale keeps whatever parent the converter produced.
        return scaleInfoToScale(clientGetter.getClient().getScaleEntity().findByClusterId(clusterId));
    }

    @Override
    public List<Scale> findAll() {
        // Fetches every scale, then replaces each parent stub with a fully converted Shop.
        List<Scale> scales = scaleInfoToScale(clientGetter.getClient().getScaleEntity().findAll());
        // Skips the shop request when there are no scales.
        if (!scales.isEmpty()) {
            // Loads all shops in one call so that each parent is resolved from the map, not by a
            // remote call per scale.
            Map<String, Shop> mapShops = shopInfosListToShopsMap(clientGetter.getClient().getShopsEntity().getShopInfosList());
            for (Scale scale : scales) {
                if (scale.getParent() != null) {
                    // The map is keyed by shop id and looked up by the parent's code. A parent
                    // code with no matching shop id leaves the scale's parent as null.
                    scale.setParent(mapShops.get(scale.getParent().getCode()));
                }
            }
        }
        return scales;
    }

    @Override
    public List<Scale> findByParentCode(String parentId) {
        // Fetches the shop once and sets that one Shop object as the parent of every scale found.
        ShopInfo shopInfo = clientGetter.getClient().getShopsEntity().getShop(parentId);
        List<Scale> scaleList;
        if (shopInfo != null) {
            Shop shop = restDomainConverter.shopInfoToShop(shopInfo);
            // The scale query reuses parentId as the shop code; it runs only if the shop lookup
            // succeeded.
            scaleList = scaleInfoToScale(clientGetter.getClient().getScaleEntity().findByShopCode(parentId));
            for (Scale scale : scaleList) {
                scale.setParent(shop);
            }
        } else {
            // An unknown shop yields Collections.emptyList(), which is immutable, so callers
            // adding to it get UnsupportedOperationException. When the shop is found, the list is
            // a mutable ArrayList.
            scaleList = Collections.emptyList();
        }
        return scaleList;
    }

    @Override
    public List<Scale> findInQueueModeByParentCode(String s) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Scale> findInQueueModeByClusterId(String s) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Scale> findByCodeAndParent(String s, String s1) {
        throw new NotImplementedException("");
    }

    @Override
    public List<Scale> findByTmcscalegroupcode(String code) {
        return scaleInfoToScale(clientGetter.getClient().getScaleEntity().findByTmcscalegroupcode(code));
    }

    /**
     * Converts in order into a new ArrayList. A null input list gives an empty list rather than
     * null.
     */
    private List<Scale> scaleInfoToScale(List<ScaleInfo> scaleInfos) {
        List<Scale> scales = new ArrayList<>();
        if (scaleInfos != null) {
            for (ScaleInfo scaleInfo : scaleInfos) {
                scales.add(restDomainConverter.scaleInfoToScale(scaleInfo));
            }
        }
        return scales;
    }

    private Map<String, Shop> shopInfosListToShopsMap(List<ShopInfo> shopInfos) {
        Map<String, Shop> mapShops = new HashMap<>();
        for (ShopInfo shopInfo : shopInfos) {
            // If several ShopInfo share an id, the first one is kept and later ones are skipped
            // without conversion.
            if (!mapShops.containsKey(shopInfo.getId())) {
                mapShops.put(shopInfo.getId(), restDomainConverter.shopInfoToShop(shopInfo));
            }
        }
        return mapShops;
    }

    /**
     * The getter and setter expose the client source, so it can be replaced after injection.
     */
    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    /**
     * The getter and setter expose the converter in the same way.
     */
    public RestDomainConverter getRestDomainConverter() {
        return restDomainConverter;
    }

    public void setRestDomainConverter(RestDomainConverter restDomainConverter) {
        this.restDomainConverter = restDomainConverter;
    }

    @Override
    public List<Scale> getScaleCodesByParentCode(String parentId) {
        throw new NotImplementedException("");
    }

	@Override
	public int getCountByParentCode(String parentId) {
		 throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findInQueueModeByShopcodeIn(List<String> shopcodes) {
		throw new NotImplementedException("");
	}

	@Override
	public int getCountInQueueModeByShopcodeIn(List<String> shopcodeIn) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByParentCodeWithoutParent(String parentCode) {
		throw new NotImplementedException("");
	}

	@Override
	public Long ping(Scale scale) {
		// Pings the remote side by scale code and returns whatever Long the client returns,
		// possibly null.
		return clientGetter.getClient().getScaleEntity().ping(scale.getCode());
	}

	@Override
	public List<Scale> findByTagIdWithoutRefs(List<ObjectId> tagId, String clusterId, List<String> restIds) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findAllScalesWithoutRefs(String clusterId, List<String> restIds) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByParentCodeWithoutRefs(String parentCode, String clusterId, List<String> restIds) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findWithOnlyParentId(StringFilter filter, String sort) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByParentId(String restId, String code) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByParentIdsWithOnlyParentId(Set<String> parentCodes) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByTagIdWithoutRefs(List<ObjectId> tagId, List<String> refs) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByParentCodeAndTagIdWithoutRefs(String parentCode, List<ObjectId> tagId, List<String> refs) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findAllScalesWithoutRefs(List<String> refs) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByParentCodeWithoutRefs(String parentCode, List<String> refs) {
		throw new NotImplementedException("");
	}

	@Override
	public boolean existsByIp(String ip) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByCategoryIdWithoutRefs(String categoryId) {
		throw new NotImplementedException("");
	}

	@Override
	public List<Scale> findByTagIdWithoutRefs(ObjectId tagId) {
		throw new NotImplementedException("");
	}

}
