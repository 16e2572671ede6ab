/*
 * Exercises v1 web users, v1 users with named rights, security roles and permissions, v2 roles and
 * users, and a few service calls made straight on beans. Tests use distinct URJ_ names, so they
 * share the context without reading each other's data. The helpers postJson and getV2 return the
 * ResultActions, so each caller sets its own expectations. v1 rights travel as a string of 0 and 1
 * characters indexed by right order, while v2 rights are a map from right name to a value flag.
 * Some tests reach past the web layer: a private method called by reflection, repository beans
 * taken by name, the users' start step run by hand, and a direct MySQL connection that counts
 * database logins.
 */
package su.obvaza.meldevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

import com.jayway.jsonpath.JsonPath;

import su.obvaza.meldevex.core.cashregistry.domain.ActiveDirectoryUser;
import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;
import su.obvaza.meldevex.core.cashregistry.domain.UserRole;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.AttributeBasedAccessControlRepository;
import su.obvaza.meldevex.rest.activedirectory.ActiveDirectoryAuthorization;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.configuration.UsersConfig;

/**
 * Users and rights: a v1 web user with a security role and a rights string, a v1 user built from
 * named rights, and a v2 user that takes the rights of its v2 role; each is read back, and a
 * second user or role of the same name, a v2 role or user without a name and a v2 user without
 * roles are refused; v1 permissions on a security object are given to a role; the users' start
 * step runs over v1 users made without roles.
 */
public class UsersAndRightsJobTest extends AbstractApplicationTest {

    /** MANAGE_CASHES (order 0, control center) and CARD_VIEW (order 21, a loyalty role right). */
    private static final String ROLE = "{\"name\":\"URJ_ROLE\",\"userRights\":{"
            + "\"MANAGE_CASHES\":{\"rightOrder\":0,\"typeUserRight\":\"CONTROL_CENTER\",\"value\":true},"
            + "\"CARD_VIEW\":{\"rightOrder\":21,\"typeUserRight\":\"LM_ROLE\",\"value\":true}}}";

    /**
     * Used only for its private saveADUser, which is reached by reflection.
     */
    @Autowired
    private ActiveDirectoryAuthorization activeDirectoryAuthorization;

    /**
     * Returns the actions unchecked, so refusals can be asserted as well as successes.
     */
    private ResultActions postJson(String path, String json) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * v2 reads by id through a POST whose body is the id as plain text.
     */
    private ResultActions getV2(String path, String id) throws Exception {
        return mvc.perform(post(path).contentType(MediaType.TEXT_PLAIN).content(id));
    }

    @Test
    public void v1WebUserKeepsRoleAndRights() throws Exception {
        // An empty permission list is accepted; the role needs only a name.
        postJson("/securityRoles", "{\"name\":\"URJ_SR\",\"securityPermissionIds\":[]}").andExpect(status().isOk());
        // userRights is stored as given, the string 1001, not rebuilt from the role.
        postJson("/webUsers", "{\"name\":\"URJ_WU\",\"password\":\"pw1\",\"userRights\":\"1001\","
                + "\"securityRoleIds\":[\"URJ_SR\"]}").andExpect(status().isOk());

        mvc.perform(get("/webUsers/URJ_WU")).andExpect(status().isOk())
                .andExpect(jsonPath("$.userRights").value("1001"))
                .andExpect(jsonPath("$.securityRoles[0].name").value("URJ_SR"));
        // The password path segment finds the user only when it matches.
        mvc.perform(get("/webUsers/URJ_WU/pw1")).andExpect(jsonPath("$.name").value("URJ_WU"));
        // A wrong password still answers 200, with an empty body instead of an error.
        mvc.perform(get("/webUsers/URJ_WU/wrong")).andExpect(status().isOk()).andExpect(content().string(""));

        // Refused by the name alone; the other fields play no part.
        postJson("/webUsers", "{\"name\":\"URJ_WU\",\"password\":\"x\"}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("webUser with name = URJ_WU already exist"));
        postJson("/securityRoles", "{\"name\":\"URJ_SR\"}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("securityRole with roleName = URJ_SR already exist"));
        // a role sent without permission ids is stored too
        postJson("/securityRoles", "{\"name\":\"URJ_SR2\"}").andExpect(status().isOk());
        // a rename stores the role under its new name only
        mvc.perform(put("/securityRoles/URJ_SR2").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"URJ_SR4\"}"))
                .andExpect(status().isOk());
        // After the rename the old name no longer exists and the new one does.
        mvc.perform(get("/securityRoles/URJ_SR2/exists")).andExpect(content().string("false"));
        mvc.perform(get("/securityRoles/URJ_SR4/exists")).andExpect(content().string("true"));

        // without role ids a new user is stored with none, and an update keeps the roles the user had
        postJson("/webUsers", "{\"name\":\"URJ_WU2\",\"password\":\"pw\"}").andExpect(status().isOk());
        // The update sends no securityRoleIds and a new password; the read with pw3 proves both
        // that the password changed and that the role URJ_SR stayed.
        mvc.perform(put("/webUsers/URJ_WU").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"URJ_WU\",\"password\":\"pw3\"}"))
                .andExpect(status().isOk());
        mvc.perform(get("/webUsers/URJ_WU/pw3")).andExpect(jsonPath("$.securityRoles[0].name").value("URJ_SR"));
    }

