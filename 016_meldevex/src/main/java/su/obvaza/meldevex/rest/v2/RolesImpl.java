/*
 * Serves roles as a dictionary over REST v2 and keeps each role's nested commands and relations in
 * step with it. When a role DTO is found or sent, its commands (matched by roleCode) and relations
 * (matched by primaryRole) are loaded through the RoleCommandsImpl and RoleRelationsImpl beans and
 * attached. On add and update, the nested lists from the request body are stamped with the role id
 * and handed to those beans. A delete is refused if any relation names the role as secondaryRole
 * or any role-user row references it. Only after both checks pass are the role's own commands and
 * primary relations removed.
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
import su.obvaza.meldevex.dao.RoleRepository;
import su.obvaza.meldevex.dao.domain.Role;
import su.obvaza.meldevex.dao.domain.RoleRelation;
import su.obvaza.meldevex.dao.domain.RoleUser;
import su.obvaza.meldevex.rest.v2.api.RolesApi;
import su.obvaza.meldevex.rest.v2.api.models.RoleCommandDto;
import su.obvaza.meldevex.rest.v2.api.models.RoleDto;
import su.obvaza.meldevex.rest.v2.api.models.RoleRelationDto;
import su.obvaza.meldevex.rest.v2.mapper.RolesMapper;

@Component
@Dictionary
public class RolesImpl extends DictionaryBaseImpl<Role, RoleDto, Integer, Integer> implements RolesApi.Interface {

    /**
     * Used for filtered lookups of roles themselves. The next two custom repositories serve only
     * the reference checks in checkForDelete.
     */
    @Autowired
    private ObjectRepositoryCustom<Role, Integer> api;

    @Autowired
    private ObjectRepositoryCustom<RoleRelation, Integer> relationRepository;

    @Autowired
    private ObjectRepositoryCustom<RoleUser, Integer> roleUserRepository;

    @Autowired
    private RoleRepository crud;

    /**
     * Passed to the base helpers as the handlers for the nested command and relation lists.
     */
    @Autowired
    private RoleCommandsImpl roleCommandsImpl;

    @Autowired
    private RoleRelationsImpl roleRelationsImpl;

    @PostConstruct
    @Override
    public void postConstruct() {
        super.postConstruct();
    }

    @Override
    protected Integer getId(Role obj) {
        return obj.getId();
    }

    @Override
    public Integer getIdForDTO(RoleDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(RoleDto dtoObj, Integer id) {
        dtoObj.setId(id);
    }

    @Override
    protected PagingAndSortingRepository<Role, Integer> getRepository() {
        return (PagingAndSortingRepository) crud;
    }

    @Override
    public ObjectRepositoryCustom<Role, Integer> getCustomRepository() {
        return api;
    }

    @Override
    protected RoleDto prepareAfterFind(RoleDto dtoObj) {
        RoleDto result = super.prepareAfterFind(dtoObj);
        // Both the find path and the send path enrich, so a role DTO leaves this class with its
        // command and relation lists filled from storage, replacing whatever those fields held.
        return enrichmentRoles(result);
    }

    @Override
    protected RoleDto prepareBeforeSending(RoleDto dtoObj) {
        RoleDto result = super.prepareBeforeSending(dtoObj);
        return enrichmentRoles(result);
    }

    @Override
    protected void checkForDelete(Integer id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        // Filter values are strings, so role 7 is matched as "7". Any relation whose secondaryRole
        // is 7 blocks the delete.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("secondaryRole", id.toString())
                .build();
        List<RoleRelation> relationUsed = relationRepository.find(filters, ObjectConverterType.PLAIN);
        if (!CollectionUtils.isEmpty(relationUsed)) {
            // The ids are passed to join as a single List argument, so the message shows the
            // list's text, for example [3, 5].
            throw new IllegalArgumentException(String.format("Can't remove role because it using other roles as relation: %s",
                    StringUtils.join(relationUsed.stream().map(RoleRelation::getId).collect(Collectors.toList()))));
        }
        filters = new FilterBuilder()
                .add("roleCode", id.toString())
                .build();
        List<RoleUser> roleUsed = roleUserRepository.find(filters, ObjectConverterType.PLAIN);
        if (!CollectionUtils.isEmpty(roleUsed)) {
            throw new IllegalArgumentException(String.format("Can't remove role because it using by user as roleUser: %s",
                    StringUtils.join(roleUsed.stream().map(RoleUser::getId).collect(Collectors.toList()))));
        }
        // Reached only when both checks pass, so a refused delete leaves the role's commands and
        // relations untouched. The nested rows are fetched with the same lookup used for
        // enrichment.
        List<RoleCommandDto> command = (List<RoleCommandDto>) enrichmentObject(id.toString(), roleCommandsImpl, "roleCode");
        List<RoleRelationDto> relation = (List<RoleRelationDto>) enrichmentObject(id.toString(), roleRelationsImpl, "primaryRole");
        deleteNestedObject(roleCommandsImpl, command, principal, request);
        deleteNestedObject(roleRelationsImpl, relation, principal, request);
    }

    /**
     * Requires a non-null role id, because it is turned into the filter string. Each list is
     * whatever enrichmentObject returns, cast without a check.
     */
    private RoleDto enrichmentRoles(RoleDto result) {
        result.setCommands((List<RoleCommandDto>) enrichmentObject(result.getId().toString(), roleCommandsImpl, "roleCode"));
        result.setRelations((List<RoleRelationDto>) enrichmentObject(result.getId().toString(), roleRelationsImpl, "primaryRole"));
        return result;
    }

    @Override
    public void postAdd(RoleDto body, Integer roleId, Authentication principal, HttpServletRequest request) throws Exception {
        super.postAdd(body, roleId, principal, request);
        // Both lists must be non-null, though empty is fine, or forEach throws
        // NullPointerException after the super call has run. Each item is linked to the new roleId
        // before it is added. For example, role 12 sets roleCode 12 on every command and
        // primaryRole 12 on every relation.
        List<RoleCommandDto> commands = body.getCommands();
        List<RoleRelationDto> relation = body.getRelations();
        commands.forEach(e -> e.setRoleCode(roleId));
        relation.forEach(e -> e.setPrimaryRole(roleId));
        addNestedObject(roleCommandsImpl, commands, principal, request);
        addNestedObject(roleRelationsImpl, relation, principal, request);
    }

    @Override
    public void prepareBeforeUpdate(RoleDto body, Integer id, Authentication principal, HttpServletRequest request) throws Exception {
        super.prepareBeforeUpdate(body, id, principal, request);
        // Nested items take the id carried in the body, whereas the stored items passed to the
        // helper are looked up by the path id under roleCode and primaryRole.
        Integer idRole = body.getId();
        body.getCommands().forEach(e -> e.setRoleCode(idRole));
        body.getRelations().forEach(e -> e.setPrimaryRole(idRole));
        updatingNestedObjects(roleCommandsImpl, id.toString(), body.getCommands(), "roleCode", principal, request);
        updatingNestedObjects(roleRelationsImpl, id.toString(), body.getRelations(), "primaryRole", principal, request);
    }

    @Override
    protected DtoMapper<Role, RoleDto> getMapStructMapper() {
        return RolesMapper.INSTANCE;
    }
}
