/*
 * Implements the user REST endpoints on top of LocalBaseImpl's generic CRUD, mapping WebUser
 * entities to UserDto keyed by the login name. Login checks credentials against the repository and
 * then, if enabled, Active Directory. Failed attempts are counted in an in-memory cache that can
 * block the account, and password expiry and blocking are enforced before a JWT access token is
 * returned in the body and a refresh token is set as an HttpOnly cookie. Before each save, the
 * user's rights string is rebuilt by OR-ing its roles' right strings, shop ids are collected from
 * its access rules, and the derived field names are appended to the update list. Role changes and
 * deletes are refused when they would leave no administrator.
 */
package su.obvaza.meldevex.rest.v2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import io.jsonwebtoken.Claims;

import java.security.AccessControlException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.RouteAccessRight;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.UserRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.activedirectory.ActiveDirectoryAuthorization;
import su.obvaza.meldevex.rest.v2.api.UsersApi;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.JWTTokensDto;
import su.obvaza.meldevex.rest.v2.api.models.PropertiesUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.StringFilterDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeUserRightDto;
import su.obvaza.meldevex.rest.v2.api.models.UserDto;
import su.obvaza.meldevex.rest.v2.api.models.UserRoleDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ExcludeExtendedUserRolesFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ExtendedUserRolesNameFilter;
import su.obvaza.meldevex.rest.v2.converter.filter.RulesAccessControlFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.UserRightFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.UsersMapper;
import su.obvaza.meldevex.rights.PropertiesUserRight;
import su.obvaza.meldevex.service.exception.ExpiredPasswordException;
import su.obvaza.meldevex.token.JWTService;
import su.obvaza.meldevex.token.JWTTokens;

/**
 * A single Spring bean, so the failure-count cache below is shared by every request and every
 * login.
 */
@Component
public class UsersImpl extends LocalBaseImpl<WebUser, UserDto, String, String> implements UsersApi.Interface {

    /**
     * Right keys looked up in each role's userRights map by the last-administrator checks.
     */
    private static final String ADMIN_CONTROL_CENTER = "ADMIN_CONTROL_CENTER";
    private static final String MANAGE_CASHES = "MANAGE_CASHES";
    /**
     * The trailing space is part of the prefix; its length is what updateSessionInfo strips to get
     * the raw token.
     */
    private static final String BEARER_PREFIX = "Bearer ";
    public static final String HEADER_NAME = "Authorization";
    /**
     * A request carrying this prefix is answered by login without any JWT being issued.
     */
    public static final String BASIC_PREFIX = "Basic ";

    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository repository;

    @Autowired
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;

    @Autowired
    @Qualifier("userRoleRepositoryService")
    private UserRoleRepository userRoleRepository;

    @Autowired
    private RulesAccessControlFilterConverter rulesAccessControlFilterConverter;

    @Autowired
    private UserRightFilterConverter userRightFilterConverter;

    @Autowired
    private ObjectMapper objectMapper;

    @Autowired
    private ActiveDirectoryAuthorization activeDirectoryAuthorization;

    @Autowired
    private SettingsHolder settingsHolder;

    @Autowired
    private ExcludeExtendedUserRolesFilterConverter excludeExtendedUserRolesFilterConverter;

    @Autowired
    private ExtendedUserRolesNameFilter extendedUserRolesNameFilter;

    @Autowired
    private JWTService jwtService;

    /**
     * Both are built in postConstruct; the loader reads the very cache it feeds, so it can only
     * run after cache is assigned.
     */
    private CacheLoader<String, Integer> loader;
    private LoadingCache<String, Integer> cache;

    @Override
    @PostConstruct
    public void postConstruct() {
        // Keys are filter names a FilteredRequestDto can use; they are registered before the base
        // class's own postConstruct runs.
        addCustomFilterConverter("userRights", userRightFilterConverter);
        addCustomFilterConverter("rulesAccessControl", rulesAccessControlFilterConverter);
        addCustomFilterConverter("excludeExtendedUserRole", excludeExtendedUserRolesFilterConverter);
        addCustomFilterConverter("extendedUserRoleName", extendedUserRolesNameFilter);

        // Counts failed login attempts per login: each refresh increments the stored value
        loader = new CacheLoader<String, Integer>() {
            @Override
            public Integer load(String key) throws Exception {
                // During refresh the old value is still in the map, so the first failure loads 1
                // and later failures load old + 1: with a limit of 3, the fourth consecutive
                // failure stores 4.
                return cache.asMap().get(key) != null ? cache.asMap().get(key) + 1 : 1;
            }
        };
        // No size or time eviction is configured, so a count stays until invalidate is called on a
        // successful login or when the user is unblocked.
        cache = CacheBuilder.newBuilder().build(loader);

        super.postConstruct();
    }

