/*
 * Serves extended user roles over the REST API, keyed by role name, and keeps a plain UserRole of
 * the same name in step with each one. On add and update, createUserRole rebuilds that UserRole's
 * rights from the ApiUtils.getRoles catalogue, switching some rights on according to the extended
 * rules, and saves it through userRoleRepository. On delete, the linked UserRole is removed before
 * the base delete runs. Updates also save back every web user found under the role's name.
 * findRolesWithActualRules runs the base find, then strips child rules for features turned off in
 * the current settings.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.meldevex.core.cashregistry.repository.ExtendedUserRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.UserRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.ExtendedUserRolesApi;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedUserRoleDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.ViewUrlsDto;
import su.obvaza.meldevex.rest.v2.converter.UserRightConverter;
import su.obvaza.meldevex.rest.v2.mapper.ExtendedUserRolesMapper;
import su.obvaza.meldevex.rights.PropertiesUserRight;

@Component
public class ExtendedUserRolesImpl
        extends LocalBaseImpl<ExtendedUserRole, ExtendedUserRoleDto, String, String>
        implements ExtendedUserRolesApi.Interface {

    /**
     * One bean fills both repository roles: getRepository and getCustomRepository return it under
     * different types through raw casts.
     */
    @Autowired
    @Qualifier("extendedUserRoleRepositoryService")
    private ExtendedUserRoleRepository repository;

    /**
     * Holds the plain UserRole records that mirror each extended role.
     */
    @Autowired
    @Qualifier("userRoleRepositoryOriginal")
    private UserRoleRepository userRoleRepository;

    /**
     * Used only to save back, after a role update, the users who hold that role.
     */
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;

    @Autowired
    private UserRightConverter userRightConverter;

    /**
     * Read on every findRolesWithActualRules call, so a settings change shows up on the next
     * request.
     */
    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * The role name is the id on both the entity and the DTO side.
     */
    @Override
    protected String getId(ExtendedUserRole obj) {
        return obj.getName();
    }

    @Override
    public String getIdForDTO(ExtendedUserRoleDto dtoObj) {
        return dtoObj.getName();
    }

    @Override
    protected void setIdToDTO(ExtendedUserRoleDto dtoObj, String id) {
        dtoObj.setName(id);
    }

    @Override
    protected PagingAndSortingRepository<ExtendedUserRole, String> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<ExtendedUserRole, String> getCustomRepository() {
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    public void delete(String id, Authentication principal, HttpServletRequest request) throws Exception {
        // The extended role is loaded first to reach its UserRole, and that UserRole is deleted
        // while the link can still be read, before super.delete removes the extended role.
        ExtendedUserRole extendedUserRole = repository.findByName(id);
        userRoleRepository.delete(extendedUserRole.getUserRole());
        super.delete(id, principal, request);
    }

    @Override
    public void prepareBeforeAdd(ExtendedUserRole obj) throws Exception {
        // The UserRole is saved before it is attached, so the extended role points at a stored
        // record when the base add runs.
        UserRole userRole = createUserRole(obj);
        userRoleRepository.save(userRole);
        obj.setUserRole(userRole);
        super.prepareBeforeAdd(obj);
    }

    @Override
    public void prepareBeforeUpdate(ExtendedUserRole obj, String id, List<String> updateFields) throws Exception {
        // Nothing of the stored UserRole is read first, so its rights are rebuilt entirely from
        // the current extended rules.
        UserRole userRole = userRoleRepository.save(createUserRole(obj));
        // Users holding the role are looked up by its name and saved back as they are.
        List<WebUser> usersForReload = webUserRepository.findByUserRoles(userRole.getName());
        webUserRepository.save(usersForReload);
        super.prepareBeforeUpdate(obj, id, updateFields);
    }

    /**
     * Builds the rights map from scratch for each call. Only the rights set below depend on the
     * model; every other right keeps the catalogue value.
     */
    private UserRole createUserRole(ExtendedUserRole model) {
        UserRole userRole = new UserRole();
        userRole.setName(model.getName());

        Map<String, PropertiesUserRightDto> rights = new HashMap<>();

        for (Map.Entry<String, PropertiesUserRight> role : ApiUtils.getRoles().entrySet()) {
            // A right whose type has no TypeUserRightDto counterpart is skipped and never reaches
            // the UserRole.
            if (TypeUserRightDto.fromValue(role.getValue().getTypeUserRight().toString()) == null) {
                continue;
            }
            rights.put(role.getKey(), getMapper().map(role.getValue(), PropertiesUserRightDto.class));
        }

        // Overwrites the catalogue value. Rules with actions {false, true} give true, while no
        // rules or only false or null actions give false, because BooleanUtils.isTrue treats null
        // as false.
        rights.get("ADMIN_CONTROL_CENTER").setValue(model.getExtendedRules().stream().anyMatch(e -> BooleanUtils.isTrue(e.getAction().getValue())));

        // A true TREE rule turns four management rights on. These lines only ever set true, so
        // without such a rule the four keep their catalogue values.
        if (model.getExtendedRules().stream().anyMatch(e -> ViewUrlsDto.TREE.getValue().equals(e.getUrl().getValue()) && BooleanUtils.isTrue(e.getAction().getValue()))) {
            rights.get("MANAGE_CASHES").setValue(true);
            rights.get("VIEW_ACCOUNTING").setValue(true);
            rights.get("MANAGE_ACCOUNTING").setValue(true);
            rights.get("MANAGE_USERS").setValue(true);
        }

        // A true PUPPET rule likewise only turns ADMIN_PUPPET_OBJECT on and never off.
        if (model.getExtendedRules().stream().anyMatch(e -> ViewUrlsDto.PUPPET.getValue().equals(e.getUrl().getValue()) && BooleanUtils.isTrue(e.getAction().getValue()))) {
            rights.get("ADMIN_PUPPET_OBJECT").setValue(true);
        }

        // Turns the DTO-level map back into domain rights for the new UserRole.
        userRole.setUserRights(userRightConverter.convertFrom(rights, ""));
        return userRole;
    }

    @Override
    public List<ExtendedUserRoleDto> findRolesWithActualRules(FilteredRequestDto body, Integer offset, Integer size, String converterType, Authentication principal, HttpServletRequest request)  throws Exception{
        // Filtering works in place on the DTOs the base find returns. The stored roles are left
        // untouched.
        List<ExtendedUserRoleDto> dtoObjects = super.find(body, offset, size, converterType, principal, request);
        Settings settings = settingsHolder.getCurrent();
        boolean isVirtualCashesEnabled = settings.isVirtualCashesEnabled();
        boolean isPricePrintersEnabled = settings.isPricePrintersEnabled();
        dtoObjects.forEach(obj -> obj.getExtendedRules().forEach(parentRule -> {

            // Parent rules are always kept. Only their child lists shrink, and a null or empty
            // child list is skipped.
            if (CollectionUtils.isNotEmpty(parentRule.getChildRules())) {

                // With virtual cashes off, VPOSCLUSTER and VIRTUALCASHCONTROL children are
                // removed.
                if (!isVirtualCashesEnabled) {
                    parentRule.getChildRules()
                            .removeIf(childRule -> childRule.getUrl() == ViewUrlsDto.VPOSCLUSTER
                                                    || childRule.getUrl() == ViewUrlsDto.VIRTUALCASHCONTROL);
                }
                // With price printers off, TICKETTEMPLATE children are removed. Both flags come
                // from the same settings snapshot taken above.
                if (!isPricePrintersEnabled) {
                    parentRule.getChildRules().removeIf(childRule -> childRule.getUrl() == ViewUrlsDto.TICKETTEMPLATE);
                }
            }
        }));
        return dtoObjects;
    }

    @Override
    protected DtoMapper<ExtendedUserRole, ExtendedUserRoleDto> getMapStructMapper() {
        return ExtendedUserRolesMapper.INSTANCE;
    }
}
