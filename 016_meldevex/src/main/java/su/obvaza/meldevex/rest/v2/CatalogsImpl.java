/*
 * Serves catalogs as a dictionary on DictionaryBaseImpl, keyed by catalogid. Delete, a change of
 * catalogid and add-with-copy are handed to TransactionUtils together with this instance. Each of
 * these runs between setDataSourse and resetDataSource, so the work targets the data source chosen
 * by shop and cluster, and the previous lookup is restored afterwards. Updates that keep the same
 * id go straight to the base class.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CatalogRepository;
import su.obvaza.meldevex.dao.domain.Catalog;
import su.obvaza.meldevex.rest.util.TransactionUtils;
import su.obvaza.meldevex.rest.v2.api.CatalogsApi;
import su.obvaza.meldevex.rest.v2.api.models.CatalogDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.UpdateContentDto;
import su.obvaza.meldevex.rest.v2.mapper.CatalogsMapper;

@Component
@Dictionary
public class CatalogsImpl extends DictionaryBaseImpl<Catalog, CatalogDto, Integer, Integer> implements CatalogsApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Catalog, Integer> api;

    @Autowired
    private CatalogRepository crud;

    /**
     * Its transactional methods receive this instance as their last argument.
     */
    @Autowired
    private TransactionUtils transactionalUtils;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(Catalog obj) {
        return obj.getCatalogid();
    }

    @Override
    public Integer getIdForDTO(CatalogDto dtoObj) {
        return dtoObj.getCatalogid();
    }

    @Override
    protected void setIdToDTO(CatalogDto dtoObj, Integer id) {
        dtoObj.setCatalogid(id);
    }

    @Override
    protected PagingAndSortingRepository<Catalog, Integer> getRepository() {
        return crud;
    }

    @Override
    public ObjectRepositoryCustom<Catalog, Integer> getCustomRepository() {
        return api;
    }

    @Override
    public void delete(Integer body, String shopId, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // The previous lookup key is saved first, and the finally block restores it even when the
        // delete throws, so a failure does not leave the switched data source in place.
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            transactionalUtils.transactionalDelete(body, shopId, clusterId, principal, request, this);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    public void update(UpdateContentDto body, String shopId, String clusterId, List<String> fieldNames, Authentication principal, HttpServletRequest request) throws Exception {
        // The object is read as a raw LinkedHashMap. If its "catalogid" entry is missing, the
        // result is null, and a non-Integer entry fails the cast.
        Integer oldCatalogId = (Integer) ((LinkedHashMap) body.getObject()).get("catalogid");
        // Изменение catalogId обрабатывается отдельной транзакцией
        if (!body.getId().equals(oldCatalogId)) {
            String currentLookup = setDataSourse(shopId, clusterId);
            try {
                transactionalUtils.transactionalUpdate(body, oldCatalogId, shopId, clusterId, fieldNames, principal, request, this);
            } finally {
                resetDataSource(currentLookup);
            }
        } else {
            // This class does not switch the data source here; shopId and clusterId are passed
            // unchanged to the base update.
            super.update(body, shopId, clusterId, fieldNames, principal, request);
        }
    }

    @Override
    public SimpleStringDto addWithCopyTmc(CatalogDto newCatalog, String shopId, String clusterId, Integer oldCatalogId, Authentication principal, HttpServletRequest request) throws Exception {
        String currentLookup = setDataSourse(shopId, clusterId);
        try {
            // The return inside try still runs the finally, so the lookup is restored after
            // transactionalAdd yields its SimpleStringDto.
            return transactionalUtils.transactionalAdd(newCatalog, shopId, clusterId, oldCatalogId, principal, request, this);
        } finally {
            resetDataSource(currentLookup);
        }
    }

    @Override
    protected DtoMapper<Catalog, CatalogDto> getMapStructMapper() {
        return CatalogsMapper.INSTANCE;
    }

}
