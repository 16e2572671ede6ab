/*
 * Serves REST operations for time restrictions as a dictionary resource over DictionaryBaseImpl,
 * keyed by an Integer id. Their catalog restrictions are kept in step through CatalogRestrictsImpl
 * and are linked by their restrictId field. Found DTOs are filled with the catalog restrictions
 * whose restrictId matches. Add creates the nested entries once the parent has its id. Update
 * passes the given list to the base nested-update helper, and delete removes the linked catalog
 * restrictions during the delete check.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.TimeRestrictRepository;
import su.obvaza.meldevex.dao.domain.TimeRestrict;
import su.obvaza.meldevex.rest.v2.api.TimeRestrictsApi;
import su.obvaza.meldevex.rest.v2.api.models.CatalogRestrictDto;
import su.obvaza.meldevex.rest.v2.api.models.TimeRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.TimeRestrictsMapper;

@Component
@Dictionary
public class TimeRestrictsImpl extends DictionaryBaseImpl<TimeRestrict, TimeRestrictDto, Integer, Integer>
        implements TimeRestrictsApi.Interface {
    /**
     * Field on catalog restrictions that holds the owning time restriction id; used both for
     * lookups and for nested updates.
     */
    private static final String RELATION_FIELD_NAME_FOR_CATALOG_RESTRICT = "restrictId";

    @Autowired
    private ObjectRepositoryCustom<TimeRestrict, Integer> api;

    @Autowired
    private TimeRestrictRepository crud;

    @Autowired
    private CatalogRestrictsImpl catalogRestrictsImpl;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(TimeRestrict obj) {
        return obj.getTimeRestrictId();
    }

    @Override
    public Integer getIdForDTO(TimeRestrictDto dtoObj) {
        return dtoObj.getTimeRestrictId();
    }

    @Override
    protected void setIdToDTO(TimeRestrictDto dtoObj, Integer id) {
        dtoObj.setTimeRestrictId(id);
    }

    @Override
    protected PagingAndSortingRepository<TimeRestrict, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<TimeRestrict, Integer> getCustomRepository() {
        return api;
    }

    /**
     * Replaces the DTO's catalog restrictions with those found by enrichmentObject, which looks
     * them up with the id as a string; id 7 looks up restrictId "7". A null id throws
     * NullPointerException on toString.
     */
    private TimeRestrictDto enrichmentTimeRestrict(TimeRestrictDto result) {
        result.setCatalogRestricts((List<CatalogRestrictDto>) enrichmentObject(
                result.getTimeRestrictId().toString(),
                catalogRestrictsImpl,
                RELATION_FIELD_NAME_FOR_CATALOG_RESTRICT));
        return result;
    }

    @Override
    protected TimeRestrictDto prepareAfterFind(TimeRestrictDto dtoObj) {
        TimeRestrictDto result = super.prepareAfterFind(dtoObj);
        return enrichmentTimeRestrict(result);
    }

    @Override
    protected TimeRestrictDto prepareBeforeSending(TimeRestrictDto dtoObj) {
        TimeRestrictDto result = super.prepareAfterFind(dtoObj);
        return enrichmentTimeRestrict(result);
    }

    @Override
    public void postAdd(TimeRestrictDto body, Integer timeRestrictId, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Runs after the parent is stored under timeRestrictId. Each nested item gets that id as
        // its restrictId before creation, so id 12 sets restrictId 12 on every entry.
        super.postAdd(body, timeRestrictId, principal, request);
        List<CatalogRestrictDto> catalogRestricts = body.getCatalogRestricts();
        // A null or empty list creates no catalog restrictions.
        if (CollectionUtils.isNotEmpty(catalogRestricts)) {
            catalogRestricts.forEach(e -> e.setRestrictId(timeRestrictId));
            addNestedObject(catalogRestrictsImpl, catalogRestricts, principal, request);
        }
    }

    @Override
    public void prepareBeforeUpdate(TimeRestrictDto body, Integer id, Authentication principal, HttpServletRequest request)
            throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        // A null list leaves the stored catalog restrictions untouched, while an empty list is
        // still passed to updatingNestedObjects.
        if (body.getCatalogRestricts() != null) {
            body.getCatalogRestricts().forEach(e -> e.setRestrictId(body.getTimeRestrictId()));
            updatingNestedObjects(catalogRestrictsImpl, id.toString(), body.getCatalogRestricts(),
                    RELATION_FIELD_NAME_FOR_CATALOG_RESTRICT, principal, request);
        }
    }

    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // Once the base check passes, the linked catalog restrictions are looked up and removed
        // here, so they are already gone when this check returns.
        List<CatalogRestrictDto> catalogRestricts = (List<CatalogRestrictDto>) enrichmentObject(id.toString(),
                catalogRestrictsImpl, RELATION_FIELD_NAME_FOR_CATALOG_RESTRICT);
        if (CollectionUtils.isNotEmpty(catalogRestricts)) {
            deleteNestedObject(catalogRestrictsImpl, catalogRestricts, principal, request);
        }
    }

    @Override
    protected DtoMapper<TimeRestrict, TimeRestrictDto> getMapStructMapper() {
        return TimeRestrictsMapper.INSTANCE;
    }
}