    @Test
    public void v1UserRightsAreStoredByTheirOrder() throws Exception {
        // Rights go as named flags, and each name is placed in the stored string by its right
        // order.
        postJson("/users", "{\"userId\":\"URJ_U\",\"password\":\"pw2\",\"rights\":{\"cashAdministration\":true,\"cardView\":true}}")
                .andExpect(status().isOk());

        // The password is left out of the answer, and a right that was not sent reads back false.
        mvc.perform(get("/users/URJ_U")).andExpect(status().isOk())
                .andExpect(jsonPath("$.password").doesNotExist())
                .andExpect(jsonPath("$.rights.cashAdministration").value(true))
                .andExpect(jsonPath("$.rights.cardView").value(true))
                .andExpect(jsonPath("$.rights.userAdministration").value(false));
        // The two rights give a 1 at positions 0 and 21 of a 63-character string, with every other
        // position 0: one 1, twenty 0s, one 1, forty-one 0s.
        postJson("/login", "{\"userId\":\"URJ_U\",\"password\":\"pw2\"}").andExpect(status().isOk())
                .andExpect(jsonPath("$.userRights").value("1" + "0".repeat(20) + "1" + "0".repeat(41)));

        // Refused by userId alone, even with empty rights.
        postJson("/users", "{\"userId\":\"URJ_U\",\"password\":\"x\",\"rights\":{}}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("user whith login = URJ_U already exist"));

        // a user read without its password and put back with other rights keeps its password
        mvc.perform(put("/users/URJ_U").contentType(MediaType.APPLICATION_JSON).content("{\"userId\":\"URJ_U\",\"rights\":{\"cardView\":true}}"))
                .andExpect(status().isOk());
        // The put sent cardView alone, so only position 21 stays 1 and position 0 drops to 0.
        postJson("/login", "{\"userId\":\"URJ_U\",\"password\":\"pw2\"}").andExpect(status().isOk())
                .andExpect(jsonPath("$.userRights").value("0".repeat(21) + "1" + "0".repeat(41)));
    }

    /**
     * A directory login that the directory accepted (no directory server here: the step after it)
     * stores the user with a hash of the password, and the stored user signs in with the password.
     */
    @Test
    public void directoryUserIsStoredWithoutItsPasswordAndSignsInWithIt() throws Exception {
        // The role list is empty, and the returned object still holds the plain password it was
        // given.
        ActiveDirectoryUser user = ReflectionTestUtils.invokeMethod(activeDirectoryAuthorization, "saveADUser",
                "URJ_AD", "adpw1", new ArrayList<UserRole>());
        assertEquals("adpw1", user.getPassword());
        ActiveDirectoryUserRepository repository = context.getBean("activeDirectoryUserRepositoryService",
                ActiveDirectoryUserRepository.class);
        // The stored record differs from the given password, yet the lookup by name and password
        // below matches the plain one and refuses a wrong one.
        assertNotEquals("adpw1", repository.findOne("URJ_AD").getPassword());
        assertEquals("URJ_AD", repository.findByNameAndPassword("URJ_AD", "adpw1").getName());
        assertNull(repository.findByNameAndPassword("URJ_AD", "adpw2"));
    }

    @Test
    public void v1UserKeepsTelegramLmAdminAndCashConfigRights() throws Exception {
        // Each of the three rights must read back true after the save.
        postJson("/users", "{\"userId\":\"URJ_U5\",\"password\":\"pw\",\"rights\":"
                + "{\"telegramView\":true,\"lmDefaultAdmin\":true,\"loadCashConfig\":true}}").andExpect(status().isOk());
        mvc.perform(get("/users/URJ_U5")).andExpect(jsonPath("$.rights.telegramView").value(true))
                .andExpect(jsonPath("$.rights.lmDefaultAdmin").value(true))
                .andExpect(jsonPath("$.rights.loadCashConfig").value(true));
    }

    @Test
    public void v1WebUserRenameOntoAnotherUserIsRefused() throws Exception {
        postJson("/webUsers", "{\"name\":\"URJ_WU6\",\"password\":\"pw6\"}").andExpect(status().isOk());
        postJson("/webUsers", "{\"name\":\"URJ_WU7\",\"password\":\"pw7\"}").andExpect(status().isOk());
        // Renaming URJ_WU6 to a name that another user holds is refused with 400.
        mvc.perform(put("/webUsers/URJ_WU6").contentType(MediaType.APPLICATION_JSON).content("{\"name\":\"URJ_WU7\",\"password\":\"x\"}"))
                .andExpect(status().isBadRequest());
        // Both users still sign in with their own passwords, so the refused rename changed neither
        // of them.
        mvc.perform(get("/webUsers/URJ_WU6/pw6")).andExpect(jsonPath("$.name").value("URJ_WU6"));
        mvc.perform(get("/webUsers/URJ_WU7/pw7")).andExpect(jsonPath("$.name").value("URJ_WU7"));
    }

    @Test
    public void v2UserTakesTheRightsOfItsRole() throws Exception {
        // The add answers the new role's id in value.
        postJson("/v2/userRoles/add", ROLE).andExpect(status().isOk()).andExpect(jsonPath("$.value").value("URJ_ROLE"));
        // LM_DEFAULT_ADMIN reads true although ROLE does not send it, so a role read back can
        // carry more rights than were posted.
        getV2("/v2/userRoles/get/id", "URJ_ROLE").andExpect(status().isOk())
                .andExpect(jsonPath("$.userRights.MANAGE_CASHES.value").value(true))
                .andExpect(jsonPath("$.userRights.LM_DEFAULT_ADMIN.value").value(true));

        // The whole role object is embedded in the user, and the request gives the user no rights
        // of its own.
        postJson("/v2/users/add", "{\"login\":\"URJ_V2\",\"password\":\"pw3\",\"userRoles\":[" + ROLE + "]}")
                .andExpect(status().isOk()).andExpect(jsonPath("$.value").value("URJ_V2"));
        // The user's rights are those of its role: both sent rights are true, and MANAGE_USERS,
        // absent from the role, is false.
        getV2("/v2/users/get/id", "URJ_V2").andExpect(status().isOk())
                .andExpect(jsonPath("$.userRoles[0].name").value("URJ_ROLE"))
                .andExpect(jsonPath("$.userRights.MANAGE_CASHES.value").value(true))
                .andExpect(jsonPath("$.userRights.CARD_VIEW.value").value(true))
                .andExpect(jsonPath("$.userRights.MANAGE_USERS.value").value(false));

        // v2 refuses duplicates with a generic message that names the id, for roles and users
        // alike.
        postJson("/v2/userRoles/add", ROLE).andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("object with id = URJ_ROLE already exist"));
        postJson("/v2/users/add", "{\"login\":\"URJ_V2\",\"password\":\"pw3\",\"userRoles\":[" + ROLE + "]}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("object with id = URJ_V2 already exist"));
    }

    @Test
    public void v2RefusesNamelessRoleAndUserAndUserWithoutRoles() throws Exception {
        // Validation messages take the form field:message followed by a semicolon and a space.
        postJson("/v2/userRoles/add", "{\"userRights\":{}}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("name:may not be null; "));
        postJson("/v2/users/add", "{\"password\":\"pw4\",\"userRoles\":[]}").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("login:may not be null; "));
        // This request passes validation but is refused for its empty role list.
        postJson("/v2/users/add", "{\"login\":\"URJ_NOROLE\",\"password\":\"pw4\",\"userRoles\":[]}")
                .andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.message").value("User URJ_NOROLE has no roles!"));
        // The refused user was not stored; reading it answers 406 rather than 404.
        getV2("/v2/users/get/id", "URJ_NOROLE").andExpect(status().isNotAcceptable());
    }

    @Test
    public void v1PermissionsAreStoredAndGivenToARole() throws Exception {
        // One security object, which gets two permissions: READ and WRITE.
        postJson("/securityObjects", "{\"id\":\"URJ_OBJ\",\"title\":\"Obj\"}").andExpect(status().isOk());
        postJson("/securityPermissions", "{\"securityObjectId\":\"URJ_OBJ\",\"permission\":\"READ\"}").andExpect(status().isOk());
        postJson("/securityPermissions", "{\"securityObjectId\":\"URJ_OBJ\",\"permission\":\"WRITE\"}").andExpect(status().isOk());
        // A second READ on the same object is refused, so a permission is unique per object and
        // access kind.
        postJson("/securityPermissions", "{\"securityObjectId\":\"URJ_OBJ\",\"permission\":\"READ\"}").andExpect(status().isBadRequest());

        // Permission ids are given out by the server, so the READ one is found by filtering the
        // full list on object id and access kind.
        String all = mvc.perform(get("/securityPermissions")).andReturn().getResponse().getContentAsString();
        Integer read = JsonPath.<List<Integer>>read(all, "$[?(@.securityObject.id=='URJ_OBJ' && @.accessControl=='READ')].id").get(0);
        // The role gets only the READ id, and reading it back shows that one permission.
        postJson("/securityRoles", "{\"name\":\"URJ_SR3\",\"securityPermissionIds\":[" + read + "]}").andExpect(status().isOk());
        mvc.perform(get("/securityRoles/URJ_SR3")).andExpect(jsonPath("$.permissions.length()").value(1))
                .andExpect(jsonPath("$.permissions[0].accessControl").value("READ"));
    }

    @Test
    public void usersStartStepTakesV1UsersWithoutRoles() throws Exception {
        // A v1 web user posted without role ids, so it starts with none.
        postJson("/webUsers", "{\"name\":\"URJ_WU4\",\"password\":\"pw\",\"userRights\":\"1\"}").andExpect(status().isOk());
        postJson("/users", "{\"userId\":\"URJ_U4\",\"password\":\"pw\",\"rights\":{}}").andExpect(status().isOk());
        // an access rule makes the start step go through each user's rules too
        AttributeBasedAccessControl rule = new AttributeBasedAccessControl();
        rule.setId("URJ_RULE");
        rule.setAttributes(new HashMap<>());
        // Saved through the repository bean taken by name; the rule's attributes are an empty map.
        context.getBean("attributeBasedAccessControlRepositoryService", AttributeBasedAccessControlRepository.class).save(rule);
        // init is called by hand, so the start step runs again over the users present now, and
        // URJ_WU4 must still come out with no roles.
        context.getBean(UsersConfig.class).init();
        mvc.perform(get("/webUsers/URJ_WU4")).andExpect(jsonPath("$.userRoles.length()").value(0));
    }

    /** Web users deleted by their names lose their database logins, as one deleted by its name does. */
    @Test
    public void webUsersDeletedByNamesLoseTheirDatabaseLogins() throws Exception {
        postJson("/webUsers", "{\"name\":\"URJ_WU8\",\"password\":\"pw8\"}").andExpect(status().isOk());
        // A direct connection to the MySQL server, used to read its account table.
        JdbcTemplate mysql = new JdbcTemplate(new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "meldevex", "meldevex"));
        String logins = "SELECT COUNT(*) FROM mysql.user WHERE User = 'URJ_WU8'";
        // Creating the web user made exactly one database login under its name.
        assertEquals(Integer.valueOf(1), mysql.queryForObject(logins, Integer.class));

        WebUserRepository users = context.getBean("webUserRepositoryService", WebUserRepository.class);
        // delete takes a list of names and returns how many were deleted, here 1.
        assertEquals(1, users.delete(Collections.singletonList("URJ_WU8")));

        mvc.perform(get("/webUsers/URJ_WU8/exists")).andExpect(content().string("false"));
        // The database login is gone as well as the web user.
        assertEquals(Integer.valueOf(0), mysql.queryForObject(logins, Integer.class));
    }

    @Test
    public void v2AuditsAreNotFoundForAUserWithoutTheControlCenterAdminRole() throws Exception {
        // The principal carries only the anonymous and simple-access roles, and the search is
        // refused with 403.
        mvc.perform(get("/v2/audits/findUsed").param("field", "login").param("value", "URJ_V2").principal(new UsernamePasswordAuthenticationToken(
                "URJ_READER", "", Arrays.asList(new SimpleGrantedAuthority("ROLE_ANONYMOUS"), new SimpleGrantedAuthority("ROLE_SIMPLE_ACCESS")))))
                .andExpect(status().isForbidden());
    }
}
