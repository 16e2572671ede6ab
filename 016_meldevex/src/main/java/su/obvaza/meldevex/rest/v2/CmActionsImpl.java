/*
 * Serves CmAction records as a dictionary resource keyed by their integer cmActionCode, with their
 * action parameters kept as nested objects handled through ActionParametersImpl. Reads attach the
 * parameters to each DTO. Adds stamp the parameters with the new code and store them after the
 * action, and updates pass them to updatingNestedObjects. Deletion is refused while macros or
 * keyboard keys reference the action; otherwise the action's parameters are removed first. Adds,
 * and updates that touch commandCode, reject actions bound to the COMMAND_MENU command operation.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.Dictionary;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.dao.CmActionRepository;
import su.obvaza.meldevex.dao.CommandOperationRepository;
import su.obvaza.meldevex.dao.domain.CmAction;
import su.obvaza.meldevex.dao.domain.CommandOperation;
import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.dao.domain.KbKeyPK;
import su.obvaza.meldevex.dao.domain.Macro;
import su.obvaza.meldevex.dao.domain.MacroParameter;
import su.obvaza.meldevex.rest.v2.api.CmActionsApi;
import su.obvaza.meldevex.rest.v2.api.models.ActionParameterDto;
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ExcludeCommandMenuCmActionFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.CmActionsMapper;

@Component
@Dictionary
public class CmActionsImpl extends DictionaryBaseImpl<CmAction, CmActionDto, Integer, Integer> implements
        CmActionsApi.Interface
{
    @Autowired
    private ObjectRepositoryCustom<CmAction, Integer> api;
    @Autowired
    private CmActionRepository crud;
    @Autowired
    private ObjectRepositoryCustom<MacroParameter, Integer> macroParameterRepository;
    @Autowired
    private ObjectRepositoryCustom<Macro, Integer> macroRepository;
    @Autowired
    private ObjectRepositoryCustom<KbKey, KbKeyPK> kbKeyRepository;
    @Autowired
    private ActionParametersImpl actionParametersImpl;
    @Autowired
    private ExcludeCommandMenuCmActionFilterConverter excludeCommandMenuCmActionFilterConverter;
    @Autowired
    private CommandOperationRepository commandOperationsRepo;

    @Override
    public void postConstruct()
    {
        // The "excludeCommandMenu" converter is registered before the base initialisation runs.
        addCustomFilterConverter("excludeCommandMenu", excludeCommandMenuCmActionFilterConverter);
        super.postConstruct();
    }

    @Override
    protected Integer getId(CmAction obj)
    {
        return obj.getCmActionCode();
    }

    @Override
    public Integer getIdForDTO(CmActionDto dtoObj)
    {
        return dtoObj.getCmActionCode();
    }

    @Override
    protected void setIdToDTO(CmActionDto dtoObj, Integer id)
    {
        dtoObj.setCmActionCode(id);
    }

    @Override
    protected PagingAndSortingRepository<CmAction, Integer> getRepository()
    {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<CmAction, Integer> getCustomRepository()
    {
        return api;
    }

    private CmActionDto enrichmentCmAction(CmActionDto result)
    {
        // Parameters are fetched by enrichmentObject, using the action code as a string matched
        // against the "cmActionCode" field of the parameters resource. A DTO without a
        // cmActionCode fails on toString.
        result.setActionParameter((List) enrichmentObject(
                result.getCmActionCode().toString(),
                actionParametersImpl, "cmActionCode"));
        return result;
    }

    @Override
    protected CmActionDto prepareAfterFind(CmActionDto dtoObj)
    {
        CmActionDto result = super.prepareAfterFind(dtoObj);
        return enrichmentCmAction(result);
    }

    @Override
    protected CmActionDto prepareBeforeSending(CmActionDto dtoObj)
    {
        // Applies the same base step and the same parameter enrichment as prepareAfterFind, so
        // DTOs being sent carry their parameters just as found ones do.
        CmActionDto result = super.prepareAfterFind(dtoObj);
        return enrichmentCmAction(result);
    }

    @Override
    public void postAdd(CmActionDto body, Integer cmActionId, Authentication principal, HttpServletRequest request)
            throws Exception
    {
        // Each parameter is stamped with cmActionId, the code of the newly stored action, before
        // being added as a nested object. The body must carry a non-null parameter list, because
        // forEach is called on it directly.
        List<ActionParameterDto> parameter = body.getActionParameter();
        parameter.forEach(e -> e.setCmActionCode(cmActionId));
        addNestedObject(actionParametersImpl, parameter, principal, request);
    }

    @Override
    public void prepareBeforeUpdate(CmActionDto body, Integer id,
                                    Authentication principal, HttpServletRequest request)
            throws Exception
    {
        super.prepareBeforeUpdate(body, id, principal, request);
        // Each parameter takes the code carried in the body, while the nested update is matched on
        // the path id, converted to a string, under the "cmActionCode" field.
        body.getActionParameter().forEach(e -> e.setCmActionCode(body.getCmActionCode()));
        updatingNestedObjects(actionParametersImpl, id.toString(),
                body.getActionParameter(),
                "cmActionCode", principal, request);
    }

    /**
     * Нельзя удалить действие, которое используют макросы ИЛИ клавиши
     *
     * @param id        идентификатор элемента
     * @param principal информация о залогиненном пользователе
     * @param request   исходный http-запрос от клиента
     */
    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request)
    {
        super.checkForDelete(id, principal, request);

        List<Macro> macrosUsed = new ArrayList<>();
        // The same cmActionCode filter is reused for the macro parameter lookup and the keyboard
        // key lookup.
        Multimap<String, AbstractFilter> filters = new FilterBuilder().add("cmActionCode", id.toString()).build();
        List<MacroParameter> param = macroParameterRepository.find(filters, ObjectConverterType.PLAIN);
        if (CollectionUtils.isNotEmpty(param)) {
            // distinct works on MacroParameter objects, not on the mapped codes, so the list can
            // still hold repeated or null macro codes. It serves only as the "id" filter for
            // loading the macros whose names go into the error.
            List<String> uniqueMacrosParamUsed = param.stream().distinct()
                    .map(mp -> mp.getMacroCode() == null ? null : mp.getMacroCode().toString())
                    .collect(Collectors.toList());
            macrosUsed.addAll(macroRepository.find(new FilterBuilder().add("id", uniqueMacrosParamUsed).build(), ObjectConverterType.PLAIN));
        }
        if (!CollectionUtils.isEmpty(macrosUsed)) {
            throw new IllegalArgumentException(String.format("Can't remove actions because it using by macros: %s",
                StringUtils.join(macrosUsed.stream().map(Macro::getMacroName).collect(Collectors.toList()))));
        }

        // Keyboard keys are checked only after macros, so an action used by both reports only the
        // macros.
        List<KbKey> kbKeyUsed = kbKeyRepository.find(filters, ObjectConverterType.PLAIN);
        if (!CollectionUtils.isEmpty(kbKeyUsed)) {
            throw new IllegalArgumentException(String.format("Can't remove action because it using by keyboard key: %s",
                StringUtils.join(kbKeyUsed.stream().map(e -> e.getPk().getKeycode()).collect(Collectors.toList()))));
        }

        // Reached only when neither check threw. The action's parameters are loaded and deleted as
        // nested objects here, inside the check, before the inherited delete of the action itself.
        List<ActionParameterDto> parameter = (List<ActionParameterDto>)
                enrichmentObject(id.toString(), actionParametersImpl, "cmActionCode");
        deleteNestedObject(actionParametersImpl, parameter, principal, request);
    }

    @Override
    protected void checkForAdd(CmActionDto body) throws Exception
    {
        super.checkForAdd(body);
        checkCommandMenu(body);
    }

    @Override
    protected void checkForUpdate(CmActionDto body, Integer id, List<String> fields) throws Exception
    {
        super.checkForUpdate(body, id, fields);
        // A null field list counts as a full update, so the command-menu check runs. For a partial
        // update it runs only when "commandCode" is among the fields.
        if (fields == null || fields.contains("commandCode")) {
            checkCommandMenu(body);
        }
    }

    private void checkCommandMenu(CmActionDto body) throws IllegalArgumentException {
        Integer commandCode = body.getCommandCode();
        // A null command code, or a code with no matching CommandOperation, passes. Only an
        // operation whose command name is exactly "COMMAND_MENU" is rejected with
        // IllegalArgumentException.
        if (commandCode != null) {
            CommandOperation findedCommandOperation = commandOperationsRepo.findOne(commandCode);
            if (findedCommandOperation != null && ("COMMAND_MENU").equals(findedCommandOperation.getCommandName())) {
                throw new IllegalArgumentException("Adding command menu on rest is deprecated");
            }
        }
    }

    @Override
    protected DtoMapper<CmAction, CmActionDto> getMapStructMapper()
    {
        return CmActionsMapper.INSTANCE;
    }
}
