/*
 * Serves aspect schemes as a dictionary resource and manages each scheme's aspect value sets
 * through AspectValueSetsImpl, linked by the aspectSchemeCode field. Found and outgoing DTOs get
 * their value set list refilled from the nested component. Adding a scheme stamps the new scheme
 * code on each supplied value set and adds them. Updating stamps the body's code and passes the
 * list to the nested-update helper keyed on the path id. The delete check removes the scheme's
 * value sets. The scheme code is the id and is turned into a string for every nested lookup.
 */
package su.obvaza.meldevex.rest.v2;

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
import su.obvaza.meldevex.dao.AspectSchemeRepository;
import su.obvaza.meldevex.dao.domain.AspectScheme;
import su.obvaza.meldevex.rest.v2.api.AspectSchemesApi;
import su.obvaza.meldevex.rest.v2.api.models.AspectSchemeDto;
import su.obvaza.meldevex.rest.v2.api.models.AspectValueSetDto;
import su.obvaza.meldevex.rest.v2.mapper.AspectSchemesMapper;

@Component
@Dictionary
public class AspectSchemesImpl extends DictionaryBaseImpl<AspectScheme, AspectSchemeDto, Integer, Integer> implements AspectSchemesApi.Interface {
    @Autowired
    private ObjectRepositoryCustom<AspectScheme, Integer> api;
    @Autowired
    private AspectSchemeRepository crud;
    @Autowired
    private AspectValueSetsImpl aspectValueSetsImpl;

    @Override
    @PostConstruct
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(AspectScheme obj) {
        return obj.getAspectSchemeCode();
    }

    @Override
    public Integer getIdForDTO(AspectSchemeDto dtoObj) {
        return dtoObj.getAspectSchemeCode();
    }

    @Override
    protected void setIdToDTO(AspectSchemeDto dtoObj, Integer id) {
        dtoObj.setAspectSchemeCode(id);
    }

    @Override
    protected PagingAndSortingRepository<AspectScheme, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<AspectScheme, Integer> getCustomRepository() {
        return api;
    }

    /**
     * Overwrites the DTO's value set list with the result of enrichmentObject for this scheme code
     * under aspectSchemeCode; a null scheme code throws on toString().
     */
    private AspectSchemeDto enrichmentAspectScheme(AspectSchemeDto result) {
        result.setAspectValueSet((List<AspectValueSetDto>) enrichmentObject(result.getAspectSchemeCode().toString(), aspectValueSetsImpl, "aspectSchemeCode"));
        return result;
    }

    @Override
    protected AspectSchemeDto prepareAfterFind(AspectSchemeDto dtoObj) {
        AspectSchemeDto result = super.prepareAfterFind(dtoObj);
        return enrichmentAspectScheme(result);
    }

    @Override
    protected AspectSchemeDto prepareBeforeSending(AspectSchemeDto dtoObj) {
        AspectSchemeDto result = super.prepareBeforeSending(dtoObj);
        return enrichmentAspectScheme(result);
    }

    /**
     * Calls the base add first, then sets every value set's aspectSchemeCode to the new scheme id
     * before adding them. There is no null check, so a body whose value set list is null throws
     * NullPointerException after super.postAdd has already run.
     */
    @Override
    public void postAdd(AspectSchemeDto body, Integer aspectSchemeId, Authentication principal, HttpServletRequest request) throws Exception {
        super.postAdd(body, aspectSchemeId, principal, request);
        List<AspectValueSetDto> aspectValueSet = body.getAspectValueSet();
        aspectValueSet.forEach(e -> e.setAspectSchemeCode(aspectSchemeId));
        addNestedObject(aspectValueSetsImpl, aspectValueSet, principal, request);
    }

    /**
     * Value sets take their aspectSchemeCode from the body while the nested update is keyed on the
     * path id. A null value set list throws NullPointerException before updatingNestedObjects is
     * reached.
     */
    @Override
    public void prepareBeforeUpdate(AspectSchemeDto body, Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, principal, request);
        Integer aspectSchemeId = body.getAspectSchemeCode();
        body.getAspectValueSet().forEach(e -> e.setAspectSchemeCode(aspectSchemeId));
        updatingNestedObjects(aspectValueSetsImpl, id.toString(), body.getAspectValueSet(), "aspectSchemeCode", principal, request);
    }

    /**
     * Once the base check returns, the scheme's value sets are looked up by aspectSchemeCode and
     * deleted; a throwing base check leaves them in place.
     */
    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        List<AspectValueSetDto> aspectValueSet = (List<AspectValueSetDto>) enrichmentObject(id.toString(), aspectValueSetsImpl, "aspectSchemeCode");
        deleteNestedObject(aspectValueSetsImpl, aspectValueSet, principal, request);
    }

    @Override
    protected DtoMapper<AspectScheme, AspectSchemeDto> getMapStructMapper() {
        return AspectSchemesMapper.INSTANCE;
    }
}
