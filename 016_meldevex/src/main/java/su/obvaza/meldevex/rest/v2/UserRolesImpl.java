/*
 * Serves the REST operations for user roles, keyed by role name, on top of the generic
 * LocalBaseImpl create, read, update and delete flow. Before a role is added or updated, its
 * rights map is adjusted: three dependent server rights take the value of ADMIN_CONTROL_CENTER,
 * and LM_DEFAULT_ADMIN is set from whether any LM_ROLE right is on. An update also copies the
 * role's cluster and rights into the role entries held by web users and Active Directory users,
 * which are saved after the base update. Deletion is refused while any user holds the role. An
 * update that would leave no role with both admin rights is refused.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Objects;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.UserRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.v2.api.UserRolesApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ExcludeExtendedUserRolesFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.UserRightFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.UserRolesMapper;
import su.obvaza.meldevex.rights.PropertiesUserRight;
import su.obvaza.meldevex.rights.UserRights;

@Component
@SuppressWarnings({"squid:S3306", "squid:S1192"})
public class UserRolesImpl extends LocalBaseImpl<UserRole, UserRoleDto, String, String> implements UserRolesApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(UserRolesImpl.class);

    // userRights is both a filter key with its own converter and the field name whose presence in
    // an update's field list triggers the rights check and user syncing.
    private static final String FIELD_RIGHTS = "userRights";
    private static final String FIELD_CLUSTER = "clusterId";
    private static final String FIELD_NAME = "name";

    // Keys of a role's userRights map as the DTO stores them.
    private static final String ADMIN_CONTROL_CENTER = "ADMIN_CONTROL_CENTER";
    private static final String MANAGE_CASHES = "MANAGE_CASHES";
    private static final String LM_DEFAULT_ADMIN = "LM_DEFAULT_ADMIN";

    // Role names are the ids of this repository; the same bean backs both the paging and the
    // custom repository views below.
    @Autowired
    @Qualifier("userRoleRepositoryService")
    private UserRoleRepository repository;
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    @Autowired
    private UserRightFilterConverter userRightFilterConverter;
    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    private ExcludeExtendedUserRolesFilterConverter excludeExtendedUserRolesFilterConverter;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Filters on these two keys go through the given converters; both are registered before
        // the base initialization runs.
        addCustomFilterConverter(FIELD_RIGHTS, this.userRightFilterConverter);
        addCustomFilterConverter("excludeExtendedUserRole", this.excludeExtendedUserRolesFilterConverter);
        super.postConstruct();
    }

    @Override
    protected String getId(UserRole obj) {
        // The role name serves as the id throughout, which is why update refuses a name change.
        return obj.getName();
    }

    @Override
    public String getIdForDTO(UserRoleDto dtoObj) {
        return dtoObj.getName();
    }

    @Override
    protected void setIdToDTO(UserRoleDto dtoObj, String id) {
        dtoObj.setName(id);
    }

    @Override
    protected PagingAndSortingRepository<UserRole, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<UserRole, String> getCustomRepository() {
        // Same bean as getRepository, exposed through its custom query interface.
        return repository;
    }

    @Override
    public List<UserRoleDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
        return super.findAll(principal, request);
    }

    @Override
    protected void checkForDelete(final String id, Authentication principal, HttpServletRequest request) {
        // Both WebUser and ActiveDirectoryUser assignments are checked here.
        List<String> adUserNames = activeDirectoryUserRepository.findByUserRoles(id).stream().map(WebUser::getName).collect(Collectors.toList());
        // Any Active Directory user holding the role blocks deletion, and the message lists their
        // names.
        if (!adUserNames.isEmpty()) {
            log.warn("Role {} is assigned to users {}", id, adUserNames);
            throw new IllegalArgumentException("This role is assigned to users: " + adUserNames);
        }
        // For web users a count is taken first, so the name list is loaded only when deletion is
        // about to be refused.
        if (webUserRepository.countByUserRoles(id) > 0) {
            List<String> userNames = webUserRepository.findByUserRoles(id).stream().map(WebUser::getName).collect(Collectors.toList());
            log.warn("Role {} is assigned to users {}", id, userNames);
            throw new IllegalArgumentException("This role is assigned to users: " + userNames);
        }
        // Base checks run only once neither kind of user holds the role.
        super.checkForDelete(id, principal, request);
    }

    @Override
    public SimpleStringDto add(UserRoleDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // Rights are adjusted on the DTO before the base add, so the stored role carries the
        // synced values.
        synchronizeAdminRights(body);
        provideLmDefaultAdminRole(body);
        return super.add(body, principal, request);
    }

    @Override
    protected void checkForUpdate(UserRoleDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // The last-admin check runs only when the update names userRights among its fields;
        // updates of other fields skip it.
        if (fields.contains(FIELD_RIGHTS)) {
            checkValidUserRoleAfterUpdate(body);
        }
    }

    /**
     * Проверяет, что останется другая роль с активными правами ADMIN_CONTROL_CENTER и MANAGE_CASHES,
     * если в обновленной роли эти права отключены
     */
    private void checkValidUserRoleAfterUpdate(final UserRoleDto updatedRole) throws Exception {
        // Loads the stored version by the name carried in the body and converts it, so both rights
        // maps are compared as DTO maps.
        UserRoleDto roleWithOldData = toDto(repository.findByName(updatedRole.getName()));

        // Only a change that takes a role from having both rights on to not having both on needs
        // the check. For example, old ADMIN_CONTROL_CENTER=true and MANAGE_CASHES=true with new
        // MANAGE_CASHES=false enters the block.
        if (!roleWithOldData.getUserRights().equals(updatedRole.getUserRights())
            && isRightOfAdminAndManageCashesActive(roleWithOldData.getUserRights())
            && !isRightOfAdminAndManageCashesActive(updatedRole.getUserRights())) {

            // The StringFilterDto is turned into a plain Map through a JSON round trip because the
            // filter item takes a Map. The search goes through the userRights filter converter
            // with both right names and regex off, and the remaining arguments are passed as null.
            List<UserRoleDto> userRolesWithAdminRight = this.find(new FilteredRequestDto()
                    .putFilterItem(FIELD_RIGHTS, objectMapper.readValue(objectMapper.writeValueAsString(new StringFilterDto()
                            .addValuesItem(ADMIN_CONTROL_CENTER)
                            .addValuesItem(MANAGE_CASHES)
                            .useRegex(false)), Map.class)), null, null, null, null, null);

            // The search still sees stored data, so the role being changed is among the results.
            // If it is the only one, the change would leave no role with both rights; an empty
            // result or a single different role passes.
            if (userRolesWithAdminRight.size() == 1 && userRolesWithAdminRight.get(0).getName().equals(updatedRole.getName())) {
                throw new IllegalArgumentException("There must be at least one user role with admin and edit data rights");
            }
        }
    }

    /**
     * Возвращает true тогда и только тогда, когда право ADMIN_CONTROL_CENTER и право MANAGE_CASHES активны
     */
    private boolean isRightOfAdminAndManageCashesActive(Map<String, PropertiesUserRightDto> userRights) {
        // A missing key, a null value or false on either right gives false; a value that is not a
        // Boolean makes the cast throw ClassCastException.
        PropertiesUserRightDto propertiesAdminRight = userRights.get(ADMIN_CONTROL_CENTER);
        PropertiesUserRightDto propertiesManageCashesRight = userRights.get(MANAGE_CASHES);
        return propertiesAdminRight != null && BooleanUtils.isTrue((Boolean) propertiesAdminRight.getValue()) &&
               propertiesManageCashesRight != null && BooleanUtils.isTrue((Boolean) propertiesManageCashesRight.getValue());
    }

    @Override
    public void update(UserRoleDto body, String id, List<String> fields, Authentication principal, HttpServletRequest request) throws Exception {
        // Looked up by the path id; when no role exists under it, the name check is skipped.
        UserRole existingRole = repository.findByName(id);
        if (fields.contains(FIELD_NAME) && existingRole != null && !StringUtils.equals(existingRole.getName(), body.getName())) {
            throw new IllegalArgumentException("Role name cannot be changed");
        }
        // Rights are adjusted before the users are synced, so users receive the adjusted values.
        synchronizeAdminRights(body);
        provideLmDefaultAdminRole(body);
        // User entities are loaded and changed in memory here but saved only after the base update
        // returns; if the base update throws, none of them are written.
        Collection<WebUser> users = updateWebUsers(body, id, fields);
        Collection<ActiveDirectoryUser> adUsers = updateADWebUsers(body, id, fields);
        super.update(body, id, fields, principal, request);
        webUserRepository.save(users);
        activeDirectoryUserRepository.save(adUsers);
    }

    /**
     * Право LM_DEFAULT_ADMIN активно, если в роли есть хотя бы одно активное право типа LM_ROLE
     */
    private static void provideLmDefaultAdminRole(UserRoleDto userRoleDto) {
        // Only a right of type LM_ROLE whose value equals Boolean true counts; null or false do
        // not. For example, one LM_ROLE right set to true gives LM_DEFAULT_ADMIN=true, otherwise
        // it becomes false, and the entry is present after this call either way.
        boolean isLmRightsPresent = userRoleDto.getUserRights().values().stream()
                .anyMatch(right -> Objects.equal(right.getTypeUserRight(), TypeUserRightDto.LM_ROLE) && Objects.equal(right.getValue(), true));
        PropertiesUserRightDto lmDefaultAdminRight;
        if (userRoleDto.getUserRights().containsKey(LM_DEFAULT_ADMIN)) {
            lmDefaultAdminRight = userRoleDto.getUserRights().get(LM_DEFAULT_ADMIN);
        } else {
            // When absent, a new entry is created with a null value, which the next line replaces.
            lmDefaultAdminRight = transferToDtoAndAddRight(userRoleDto, UserRights.LM_DEFAULT_ADMIN, LM_DEFAULT_ADMIN);
        }
        lmDefaultAdminRight.setValue(isLmRightsPresent);
    }

    /**
     * Синхронизация серверных прав: если в роли есть ADMIN_CONTROL_CENTER, то права MANAGE_USERS,
     * MANAGE_ACCOUNTING и VIEW_ACCOUNTING приравниваются к его значению (при отсутствии они создаются)
     */
    private static void synchronizeAdminRights(UserRoleDto userRole) {
        PropertiesUserRightDto adminControlCenter = userRole.getUserRights().get(ADMIN_CONTROL_CENTER);
        // Without ADMIN_CONTROL_CENTER in the map, nothing is changed or created.
        if (adminControlCenter == null) {
            log.debug("Right {} not found, admin rights will not be matched", ADMIN_CONTROL_CENTER);
            return;
        }
        // For example, ADMIN_CONTROL_CENTER=false with MANAGE_USERS=true sets MANAGE_USERS to
        // false, and a missing VIEW_ACCOUNTING is created and set to false.
        equateRightsIfNecessary(userRole, adminControlCenter, UserRights.MANAGE_USERS, "MANAGE_USERS");
        equateRightsIfNecessary(userRole, adminControlCenter, UserRights.MANAGE_ACCOUNTING, "MANAGE_ACCOUNTING");
        equateRightsIfNecessary(userRole, adminControlCenter, UserRights.VIEW_ACCOUNTING, "VIEW_ACCOUNTING");
    }

    private static void equateRightsIfNecessary(UserRoleDto userRoleDto, PropertiesUserRightDto adminRightDto, PropertiesUserRight dependentRight, String dependentRightName) {
        // The dependent right is found or created first, so the comparison always has an entry to
        // update.
        PropertiesUserRightDto dependentRightDto = createIfNeedAndGetRight(userRoleDto, dependentRight, dependentRightName);
        // Objects.equal treats two nulls as equal, so a newly created entry stays null when the
        // admin value is null.
        if (!Objects.equal(dependentRightDto.getValue(), adminRightDto.getValue())) {
            log.debug("User role has {} right = {} but {} right = {}. Right {} will change to {}",
                      ADMIN_CONTROL_CENTER, adminRightDto.getValue(), dependentRightName, dependentRightDto.getValue(), dependentRightName, adminRightDto.getValue());
            dependentRightDto.setValue(adminRightDto.getValue());
        }
    }

    private static PropertiesUserRightDto createIfNeedAndGetRight(UserRoleDto userRoleDto, PropertiesUserRight userRight, String dependentRightName) {
        // Entries are matched by rightOrder rather than by map key, so an entry stored under
        // another key with the same order is reused.
        for (PropertiesUserRightDto right : userRoleDto.getUserRights().values()) {
            if (Objects.equal(right.getRightOrder(), userRight.getRightOrder())) {
                return right;
            }
        }
        // Reached only when no entry has this order; if the key is already taken by an entry of
        // another order, the call below throws.
        return transferToDtoAndAddRight(userRoleDto, userRight, dependentRightName);
    }

    private static PropertiesUserRightDto transferToDtoAndAddRight(UserRoleDto userRoleDto, PropertiesUserRight userRight, String dependentRightName) {
        PropertiesUserRightDto right = new PropertiesUserRightDto();
        right.setRightOrder(userRight.getRightOrder());
        // The type is mapped by enum constant name; a name with no matching TypeUserRightDto
        // constant makes valueOf throw IllegalArgumentException.
        right.setTypeUserRight(TypeUserRightDto.valueOf(userRight.getTypeUserRight().toString()));
        // Starts as null; callers overwrite it when their target value differs.
        right.setValue(null);
        if (userRoleDto.getUserRights().containsKey(dependentRightName)) {
            throw new IllegalArgumentException(String.format("Attempt to create an existing right %s with order %d", dependentRightName, userRight.getRightOrder()));
        }

        // The entry goes into the DTO's own map, so it is part of the body later passed to the
        // base add or update.
        userRoleDto.getUserRights().put(dependentRightName, right);
        return right;
    }

    private Collection<WebUser> updateWebUsers(UserRoleDto userRoleDto, String idRole, List<String> updatedFields) {
        // The loaded users are returned whether or not anything in them changed, and the caller
        // saves them all.
        List<WebUser> users = webUserRepository.findByUserRoles(idRole);
        updateWebUsers(users, userRoleDto, idRole, updatedFields);
        return users;
    }

    private Collection<ActiveDirectoryUser> updateADWebUsers(UserRoleDto userRoleDto, String idRole, List<String> updatedFields) {
        List<ActiveDirectoryUser> users = activeDirectoryUserRepository.findByUserRoles(idRole);
        updateWebUsers(users, userRoleDto, idRole, updatedFields);
        return users;
    }

    private void updateWebUsers(final List<? extends WebUser> users, UserRoleDto userRoleDto, String idRole, List<String> updatedFields) {
        // Users are synced when the field list is null or empty, or names clusterId or userRights;
        // for other partial updates they are returned as loaded.
        if (CollectionUtils.isEmpty(updatedFields) || updatedFields.contains(FIELD_CLUSTER) || updatedFields.contains(FIELD_RIGHTS)) {
            users.forEach(user -> {
                // Each user holds its own role entry; the one whose name matches gets the cluster
                // and rights converted from the DTO.
                Optional<UserRole> changedRole = user.getUserRoles().stream().filter(role -> role.getName().equals(idRole)).findAny();
                if (changedRole.isPresent()) {
                    UserRole userRole = fromDto(userRoleDto);
                    changedRole.get().setClusterId(userRole.getClusterId());
                    changedRole.get().setUserRights(userRole.getUserRights());
                }
            });
            // Rules are recomputed for every loaded user after all of their role entries have been
            // updated.
            users.forEach(UsersImpl::calculateRules);
        }
    }

    @Override
    public List<String> checkCluster(String idRole, String clusterId, Authentication principal, HttpServletRequest request) throws Exception {
        // Returns the names of web users holding the role whose clusterId differs from the given
        // one; StringUtils.equals treats two nulls as equal, so a null cluster only matches null.
        // Active Directory users are not included.
        return webUserRepository.findByUserRoles(idRole)
                .stream()
                .filter(user -> !StringUtils.equals(user.getClusterId(), clusterId))
                .map(WebUser::getName)
                .collect(Collectors.toList());
    }

    @Override
    protected DtoMapper<UserRole, UserRoleDto> getMapStructMapper() {
        // Supplies the mapper the base class uses to convert between entities and DTOs.
        return UserRolesMapper.INSTANCE;
    }
}
