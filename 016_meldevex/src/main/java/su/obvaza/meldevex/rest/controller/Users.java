/*
 * Serves the REST endpoints for logging in and for listing, reading, creating, updating and
 * deleting web users. Requests carry the REST User model, whose named boolean flags sit in a
 * UserRights object, while storage works with WebUser, which keeps rights by their order number.
 * The two static converters translate between these forms, one flag at a time. Login and
 * single-user reads fall back to Active Directory when the current settings enable it. updateUser
 * renames a user by deleting the old record before saving the new one, and getUser checks the
 * caller's Spring Security authorities before reading anything.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.activedirectory.ActiveDirectoryAuthorization;
import su.obvaza.meldevex.rest.domain.User;
import su.obvaza.meldevex.rest.domain.UserRights;

/**
 * Spring creates this controller and fills the fields below by injection, so the endpoints assume
 * these fields are set and do no null checks on them.
 */
@RestController
public class Users {
    /**
     * This is the main user store: every endpoint reads from it, and only it is written to. The
     * qualifier picks one of several WebUserRepository beans by name.
     */
    @Autowired
    @Qualifier("webUserRepositoryService")
    private WebUserRepository webUserRepository;
    /**
     * Consulted only by getUser, and only when Active Directory auth is enabled in the current
     * settings; no endpoint writes to it.
     */
    @Autowired
    @Qualifier("activeDirectoryUserRepositoryService")
    private ActiveDirectoryUserRepository activeDirectoryUserRepository;
    /**
     * The settings are read through getCurrent() on every call, not copied into a field, so the
     * Active Directory switch is checked again on each request.
     */
    @Autowired
    private SettingsHolder settingsHolder;
    /**
     * Used by login as a second try when the stored name and password don't match.
     */
    @Autowired
    private ActiveDirectoryAuthorization activeDirectoryAuthorization;
    /**
     * Compared with equals in getUser. A caller whose only authority is this one counts as having
     * no authority at all.
     */
    private static final SimpleGrantedAuthority ANONYMOUS_ROLE = new SimpleGrantedAuthority("ROLE_ANONYMOUS");
    /**
     * Holders of this authority skip the ownership check in getUser and can read any user.
     */
    private static final SimpleGrantedAuthority ADMIN_CONTROL_CENTER_ROLE = new SimpleGrantedAuthority("ROLE_ADMIN_CONTROL_CENTER");

