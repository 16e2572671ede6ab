/*
 * Serves macros as a dictionary whose DTOs carry their parameters; the parameters are stored
 * separately and linked by a macroCode equal to the macro id. Found and outgoing DTOs are filled
 * with parameters looked up through MacroParametersImpl. Adding, updating and deleting a macro
 * carry the same operation over to its parameters through the base helpers. A macro that any
 * CmEvent still references by macroCode cannot be deleted.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.MacroRepository;
import su.obvaza.meldevex.dao.domain.CmEvent;
import su.obvaza.meldevex.dao.domain.Macro;
import su.obvaza.meldevex.rest.v2.api.MacrosApi;
import su.obvaza.meldevex.rest.v2.api.models.MacroDto;
import su.obvaza.meldevex.rest.v2.api.models.MacroParameterDto;
import su.obvaza.meldevex.rest.v2.mapper.MacrosMapper;

@Dictionary
@Component
public class MacrosImpl extends DictionaryBaseImpl<Macro, MacroDto, Integer, Integer> implements MacrosApi.Interface {

    @Autowired
    private ObjectRepositoryCustom<Macro, Integer> api;
    @Autowired
    private MacroRepository crud;

    @Autowired
    private MacroParametersImpl paramImpl;

    /**
     * Read only in checkForDelete, to find events that still reference the macro.
     */
    @Autowired
    private ObjectRepositoryCustom<CmEvent, String> cmEventRepository;


    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(Macro obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(MacroDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(MacroDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Macro, Integer> getRepository() {
        return (PagingAndSortingRepository<Macro, Integer>) crud;
    }

    @Override
    public ObjectRepositoryCustom<Macro, Integer> getCustomRepository() {
        return api;
    }

    /**
     * Looks up the parameters whose macroCode equals this macro's id and stores them in the DTO;
     * for macro 12 the search value is "12".
     */
    private MacroDto enrichmentMacros(MacroDto result) {
        result.setMacroParameter((List<MacroParameterDto>)
                enrichmentObject(result.getId().toString(), paramImpl, "macroCode"));
        return result;
    }

    @Override
    protected MacroDto prepareAfterFind(MacroDto dtoObj) {
        MacroDto result = super.prepareAfterFind(dtoObj);
        // Every DTO returned by a find gets its parameter list attached.
        return enrichmentMacros(result);
    }


    @Override
    protected MacroDto prepareBeforeSending(MacroDto dtoObj) {
        // Applies the parent's after-find step and the same parameter lookup, so DTOs being sent
        // have the same shape as found ones.
        MacroDto result = super.prepareAfterFind(dtoObj);
        return enrichmentMacros(result);
    }

    @Override
    public void postAdd(MacroDto body, Integer macroId, Authentication principal, HttpServletRequest request) throws Exception {
        // The macro is stored first, so macroId exists; each parameter then receives it as
        // macroCode before being added.
        super.postAdd(body, macroId, principal, request);
        List<MacroParameterDto> param = body.getMacroParameter();
        param.forEach(e -> e.setMacroCode(macroId));
        addNestedObject(paramImpl, param, principal, request);
    }

    @Override
    public void prepareBeforeUpdate(MacroDto body, Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        // Sent parameters take macroCode from body.getId(), while the stored ones are looked up
        // under the path id; both are handed to updatingNestedObjects.
        body.getMacroParameter().forEach(e -> e.setMacroCode(body.getId()));
        updatingNestedObjects(paramImpl,
                id.toString(),
                body.getMacroParameter(),
                "macroCode", principal, request);
    }

    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // Deletion is refused when any event has a macroCode equal to this id; the exception
        // message lists the names of those events.
        Multimap<String, AbstractFilter> filters = new FilterBuilder().add("macroCode", id.toString()).build();
        List<CmEvent> eventUsed = cmEventRepository.find(filters, ObjectConverterType.PLAIN);
        if (!CollectionUtils.isEmpty(eventUsed)) {
            throw new IllegalArgumentException(String.format("Can't remove macros because it using by event: %s", StringUtils.join(
                    eventUsed.stream().map(CmEvent::getEventName).collect(Collectors.toList())
            )));
        }
        // delete composite items
        List<MacroParameterDto> param = (List<MacroParameterDto>) enrichmentObject(id.toString(),
                paramImpl, "macroCode");
        // Parameters are deleted only after the event check passes, so a refused delete leaves
        // them in place.
        deleteNestedObject(paramImpl, param, principal, request);
    }

    @Override
    protected DtoMapper<Macro, MacroDto> getMapStructMapper() {
        // The shared MapStruct instance converts between Macro and MacroDto.
        return MacrosMapper.INSTANCE;
    }
}
