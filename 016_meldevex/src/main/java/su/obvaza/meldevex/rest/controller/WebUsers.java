/*
 * Exposes REST endpoints under /webUsers to count, list, check, look up, create, rename or update,
 * and delete web users, working through the web user repository, whose key is the user name.
 * Create and update requests arrive as WebUserInfo, which convertWebUserInfoToWebUser turns into a
 * WebUser, resolving role ids through the security role repository. The name-and-password lookup
 * tries the repository first and falls back to Active Directory only when the current settings
 * enable it.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.directory.shared.ldap.exception.LdapAuthenticationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.rest.activedirectory.ActiveDirectoryAuthorization;
import su.obvaza.meldevex.rest.domain.WebUserInfo;

@RestController
@RequestMapping("/webUsers")
public class WebUsers {
    private static final Logger log = LoggerFactory.getLogger(WebUsers.class);
    
    /**
     * The qualifier selects the bean named webUserRepositoryService for this field.
     */
    @Autowired
    @Qualifier(value = "webUserRepositoryService")
    private WebUserRepository webUserRepository;
    @Autowired
    private SecurityRoleRepository securityRoleRepository;
    @Autowired
    private SettingsHolder settingsHolder;
    @Autowired
    private ActiveDirectoryAuthorization activeDirectoryAuthorization;
    
    /**
     * Copies the plain fields one to one; security roles are not copied but loaded by their ids,
     * so the result holds only roles that the security role repository can find.
     */
    private WebUser convertWebUserInfoToWebUser(WebUserInfo webUserInfo) {
        WebUser webUser = new WebUser();
        webUser.setName(webUserInfo.getName());
        webUser.setPassword(webUserInfo.getPassword());
        webUser.setUserRights(webUserInfo.getUserRights());
        webUser.setClusterId(webUserInfo.getClusterId());
        webUser.setDeptCode(webUserInfo.getDeptCode());
        webUser.setMysqlLogin(webUserInfo.getMysqlLogin());
        webUser.setMysqlPassword(webUserInfo.getMysqlPassword());
        webUser.setBasePrefix(webUserInfo.getBasePrefix());
        //noinspection unchecked
        webUser.setSecurityRoles((List)securityRoleRepository.findAll(webUserInfo.getSecurityRoleIds()));
        webUser.setShopIds(webUserInfo.getShopIds());
        return webUser;
    }
    
    @GetMapping(value = "/count")
    public Long countWebUsers() {
        return webUserRepository.count();
    }
    
    /**
     * The ":.+" pattern keeps everything after the slash, dots included, in the name, so
     * "ivan.petrov" is not cut at the dot.
     */
    @GetMapping(value = "/{name:.+}/exists")
    public Boolean existsWebUser(@PathVariable(value = "name") String name) {
        return webUserRepository.exists(name);
    }
    
    @GetMapping
    public List<WebUser> getWebUsers(@RequestParam(value = "withoutSecurityRole", required = false, defaultValue = "true") boolean withoutSecurityRole) {
        // The parameter defaults to true, so a plain GET /webUsers takes this
        // findAllWithoutSecurityRole branch.
        if (withoutSecurityRole == true) {
            return webUserRepository.findAllWithoutSecurityRole();
        } else {
            return webUserRepository.findAll();
        }
        
    }
    
    /**
     * Spring maps a request here only when page, size and withoutSecurityRole are all present;
     * otherwise the overload above handles it.
     */
    @GetMapping(params = {"page", "size", "withoutSecurityRole"})
    public Iterator<WebUser> getWebUsers(@RequestParam(value = "page") int page,
                                         @RequestParam(value = "size") int size,
                                         @RequestParam(value = "withoutSecurityRole", required = false, defaultValue = "true") boolean withoutSecurityRole) {
        // Out-of-range paging returns an empty iterator instead of a repository call: page=-1 or
        // size=0 gives no users, while page=0, size=20 asks for the first twenty.
        if (page < 0 || size < 1) {
            return Collections.emptyIterator();
        } else if (withoutSecurityRole == true) {
            return webUserRepository.findAllWithoutSecurityRole(new PageRequest(page, size)).iterator();
        } else {
            return webUserRepository.findAll(new PageRequest(page, size)).iterator();
        }
    }
    
    @PostMapping
    public void addWebUser(@RequestBody WebUserInfo webUserInfo) {
        // The name works as the key, so an existing record under the same name rejects the new
        // one.
        if (webUserRepository.findOne(webUserInfo.getName()) != null) {
            throw new IllegalArgumentException("webUser with name = " + webUserInfo.getName() + " already exist");
        } else {
            webUserRepository.save(convertWebUserInfoToWebUser(webUserInfo));
        }
    }
    
    @GetMapping(value = "/{name:.+}")
    public WebUser getWebUser(@PathVariable(value = "name") String name) throws LdapAuthenticationException, IllegalArgumentException, Exception {
        WebUser webUser = webUserRepository.findOne(name);
        if (webUser == null) {
            log.trace("not found webUser with name = {}", name);
        }
        return webUser;
    }
    
    /**
     * For "/bob/exists" both this pattern and "/{name}/exists" match; Spring prefers the literal
     * segment, so that request goes to existsWebUser.
     */
    @GetMapping(value = "/{name:.+}/{password:.+}")
    public WebUser getWebUser(@PathVariable(value = "name") String name, @PathVariable(value = "password") String password) throws LdapAuthenticationException, IllegalArgumentException, Exception {
        WebUser webUser = webUserRepository.findByNameAndPassword(name, password);
        // The directory is asked only when no local user matches and the setting is on; otherwise
        // null is returned as it stands.
        if (webUser == null && settingsHolder.getCurrent().isEnableActiveDirectoryAuth()) {
            log.trace("not found webUser with name = {}", name);
            webUser = activeDirectoryAuthorization.authenticate(name, password);
        }
        return webUser;
    }
    
    @PutMapping(value = "/{name:.+}")
    public void updateWebUser(@PathVariable(value = "name") String name, @RequestBody WebUserInfo webUserInfo) {
        WebUser oldWebUser = webUserRepository.findOne(name);
        if (oldWebUser == null) {
            throw new IllegalArgumentException("not found webUser with name = " + name);
        } else {
            // A different name in the body means a rename: the target name must be free, and the
            // old record is deleted before the new one is saved under the new key.
            if (!oldWebUser.getName().equals(webUserInfo.getName())) {
                if (webUserRepository.findOne(webUserInfo.getName()) != null) {
                    throw new IllegalArgumentException("webUser with name = " + webUserInfo.getName() + " already exist");
                }
                webUserRepository.delete(oldWebUser.getName());
            }
            WebUser newWebUser = convertWebUserInfoToWebUser(webUserInfo);
            // When the converted user has no role list, the old user's roles carry over, so an
            // update that leaves out roles keeps the existing ones.
            if (newWebUser.getSecurityRoles() == null) {
                newWebUser.setSecurityRoles(oldWebUser.getSecurityRoles());
            }
            // With an unchanged name, saving under the same key replaces the stored record.
            webUserRepository.save(newWebUser);
        }
    }
    
    @DeleteMapping(value = "/{name:.+}")
    public void removeWebUser(@PathVariable(value = "name") String name) {
        webUserRepository.delete(name);
    }
}