    /**
     * Order matters: credentials, failure counting, null check, expiry, block flag, expiring
     * warning, then counter reset and token issue; any thrown exception ends the login without
     * tokens.
     */
    @Override
    public UserDto login(UserDto body, Authentication principal, HttpServletRequest request) throws Exception {
        String login = body.getLogin();
        String password = body.getPassword();
        // Spring's Assert throws IllegalArgumentException with the given message.
        Assert.notNull(login, "login can't be null");
        Assert.notNull(password, "password can't be null");
        Settings settings = settingsHolder.getCurrent();
        Integer loginMaxAttepmts = settings.getLoginMaxAttempts();
        WebUser user = repository.findByNameAndPassword(login, password);
        // Active Directory is consulted only when the local lookup found no user with this name
        // and password.
        if (user == null && settings.isEnableActiveDirectoryAuth()) {
            user = (WebUser) activeDirectoryAuthorization.authenticate(login, password);
        }

        // Counting is skipped entirely when the limit is zero or negative.
        if (loginMaxAttepmts > 0 && user == null) {
            cache.refresh(login);
            if (cache.asMap().get(login) > loginMaxAttepmts) {
                // A blank entity carrying only the name and the flag, written through a partial
                // update that touches the isBlocked field alone.
                WebUser updatedUser = new WebUser();
                updatedUser.setName(body.getLogin());
                updatedUser.setIsBlocked(true);
                repository.update(Arrays.asList(updatedUser.getName()), updatedUser, Arrays.asList("isBlocked"));
                throw new AccessControlException(String.format("User %s is blocked. Please contact the administrator", login));
            }
        }

        // Reached with a null user only when counting is off or the limit is not yet exceeded; the
        // caller then sees IllegalArgumentException rather than the block message.
        Assert.notNull(user, "Wrong user or password");

        Integer passwordExpiration = settings.getPasswordExpirationDate();
        Date lastPasswordChange = user.getLastPasswordChange();
        // Expiry is the last change plus the configured days compared to now, e.g. a 90-day limit
        // and a change 100 days ago throws; a zero limit or no recorded change skips it.
        if (passwordExpiration > 0 && lastPasswordChange != null) {
            Date expirationDate = DateUtils.addDays(lastPasswordChange, passwordExpiration);
            if (new Date().compareTo(expirationDate) > 0) {
                throw new ExpiredPasswordException(String.format("User %s has an expired password. Please contact the administrator",
                        user.getName()));
            }
        }


        // Checked after the password has proven correct, so an expired password is reported ahead
        // of a blocked account.
        if (Boolean.TRUE.equals(user.getIsBlocked())) {
            throw new AccessControlException(String.format("User %s is blocked. Please contact the administrator",
                    user.getName()));
        }

        Integer daysToUpdate = settings.getPasswordDaysToUpdate();
        fillRouteAccessRights(user);
        UserDto userDto = toDto(user);
        // Days from today to the UTC expiry date, e.g. limit 90 and a change 85 days ago gives 5;
        // with a warning window of 7 the flag is set.
        if (passwordExpiration > 0 && daysToUpdate > 0 && lastPasswordChange != null && ChronoUnit.DAYS.between(
                LocalDate.now(),
                LocalDate.from(lastPasswordChange.toInstant().atZone(ZoneId.of("UTC"))).plusDays(passwordExpiration)
        ) <= daysToUpdate) {
            userDto.setPasswordExpiring(true);
        }
        // A successful login clears this login's failure count.
        cache.invalidate(login);
        generateTokens(request, user, userDto);

        return userDto;
    }

