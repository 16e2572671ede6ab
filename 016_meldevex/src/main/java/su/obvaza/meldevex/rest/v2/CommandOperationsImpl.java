/*
 * Serves command operations as a dictionary REST resource on top of DictionaryBaseImpl, which this
 * class supplies with its repositories, id accessors and MapStruct mapper. Startup registers an
 * extra "excludeCommandMenu" filter converter and then runs the base setup. Deletion is guarded:
 * after the base check, the command id is looked up in role-command and CmAction records, and any
 * match blocks removal with an IllegalArgumentException naming the users.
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
import su.obvaza.meldevex.dao.CommandOperationRepository;
import su.obvaza.meldevex.dao.domain.CmAction;
import su.obvaza.meldevex.dao.domain.CommandOperation;
import su.obvaza.meldevex.dao.domain.RoleCommand;
import su.obvaza.meldevex.rest.v2.api.CommandOperationsApi;
import su.obvaza.meldevex.rest.v2.api.models.CommandOperationDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ExcludeCommandMenuCommandOperationFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.CommandOperationsMapper;

@Component
@Dictionary
public class CommandOperationsImpl extends DictionaryBaseImpl<CommandOperation, CommandOperationDto, Integer, Integer> implements CommandOperationsApi.Interface {

    /**
     * Custom repository handed to the base class through getCustomRepository.
     */
    @Autowired
    private ObjectRepositoryCustom<CommandOperation, Integer> api;
    @Autowired
    private ObjectRepositoryCustom<RoleCommand, Integer> roleCommandRepository;
    @Autowired
    private ObjectRepositoryCustom<CmAction, Integer> cmActionRepository;
    @Autowired
    private CommandOperationRepository crud;
    @Autowired
    private ExcludeCommandMenuCommandOperationFilterConverter excludeCommandMenuCommandOperationFilterConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Added before super.postConstruct() so the converter is already registered when the base
        // initialisation runs.
        addCustomFilterConverter("excludeCommandMenu", excludeCommandMenuCommandOperationFilterConverter);
        super.postConstruct();
    }

    protected Integer getId(CommandOperation obj) {
        return obj.getId();
    }

    public Integer getIdForDTO(CommandOperationDto dtoObj) {
        return dtoObj.getId();
    }

    protected void setIdToDTO(CommandOperationDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }


    @Override
    protected PagingAndSortingRepository< CommandOperation, Integer > getRepository() {
        // Raw cast: crud is declared as CommandOperationRepository and is exposed as the paging
        // repository the base class works with.
        return (PagingAndSortingRepository)crud;
    }

    @Override
    public ObjectRepositoryCustom<CommandOperation, Integer> getCustomRepository() {
        return api;
    }


    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);

        // One filter serves both lookups below: commandCode equal to the id in string form, so id
        // 7 is matched as "7".
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("commandCode", id.toString())
                .build();

        List<RoleCommand> commandRoleused = roleCommandRepository.find(filters, ObjectConverterType.PLAIN);
        // Any role command using this code stops the delete here, listing the role command ids,
        // before CmAction is even queried.
        if(!CollectionUtils.isEmpty(commandRoleused)){
            throw new IllegalArgumentException(String.format("Can't remove command because it using by command user: %s", StringUtils.join(commandRoleused.stream().map(RoleCommand::getId).collect(Collectors.toList()))));
        }

        // Same filter against CmAction; matches are reported by their action code rather than by
        // id.
        List<CmAction> actionRoleused = cmActionRepository.find(filters, ObjectConverterType.PLAIN);
        if(!CollectionUtils.isEmpty(actionRoleused)){
            throw new IllegalArgumentException(String.format("Can't remove command because it using by CmAction: %s", StringUtils.join(actionRoleused.stream().map(CmAction::getCmActionCode).collect(Collectors.toList()))));
        }
    }

    @Override
    protected DtoMapper<CommandOperation, CommandOperationDto> getMapStructMapper() {
        // Shared static mapper instance used by the base class for entity and DTO conversion.
        return CommandOperationsMapper.INSTANCE;
    }
}