    /**
     * The rights constants here come from su.obvaza.meldevex.rights.UserRights, not from the
     * imported REST UserRights, which is why they are fully qualified. Each REST flag is true when
     * the WebUser has the right at that constant's order. The password is never copied, so users
     * returned by the API carry none. userToWebUser mirrors this mapping, so a new right must be
     * added to both, or it is lost when a user is read and then updated.
     */
    public static User webUserToUser(WebUser webUser) {
        User user = new User();
        user.setUserId(webUser.getName());
        UserRights rights = new UserRights();
        rights.setCashAdministration(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.MANAGE_CASHES.getRightOrder()));
        rights.setUserAdministration(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.MANAGE_USERS.getRightOrder()));
        rights.setBonusAdministration(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.MANAGE_ACCOUNTING.getRightOrder()));
        rights.setBonusView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.VIEW_ACCOUNTING.getRightOrder()));
        rights.setManageLoyalty(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.MANAGE_LOYALTY.getRightOrder()));
        rights.setCommitLoyalty(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.COMMIT_LOYALTY.getRightOrder()));
        rights.setDiscountsView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.DISCOUNTS_VIEW.getRightOrder()));
        rights.setAccruedOfBonusesView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ACCRUED_OF_BONUSES_VIEW.getRightOrder()));
        rights.setCancellationOfBonusesView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CANCELLATION_OF_BONUSES_VIEW.getRightOrder()));
        rights.setAdvertisingView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ADVERTISING_VIEW.getRightOrder()));
        rights.setCardsView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CARDS_VIEW.getRightOrder()));
        rights.setCertificatesView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CERTIFICATES_VIEW.getRightOrder()));
        rights.setAdministrationView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ADMINISTRATION_VIEW.getRightOrder()));
        rights.setManageScripts(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.MANAGE_SCRIPTS.getRightOrder()));
        // The flag and the constant have different names here (summaryTableView and
        // SIMPLE_ACCESS). userToWebUser pairs them the same way, and the two must stay matched.
        rights.setSummaryTableView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.SIMPLE_ACCESS.getRightOrder()));
        rights.setCardManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CARD_MANAGEMENT.getRightOrder()));
        rights.setCardView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CARD_VIEW.getRightOrder()));
        rights.setClientManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CLIENT_MANAGEMENT.getRightOrder()));
        rights.setClientView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CLIENT_VIEW.getRightOrder()));
        rights.setCardGroupManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CARD_GROUP_MANAGEMENT.getRightOrder()));
        rights.setCardGroupView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CARD_GROUP_VIEW.getRightOrder()));
        rights.setSeniorOperatorKTS(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.SENIOR_OPERATOR_KTS.getRightOrder()));
        rights.setOperatorKTS(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.OPERATOR_KTS.getRightOrder()));
        rights.setLoyaltyOperator(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_OPERATOR.getRightOrder()));
        rights.setLoyaltySystem(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_SYSTEM.getRightOrder()));
        rights.setBonusCardManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.BONUS_CARD_MANAGEMENT.getRightOrder()));
        rights.setBonusCardView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.BONUS_CARD_VIEW.getRightOrder()));
        rights.setViewCoupons(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.VIEW_COUPONS.getRightOrder()));
        rights.setViewPeriodicChargingOfBonuses(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.VIEW_PERIODIC_CHARGING_OF_BONUSES.getRightOrder()));
        rights.setManageMCS(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.MANAGE_MCS.getRightOrder()));
        rights.setJasperUser(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.JASPER_USER.getRightOrder()));
        rights.setChangeFrStatus(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CHANGE_FR_STATUS.getRightOrder()));
        rights.setChangeFrSumm(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CHANGE_FR_SUMM.getRightOrder()));
        rights.setCertificateGroupManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CERTIFICATE_GROUP_MANAGEMENT.getRightOrder()));
        rights.setCertificateGroupView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CERTIFICATE_GROUP_VIEW.getRightOrder()));
        rights.setBonusCertificateManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.BONUS_CERTIFICATE_MANAGEMENT.getRightOrder()));
        rights.setOrganizationManagement(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ORGANIZATION_MANAGEMENT.getRightOrder()));
        rights.setOrganizationView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ORGANIZATION_VIEW.getRightOrder()));
        rights.setAdminControlCenter(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ADMIN_CONTROL_CENTER.getRightOrder()));
        rights.setAdminPuppetClass(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ADMIN_PUPPET_CLASS.getRightOrder()));
        rights.setAdminPuppetObject(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.ADMIN_PUPPET_OBJECT.getRightOrder()));
        rights.setCouponsControl(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.COUPONS_CONTROL.getRightOrder()));
        // Another pair whose names differ: editExciseMark and EDIT_EXCISE_MARKS, then
        // deleteWorkshift and CLOSE_AND_DELETE_WORKSHIFT. userToWebUser uses the same pairing.
        rights.setEditExciseMark(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.EDIT_EXCISE_MARKS.getRightOrder()));
        rights.setDeleteWorkshift(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CLOSE_AND_DELETE_WORKSHIFT.getRightOrder()));
        rights.setTelegramView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.TELEGRAM_VIEW.getRightOrder()));
        rights.setLmDefaultAdmin(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.LM_DEFAULT_ADMIN.getRightOrder()));
        rights.setLoyaltyCheckerView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_CHECKER_VIEW.getRightOrder()));
        rights.setDeliveryView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.DELIVERY_VIEW.getRightOrder()));
        rights.setScoAssistant(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.SCO_ASSISTANT.getRightOrder()));
        rights.setScoAssistantOnlyView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.SCO_ASSISTANT_ONLY_VIEW.getRightOrder()));
        rights.setScoAssistantRemoteConfirm(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.SCO_ASSISTANT_REMOTE_CONFIRM.getRightOrder()));
        rights.setScoAdministrator(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.SCO_ADMINISTRATOR.getRightOrder()));
        rights.setFullUnload(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.FULL_UNLOAD.getRightOrder()));
        rights.setLoadCashConfig(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.LOAD_CASH_CONFIG.getRightOrder()));
        rights.setCreateAndEditCashUsersDict(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.CREATE_AND_EDIT_CASH_USERS_DICT.getRightOrder()));
        rights.setLoyaltyNpsView(webUser.hasRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_NPS_VIEW.getRightOrder()));
        user.setRights(rights);
        // The shop ids are passed on as getShopIds returns them; this method does not filter them.
        user.setShopIds(webUser.getShopIds());
        return user;
    }

    /**
     * Returns the matching WebUser, or null when no store recognises the credentials. A null body
     * or a null userId makes Assert.notNull throw IllegalArgumentException before any lookup.
     */
    @PostMapping("/login")
    public WebUser login(@RequestBody User user) throws IllegalArgumentException, Exception {
        Assert.notNull(user, "User can't be null");
        Assert.notNull(user.getUserId(), "userId can't be null");
        // StringUtils.isEmpty treats null and "" alike. For example, {userId:"a", password:"",
        // oldWebPassword:"x"} is looked up as name "a" with password "x", while a non-empty
        // password is always used as it is.
        Object o = webUserRepository.findByNameAndPassword(user.getUserId(), 
                StringUtils.isEmpty(user.getPassword())? user.getOldWebPassword() : user.getPassword());
        // Active Directory is tried only when the stored lookup found nothing and the setting is
        // on. It always gets getPassword(), never the oldWebPassword fallback.
        if(o == null && settingsHolder.getCurrent().isEnableActiveDirectoryAuth()) {
            o = activeDirectoryAuthorization.authenticate(user.getUserId(), user.getPassword());
        }
        // Whichever object was found is cast to WebUser. If it is not a WebUser, the cast throws
        // ClassCastException.
        return (WebUser) o;
    }

    /**
     * Lists the users that findAllWithoutSecurityRole returns, each converted by webUserToUser, so
     * passwords are left out. Active Directory users are never added here.
     */
    @GetMapping("/users")
    public List<User> getUsers() {
        List<WebUser> webUsers = webUserRepository.findAllWithoutSecurityRole();
        List<User> users = new ArrayList<>();
        for (WebUser webUser : webUsers) {
            users.add(webUserToUser(webUser));
        }
        return users;
    }

    /**
     * The inverse of webUserToUser. It also copies the password as given, which may be null or
     * empty; updateUser deals with that case. getRights() must not be null, or the first setRight
     * call throws NullPointerException.
     */
    private static WebUser userToWebUser(User user) {
        WebUser webUser = new WebUser();
        webUser.setName(user.getUserId());
        webUser.setPassword(user.getPassword());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.MANAGE_CASHES.getRightOrder(), user.getRights().isCashAdministration());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.MANAGE_USERS.getRightOrder(), user.getRights().isUserAdministration());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.MANAGE_ACCOUNTING.getRightOrder(), user.getRights().isBonusAdministration());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.VIEW_ACCOUNTING.getRightOrder(), user.getRights().isBonusView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.MANAGE_LOYALTY.getRightOrder(), user.getRights().isManageLoyalty());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.COMMIT_LOYALTY.getRightOrder(), user.getRights().isCommitLoyalty());
        // The order of these calls differs from webUserToUser. That does not matter, because each
        // call sets one right by its own order number and ignores the others.
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.MANAGE_MCS.getRightOrder(), user.getRights().isManageMCS());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.DISCOUNTS_VIEW.getRightOrder(), user.getRights().isDiscountsView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ACCRUED_OF_BONUSES_VIEW.getRightOrder(), user.getRights().isAccruedOfBonusesView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CANCELLATION_OF_BONUSES_VIEW.getRightOrder(), user.getRights().isCancellationOfBonusesView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ADVERTISING_VIEW.getRightOrder(), user.getRights().isAdvertisingView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CARDS_VIEW.getRightOrder(), user.getRights().isCardsView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CERTIFICATES_VIEW.getRightOrder(), user.getRights().isCertificatesView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ADMINISTRATION_VIEW.getRightOrder(), user.getRights().isAdministrationView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.MANAGE_SCRIPTS.getRightOrder(), user.getRights().isManageScripts());
        // This is the reverse of the summaryTableView / SIMPLE_ACCESS pairing in webUserToUser.
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.SIMPLE_ACCESS.getRightOrder(), user.getRights().isSummaryTableView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CARD_MANAGEMENT.getRightOrder(), user.getRights().isCardManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CARD_VIEW.getRightOrder(), user.getRights().isCardView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CLIENT_MANAGEMENT.getRightOrder(), user.getRights().isClientManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CLIENT_VIEW.getRightOrder(), user.getRights().isClientView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CARD_GROUP_MANAGEMENT.getRightOrder(), user.getRights().isCardGroupManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CARD_GROUP_VIEW.getRightOrder(), user.getRights().isCardGroupView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.SENIOR_OPERATOR_KTS.getRightOrder(), user.getRights().isSeniorOperatorKTS());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.OPERATOR_KTS.getRightOrder(), user.getRights().isOperatorKTS());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_OPERATOR.getRightOrder(), user.getRights().isLoyaltyOperator());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_SYSTEM.getRightOrder(), user.getRights().isLoyaltySystem());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.BONUS_CARD_MANAGEMENT.getRightOrder(), user.getRights().isBonusCardManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.BONUS_CARD_VIEW.getRightOrder(), user.getRights().isBonusCardView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.VIEW_COUPONS.getRightOrder(), user.getRights().isViewCoupons());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.VIEW_PERIODIC_CHARGING_OF_BONUSES.getRightOrder(), user.getRights().isViewPeriodicChargingOfBonuses());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.JASPER_USER.getRightOrder(), user.getRights().isJasperUser());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CHANGE_FR_STATUS.getRightOrder(), user.getRights().isChangeFrStatus());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CHANGE_FR_SUMM.getRightOrder(), user.getRights().isChangeFrSumm());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CERTIFICATE_GROUP_MANAGEMENT.getRightOrder(), user.getRights().isCertificateGroupManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CERTIFICATE_GROUP_VIEW.getRightOrder(), user.getRights().isCertificateGroupView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.BONUS_CERTIFICATE_MANAGEMENT.getRightOrder(), user.getRights().isBonusCertificateManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ORGANIZATION_MANAGEMENT.getRightOrder(), user.getRights().isOrganizationManagement());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ORGANIZATION_VIEW.getRightOrder(), user.getRights().isOrganizationView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ADMIN_CONTROL_CENTER.getRightOrder(), user.getRights().isAdminControlCenter());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ADMIN_PUPPET_CLASS.getRightOrder(), user.getRights().isAdminPuppetClass());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.ADMIN_PUPPET_OBJECT.getRightOrder(), user.getRights().isAdminPuppetObject());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.COUPONS_CONTROL.getRightOrder(), user.getRights().isCouponsControl());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.EDIT_EXCISE_MARKS.getRightOrder(), user.getRights().isEditExciseMark());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CLOSE_AND_DELETE_WORKSHIFT.getRightOrder(), user.getRights().isDeleteWorkshift());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.TELEGRAM_VIEW.getRightOrder(), user.getRights().isTelegramView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.LM_DEFAULT_ADMIN.getRightOrder(), user.getRights().isLmDefaultAdmin());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.DELIVERY_VIEW.getRightOrder(), user.getRights().isDeliveryView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_CHECKER_VIEW.getRightOrder(), user.getRights().isLoyaltyCheckerView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.SCO_ADMINISTRATOR.getRightOrder(), user.getRights().isScoAdministrator());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.SCO_ASSISTANT.getRightOrder(), user.getRights().isScoAssistant());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.SCO_ASSISTANT_ONLY_VIEW.getRightOrder(), user.getRights().isScoAssistantOnlyView());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.SCO_ASSISTANT_REMOTE_CONFIRM.getRightOrder(), user.getRights().isScoAssistantRemoteConfirm());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.FULL_UNLOAD.getRightOrder(), user.getRights().isFullUnload());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.LOAD_CASH_CONFIG.getRightOrder(), user.getRights().isLoadCashConfig());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.CREATE_AND_EDIT_CASH_USERS_DICT.getRightOrder(), user.getRights().isCreateAndEditCashUsersDict());
        webUser.setRight(su.obvaza.meldevex.rights.UserRights.LOYALTY_NPS_VIEW.getRightOrder(), user.getRights().isLoyaltyNpsView());
        // Shop ids are taken from the request as they are, so a create or update stores exactly
        // the list that the client sent.
        webUser.setShopIds(user.getShopIds());
        return webUser;
    }

    /**
     * Creates a new user only. An existing login is rejected with IllegalArgumentException, and
     * the stored record is left untouched.
     */
    @PostMapping("/users")
    public void addUser(@RequestBody User user) {
        if (webUserRepository.findOne(user.getUserId()) != null) {
            throw new IllegalArgumentException("user whith login = " + user.getUserId() + " already exist");
        }
        WebUser webUser = userToWebUser(user);
        webUserRepository.save(webUser);
    }

    /**
     * The regex {userId:.+} keeps everything after the slash, dots included, in userId. Without
     * it, Spring MVC could treat a suffix such as ".ru" in "ivan.ru" as a file extension and cut
     * it off.
     */
    @GetMapping("/users/{userId:.+}")
    public User getUser(@PathVariable("userId") String userId) {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // Without the control center role, callers holding only the anonymous role
        // or asking for another user's data are rejected.
        if (!authentication.getAuthorities().stream().anyMatch(autority -> autority.equals(ADMIN_CONTROL_CENTER_ROLE))) {
            // Examples: caller "bob" with ROLE_USER asking for /users/bob passes; asking for
            // /users/alice fails the name check; a caller holding only ROLE_ANONYMOUS fails even
            // for its own name, because its count of non-anonymous authorities is 0.
            if (authentication.getAuthorities().stream()
                                    .filter(autority -> !autority.equals(ANONYMOUS_ROLE))
                                    .count() == 0 || 
                  !Objects.equals(userId, authentication.getName())) {
                throw new IllegalArgumentException("principal not have enough rights to use method");
            }
        }
        // The stored user is checked first. If a name exists both locally and in Active Directory,
        // the local record is returned.
        WebUser webUser = webUserRepository.findOne(userId);
        if (webUser != null) {
            return webUserToUser(webUser);
        }
        if (settingsHolder.getCurrent().isEnableActiveDirectoryAuth()) {
            // The Active Directory result is cast to WebUser so that it can go through the same
            // conversion as stored users.
            webUser = (WebUser) activeDirectoryUserRepository.findOne(userId);
            return webUser == null ? null : webUserToUser(webUser);
        } else {
            // Without the Active Directory fallback, an unknown login gives null rather than an
            // exception.
            return null;
        }
    }

    /**
     * The path holds the current login and the body holds the new data, which may include a
     * different login. That is how a rename happens. An unknown current login throws
     * IllegalArgumentException.
     */
    @PutMapping("/users/{userId:.+}")
    public void updateUser(@PathVariable("userId") String userId, @RequestBody User user) {
        WebUser oldWebUser = webUserRepository.findOne(userId);
        if (oldWebUser == null) {
            throw new IllegalArgumentException("not found user with login = " + userId);
        }
        // On a rename, the new login is checked for a clash before anything is deleted. For
        // example, renaming "a" to "b" while "b" exists throws and leaves "a" as it was; otherwise
        // "a" is deleted and the user is saved as "b".
        if (!oldWebUser.getName().equals(user.getUserId())) {
            if (webUserRepository.findOne(user.getUserId()) != null) {
                throw new IllegalArgumentException("user whith login = " + user.getUserId() + " already exist");
            }
            webUserRepository.delete(oldWebUser.getName());
        }
        // The record is rebuilt entirely from the body, so rights and shop ids are replaced by the
        // request's values. Only the password may be carried over from the stored record.
        WebUser newWebUser = userToWebUser(user);
        // users are read without their password: an update that brings none keeps the stored one
        if (StringUtils.isEmpty(user.getPassword())) {
            newWebUser.setPassword(oldWebUser.getPassword());
        }
        webUserRepository.save(newWebUser);
    }

    /**
     * Deletes by login without checking first whether it exists. The path regex keeps dots in the
     * login, as in getUser.
     */
    @DeleteMapping("/users/{userId:.+}")
    public void removeUser(@PathVariable("userId") String userId) {
        webUserRepository.delete(userId);
    }
}