    /**
     * The name says millis and the value is divided by 1000 for the cookie's max age in seconds,
     * e.g. 86400000 gives 86400.
     */
    private static void setResponseCookie(String refreshToken, int maxAgeMillis) {
        // The response comes from the current request's thread-bound attributes, not from a
        // parameter.
        HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.
                getRequestAttributes()).getResponse();
        if (response != null) {
            Cookie cookie = new Cookie("refreshToken", refreshToken);
            // HttpOnly keeps the token out of page scripts, and the path below limits which
            // requests the browser sends it with.
            cookie.setHttpOnly(true);
            cookie.setMaxAge(maxAgeMillis / 1000);
            cookie.setPath("/CSrest/rest/v2/token/refresh");
            response.addCookie(cookie);
        }
    }

    /**
     * Basic-auth clients re-send credentials on every call, so tokens are only generated for other
     * requests.
     */
    private void generateTokens(HttpServletRequest request, WebUser webUser, UserDto userDto) {
        String authHeader = request.getHeader(HEADER_NAME);
        if (StringUtils.isEmpty(authHeader) || !StringUtils.startsWith(authHeader, BASIC_PREFIX)) {
            JWTTokens jwtTokens = jwtService.generateNewTokens(webUser.getName(), webUser.getPassword());
            userDto.setAccessToken(jwtTokens.getAccessToken());
            setResponseCookie(jwtTokens.getRefreshToken(), jwtService.getRefreshTokenMaxAge());
        }
    }

    @Override
    public JWTTokensDto refreshAuthorizationToken(String refreshToken, Authentication principal, HttpServletRequest request) throws Exception {
        // The refresh token arrives as a parameter, presumably from the cookie set at login, and
        // is rejected before any claim is read.
        if (!jwtService.isTokenValid(refreshToken)) {
            throw new AccessDeniedException("No available refresh token for user!");
        }
        // The new pair is issued for the session recorded in the old token, and the cookie is
        // overwritten with the new refresh token.
        String sessionId = getSessionId(refreshToken);
        JWTTokens jwtTokens = jwtService.generateRefreshedTokens(sessionId);
        setResponseCookie(jwtTokens.getRefreshToken(), jwtService.getRefreshTokenMaxAge());
        return tokensToDto(jwtTokens);
    }

    /**
     * Only the access token goes into the body; the refresh token travels solely in the cookie.
     */
    private static JWTTokensDto tokensToDto(JWTTokens jwtTokens) {
        JWTTokensDto dtos = new JWTTokensDto();
        dtos.setAccessToken(jwtTokens.getAccessToken());
        return dtos;
    }

    private String getSessionId(String refreshToken) {
        Claims claims = jwtService.extractAllClaims(refreshToken);
        // Claims.get with a type returns the sessionId claim as a String.
        String sessionId = claims.get("sessionId", String.class);
        return sessionId;
    }

    /**
     * The old password must match before the new one is validated against the configured mask and
     * stored with its change date, which is set here regardless of the expiry setting.
     */
    @Override
    public void updatePasswordOnLogin(String login, String password, String newPassword, Authentication principal, HttpServletRequest request) throws Exception {
        WebUser webUser = repository.findByNameAndPassword(login, password);
        if (webUser != null) {
            webUser.setPassword(newPassword);
            validatePassword(webUser);
            webUser.setLastPasswordChange(new Date());
            // Partial update limited to the two changed fields, keyed by the user name.
            repository.update(Arrays.asList(webUser.getName()), webUser, Arrays.asList("password", "lastPasswordChange"));
            // Keeps a Bearer session bound to the new credentials; Basic requests are left alone.
            updateSessionInfo(login, newPassword, request);
        } else {
            throw new UsernameNotFoundException("Неверное имя пользователя или пароль");
        }

    }

    /**
     * The entity's name and the DTO's login are the same identifier, used as the repository key.
     */
    @Override
    protected String getId(WebUser obj) {
        return obj.getName();
    }

    @Override
    public String getIdForDTO(UserDto dtoObj) {
        return dtoObj.getLogin();
    }

    @Override
    protected void setIdToDTO(UserDto dtoObj, String id) {
        dtoObj.setLogin(id);
    }

    @Override
    protected PagingAndSortingRepository<WebUser, String> getRepository() {
        // The single injected repository serves both the paging and the custom query contracts
        // through casts.
        return (PagingAndSortingRepository<WebUser, String>) repository;
    }

    @Override
    public ObjectRepositoryCustom<WebUser, String> getCustomRepository() {
        return (ObjectRepositoryCustom<WebUser, String>) repository;
    }

    /**
     * Builds a map of every known right from ApiUtils, keeping only rights whose type converts to
     * a non-null TypeUserRightDto, each mapped to its DTO.
     */
    @Override
    public Map<String, PropertiesUserRightDto> getListUserRight(Authentication principal, HttpServletRequest request)
            throws Exception {
        Map<String, PropertiesUserRightDto> rights = new HashMap<>();
        for (Map.Entry<String, PropertiesUserRight> role : ApiUtils.getRoles().entrySet()) {
            if (TypeUserRightDto.fromValue(role.getValue().getTypeUserRight().toString()) != null) {
                rights.put(role.getKey(), getMapper().map(role.getValue(), PropertiesUserRightDto.class));
            }
        }
        return rights;
    }

    /**
     * Extended roles are merged first so the empty-roles check and the rights calculation include
     * them; the password is validated before the change date is stamped.
     */
    @Override
    public void prepareBeforeAdd(WebUser obj) throws Exception {
        addExtendedRoles(obj);
        if (obj.getUserRoles().isEmpty()) {
            throw new IllegalArgumentException("User " + obj.getName() + " has no roles!");
        }
        calculateRules(obj);
        calculateShopIds(obj);
        validatePassword(obj);
        updatePasswordExpiration(obj);
        super.prepareBeforeAdd(obj);
    }

    /**
     * Runs the base preparation first, then recalculates only what the requested fields affect.
     */
    @Override
    public void prepareBeforeUpdate(WebUser obj, String id, List<String> updateFields) throws Exception {
        super.prepareBeforeUpdate(obj, id, updateFields);
        addExtendedRoles(obj);
        if (obj.getUserRoles().isEmpty()) {
            throw new IllegalArgumentException("User " + obj.getName() + " has no roles!");
        }
        // The derived field is appended to updateFields so the partial update also writes it; the
        // list must therefore be mutable.
        if (updateFields.contains("userRoles")) {
            calculateRules(obj);
            updateFields.add("userRights");
        }
        if (updateFields.contains("rulesAccessControl")) {
            calculateShopIds(obj);
            updateFields.add("shopIds");
        }
        if (updateFields.contains("password")) {
            validatePassword(obj);
            // The change date is written only when expiry is enabled, unlike prepareBeforeAdd,
            // which leaves the decision to updatePasswordExpiration.
            if (settingsHolder.getCurrent().getPasswordExpirationDate() > 0) {
                updatePasswordExpiration(obj);
                updateFields.add("lastPasswordChange");
            }
        }

        // Explicitly unblocking a user also resets the failure counter, otherwise the next failed
        // login would block again at once.
        if (Boolean.FALSE.equals(obj.getIsBlocked())) {
            cache.invalidate(obj.getName());
        }
    }

    @Override
    protected void checkForUpdate(UserDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        // Only a request that changes roles can remove the last administrator, so other updates
        // skip the lookup.
        if (fields.contains("userRoles")) {
            checkValidUserRolesAfterUpdate(body);
        }
    }

    /**
     * Compares stored and requested roles; if the user had both rights in one role and loses that,
     * it fails when this user is the only one matching the two-right filter.
     */
    private void checkValidUserRolesAfterUpdate(UserDto updatedUser) throws Exception {
        UserDto userWithOldData = toDto(repository.findOne(updatedUser.getLogin()));
        if (userWithOldData != null && updatedUser.getUserRoles() != null
                && !updatedUser.getUserRoles().equals(userWithOldData.getUserRoles())) {
            if (isRightOfAdminAndManageCashesActive(userWithOldData.getUserRoles())
                    && !isRightOfAdminAndManageCashesActive(updatedUser.getUserRoles())) {
                List<UserDto> usersWithAdminAndManageCashesRight = getUsersWithRight(new StringFilterDto()
                        .values(Arrays.asList(ADMIN_CONTROL_CENTER, MANAGE_CASHES)).useRegex(false), null, null);
                if (usersWithAdminAndManageCashesRight.size() == 1
                        && usersWithAdminAndManageCashesRight.get(0).getLogin().equals(updatedUser.getLogin())) {
                    throw new IllegalArgumentException("There must be at least one user with admin and edit data rights");
                }
            }
        }
    }

    private List<UserDto> getUsersWithRight(StringFilterDto userRightsFilter, Authentication principal, HttpServletRequest request) throws Exception{
        // The JSON round trip turns the typed filter into a plain Map, the form a filter item
        // takes; the request passes null for the remaining find arguments.
        return find(new FilteredRequestDto().putFilterItem("userRights", objectMapper.readValue(objectMapper.writeValueAsString(userRightsFilter), Map.class)),
                null, null, null, null, null);
    }

    /**
     * True only when a single role grants both rights with a true value; the two rights spread
     * over different roles do not count.
     */
    private static boolean isRightOfAdminAndManageCashesActive(List<UserRoleDto> userRoles) {
        return userRoles.stream().anyMatch(role -> {
            PropertiesUserRightDto propertiesAdminRight = role.getUserRights().get(ADMIN_CONTROL_CENTER);
            PropertiesUserRightDto propertiesManageCashesRight = role.getUserRights().get(MANAGE_CASHES);
            return propertiesAdminRight != null && BooleanUtils.isTrue(propertiesAdminRight.getValue())
                    && propertiesManageCashesRight != null && BooleanUtils.isTrue(propertiesManageCashesRight.getValue());
        });
    }

    @Override
    public List<UserDto> findAll(Authentication principal, HttpServletRequest request) throws Exception {
            return super.findAll(principal, request);
    }

    @Override
    public UserDto getCurrentUser(Authentication principal, HttpServletRequest request) throws Exception {
        // Refused for Basic or missing headers; the user is then loaded by the authenticated
        // principal's name.
        if(!isAuthenticatedByToken(request)) {
            throw new AccessDeniedException("Endpoint available only with token authorization");
        }
        WebUser webUser = repository.findOne(principal.getName());
        return toDto(webUser);
    }

    /**
     * When users change their own password, the token session is updated before the base update
     * runs.
     */
    @Override
    public void prepareBeforeUpdate(UserDto body, Authentication principal, HttpServletRequest request) throws Exception {
        if (principal != null && StringUtils.equals(principal.getName(), body.getLogin()) && body.getPassword() != null) {
            updateSessionInfo(body.getLogin(), body.getPassword(), request);
        }
        super.prepareBeforeUpdate(body, principal, request);
    }

    private boolean isAuthenticatedByToken(HttpServletRequest request) {
        String authHeader = request.getHeader(HEADER_NAME);
        return !StringUtils.isEmpty(authHeader) && StringUtils.startsWith(authHeader, BEARER_PREFIX);
    }

    /**
     * After the base checks, refuses self-deletion and deleting the sole user matched by the
     * admin-right filter; checked exceptions from the lookup are rethrown unchecked.
     */
    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);

        if (principal.getName().equals(id)) {
            throw new IllegalArgumentException("User cannot delete himself");
        }

        List<UserDto> usersAdministratorControlCenter = new ArrayList<>();
        try {
            usersAdministratorControlCenter = getUsersWithRight(new StringFilterDto().addValuesItem(ADMIN_CONTROL_CENTER).useRegex(false), principal, request);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (usersAdministratorControlCenter.size() == 1 &&
                usersAdministratorControlCenter.get(0).getLogin().equals(id)) {
            throw new IllegalArgumentException("Cannot delete the last admin user");
        }
    }

    private void updateSessionInfo(String login, String newPassword, HttpServletRequest request) {
        if (isAuthenticatedByToken(request)) {
            String authHeader = request.getHeader(HEADER_NAME);
            // The header is known to start with the Bearer prefix, so substring leaves only the
            // token.
            jwtService.updateSessionInfo(authHeader.substring(BEARER_PREFIX.length()), login, newPassword);
        }
    }

    /**
     * Every role must share the user's cluster id (two nulls count as equal); otherwise all
     * offending role names are reported at once and no rights are changed.
     */
    public static void calculateRules(WebUser obj) {
        List<String> illegalRoles = obj.getUserRoles().stream()
                .filter(role -> !StringUtils.equals(role.getClusterId(), obj.getClusterId()))
                .map(UserRole::getName)
                .collect(Collectors.toList());
        if (!illegalRoles.isEmpty()) {
            throw new IllegalArgumentException("The roles " + illegalRoles + " and " + obj.getName() + " have a different cluster");
        }

        // Rights strings are combined position by position, see additionRights.
        obj.setUserRights(additionRights(obj.getUserRoles().stream()
                .map(UserRole::getUserRights)
                .collect(Collectors.toList())));
    }


    /**
     * Appends each extended role's UserRole to userRoles, creating the list if absent; nothing
     * removes roles already there.
     */
    private void addExtendedRoles(WebUser user) {
        if (user.getExtendedUserRoles() != null) {
            if (user.getUserRoles() == null) {
                user.setUserRoles(new ArrayList<>());
            }
            List<UserRole> roles = user.getExtendedUserRoles()
                    .stream().map(ExtendedUserRole::getUserRole).collect(Collectors.toList());

            for (UserRole userRole : roles) {
                user.getUserRoles().add(userRole);
            }
        }
    }

    /**
     * Shop ids become the distinct union of all rules' access objects, in first-seen order; with
     * no rules the existing shop ids are kept.
     */
    public static void calculateShopIds(WebUser obj) {
        if (!CollectionUtils.isEmpty(obj.getRulesAccessControl())) {
            obj.setShopIds(obj.getRulesAccessControl().stream()
                    .flatMap(rule -> rule.getListAccessObject().stream())
                    .distinct()
                    .collect(Collectors.toList()));
        }
    }

    /**
     * ORs rights strings character by character, producing max length plus one characters, e.g.
     * "101" and "0110" give "11100"; with no strings the default 63 yields sixty-four zeros.
     */
    private static String additionRights(Collection<String> rights) {
        OptionalInt optionalMaxLenght = rights.stream().mapToInt(String::length).max();
        int maxLenght = optionalMaxLenght.isPresent() ? optionalMaxLenght.getAsInt() : 63;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i <= maxLenght; i++) {
            int index = i;
            result.append(rights.stream().anyMatch(e -> getChartFormString(e, index) == '1') ? "1" : "0");
        }
        return result.toString();
    }

    /**
     * Positions past the end of a shorter string read as '0', so strings of different lengths
     * combine.
     */
    private static char getChartFormString(String string, int index) {
        char result = '0';
        if (index < string.length()) {
            result = string.charAt(index);
        }
        return result;
    }

    /**
     * A null password means it is not being changed, so validation is skipped.
     */
    private void validatePassword(WebUser obj) {
        String password = obj.getPassword();
        if (password != null) {
            Settings settings = settingsHolder.getCurrent();
            checkMaskMatch(password, settings);
        }
    }

    private void updatePasswordExpiration(WebUser user) {
        if (settingsHolder.getCurrent().getPasswordExpirationDate() > 0) {
            user.setLastPasswordChange(new Date());
        }
    }

    /**
     * An empty regex disables the check; String.matches must match the whole password, and the
     * failure message comes from settings.
     */
    private static void checkMaskMatch(String password, Settings settings) {
        String passwordRegex = settings.getPasswordValidationRegex();
        if (StringUtils.isNotEmpty(passwordRegex) && !password.matches(passwordRegex)) {
            throw new IllegalArgumentException(settings.getPasswordValidationFailMessage());
        }
    }

    @Override
    protected DtoMapper<WebUser, UserDto> getMapStructMapper() {
        return UsersMapper.INSTANCE;
    }

    /**
     * Collects each role's route rights into a list in the same order as the roles, for the DTO
     * produced right after in login.
     */
    private void fillRouteAccessRights(WebUser webUser) {
        if (webUser == null) {
            return;
        }

        List<UserRole> roles = webUser.getUserRoles();
        List<Map<String, RouteAccessRight>> rights = roles.stream()
                .map(UserRole::getRouteAccessRight)
                .collect(Collectors.toList());
        webUser.setRouteAccessRights(rights);
    }
}
