/*
 * Serves the currency dictionary over REST on top of DictionaryBaseImpl, keyed by the integer
 * currency code. Each DTO prepared after a find or before sending gets its payforbiddance list,
 * found through payforbiddancesImpl by "valutcode" equal to the code. Adding, updating and
 * deleting a currency carry that nested list along through the same helper. Add and update checks
 * default a missing stat to 0 and allow at most one record with stat 2.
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
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.ValutRepository;
import su.obvaza.meldevex.dao.domain.Valut;
import su.obvaza.meldevex.rest.v2.api.ValutsApi;
import su.obvaza.meldevex.rest.v2.api.models.PayforbiddanceDto;
import su.obvaza.meldevex.rest.v2.api.models.ValutDto;
import su.obvaza.meldevex.rest.v2.mapper.ValutsMapper;

@Component
@Dictionary
public class ValutsImpl extends DictionaryBaseImpl<Valut, ValutDto, Integer, Integer> implements ValutsApi.Interface {

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Autowired
    private ObjectRepositoryCustom<Valut, Integer> api;

    @Autowired
    private ValutRepository crud;

    /**
     * Entity and DTO both use the currency code as id, so base class lookups and DTO ids agree.
     */
    @Override
    protected Integer getId(Valut obj) {
        return obj.getCode();
    }

    @Override
    public Integer getIdForDTO(ValutDto dtoObj) {
        return dtoObj.getCode();
    }

    @Override
    protected void setIdToDTO(ValutDto dtoObj, Integer id) {
        dtoObj.setCode(id);
    }

    @Override
    protected PagingAndSortingRepository<Valut, Integer> getRepository() {
        // Raw cast of the injected repository to the paging type the base class works with.
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Valut, Integer> getCustomRepository() {
        return api;
    }

    @Autowired
    private PayforbiddancesImpl payforbiddancesImpl;

    /**
     * Loads the payforbiddance entries whose "valutcode" matches this DTO's code, as a string, and
     * stores them on the DTO; a null code throws NullPointerException at toString.
     */
    private ValutDto enrichmentValut(ValutDto result)
    {
        result.setPayforbiddance((List) enrichmentObject(result.getCode().toString(), payforbiddancesImpl, "valutcode"));
        return result;
    }

    @Override
    protected ValutDto prepareAfterFind(ValutDto dtoObj) {
        // Base preparation runs first so enrichment works on the already prepared DTO.
        ValutDto result = super.prepareAfterFind(dtoObj);
        return enrichmentValut(result);
    }

    @Override
    protected ValutDto prepareBeforeSending(ValutDto dtoObj) {
        ValutDto result = super.prepareAfterFind(dtoObj);
        return enrichmentValut(result);
    }


    @Override
    public void postAdd(ValutDto body, Integer valutCode, Authentication principal, HttpServletRequest request) throws Exception {
        // The currency is added through the base class first, then the body's payforbiddance
        // entries are added as nested objects.
        super.postAdd(body, valutCode, principal, request);

        //Добавление payforbiddance
        List<PayforbiddanceDto> payforbiddance = body.getPayforbiddance();
        addNestedObject(payforbiddancesImpl, payforbiddance, principal, request);
    }

    @Override
    public void prepareBeforeUpdate(ValutDto body, Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        // After base preparation, the body's payforbiddance list is passed with the id as
        // "valutcode" so nested entries follow the update.
        updatingNestedObjects(payforbiddancesImpl, id.toString(), body.getPayforbiddance(), "valutcode", principal, request);
    }

    //Если удаляем объект, то и payforbiddance удаляем
    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // Runs after the base check, so nested entries are deleted only if that check does not
        // throw.
        List<PayforbiddanceDto> payforbiddance = (List<PayforbiddanceDto>) enrichmentObject(id.toString(), payforbiddancesImpl, "valutcode");
        deleteNestedObject(payforbiddancesImpl, payforbiddance, principal, request);

    }

    private static final String VALUT_UNIQUE_ERROR =
        "Не соблюдена уникальность валют. Базовая валюта может быть только одна.";

    @Override
    protected void checkForUpdate(ValutDto body, Integer id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);

        // A null field list means every field is checked; otherwise stat is checked only when
        // "stat" is listed.
        if (fields == null || fields.contains("stat")) {
            if (body.getStat() == null) {
                body.setStat(0);
            } else {
                if (body.getStat() == 2) {
                    // Example: one stored record has stat 2; if it is this id the update passes,
                    // but if this id's stored stat is 0 it throws; two or more always throw.
                    long count = api.count(new FilterBuilder().add("stat", 2L,2L).build());
                    if (count > 1 || (count == 1 && crud.findOne(id).getStat() != 2)) {
                        throw new IllegalArgumentException(VALUT_UNIQUE_ERROR);
                    }
                }
            }
        }
    }


    @Override
    protected void checkForAdd(ValutDto body, Authentication user, HttpServletRequest request) throws Exception {
        // Unlike update, any existing stat 2 record blocks adding another, since the new record
        // cannot be that one.
        if (body.getStat() == null) {
            body.setStat(0);
        } else {
            if (body.getStat() == 2) {
                if (api.count(new FilterBuilder().add("stat", 2L,2L).build()) > 0) {
                    throw new IllegalArgumentException( VALUT_UNIQUE_ERROR);
                }
            }
        }
    }

    @Override
    protected DtoMapper<Valut, ValutDto> getMapStructMapper() {
        return ValutsMapper.INSTANCE;
    }
}
