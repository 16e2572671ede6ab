/*
 * Serves REST endpoints under /securityRoles for roles keyed by role name, backed by
 * SecurityRoleRepository. Incoming SecurityRoleInfo bodies carry a name and a list of permission
 * ids. The private converter turns them into a SecurityRole whose permissions are loaded from
 * SecurityPermissionRepository. Create refuses a name already in use. Update can rename a role,
 * which is done as a delete of the old record followed by a save under the new name rather than an
 * in-place edit.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.SecurityPermission;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityRole;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.meldevex.rest.domain.SecurityRoleInfo;

@RestController
@RequestMapping("/securityRoles")
public class SecurityRoles {

    private static final Logger log = LoggerFactory.getLogger(SecurityRoles.class);

    @Autowired
    private SecurityRoleRepository securityRoleRepository;

    @Autowired
    private SecurityPermissionRepository securityPermissionRepository;


    /**
     * The permission list is rebuilt only from the ids in the body, so each save replaces the
     * role's whole permission set; permissions not listed in the body are no longer attached.
     */
    private SecurityRole convertSecurityRoleInfoToSecurityRole(SecurityRoleInfo info) {
        SecurityRole securityRole = new SecurityRole(info.getName());
        List<SecurityPermission> permissions = (List<SecurityPermission>) securityPermissionRepository.findAll(info.getSecurityPermissionIds());
        securityRole.setPermissions(permissions);
        return securityRole;
    }

    @GetMapping("/count")
    public Long countSecurityRoles() {
        return securityRoleRepository.count();
    }

    /**
     * The .+ pattern lets role names that contain dots reach the method in full.
     */
    @GetMapping("/{roleName:.+}/exists")
    public Boolean existsSecurityRole(@PathVariable("roleName") String roleName) {
        return securityRoleRepository.exists(roleName);
    }

    @GetMapping
    public List<SecurityRole> getSecurityRoles() {
        return securityRoleRepository.findAllWithoutSecurityPermission();
    }

    @PostMapping
    public void addSecurityRole(@RequestBody SecurityRoleInfo securityRoleInfo) {
        // The name is checked before conversion, so a duplicate is rejected without loading any
        // permissions.
        if (securityRoleRepository.findOne(securityRoleInfo.getName()) != null) {
            throw new IllegalArgumentException("securityRole with roleName = " + securityRoleInfo.getName() + " already exist");
        }

        securityRoleRepository.save(convertSecurityRoleInfoToSecurityRole(securityRoleInfo));
    }

    @GetMapping("/{roleName:.+}")
    public SecurityRole getSecurityRole(@PathVariable("roleName") String roleName) {
        SecurityRole securityRole = securityRoleRepository.findOne(roleName);
        if (securityRole == null) {
            log.trace("not found securityRole with roleName = {}", roleName);
        }
        return securityRole;
    }

    @PutMapping("/{roleName:.+}")
    public void updateSecurityRole(@PathVariable("roleName") String roleName, @RequestBody SecurityRoleInfo securityRoleInfo) {
        SecurityRole oldSecurityRole = securityRoleRepository.findOne(roleName);
        if (oldSecurityRole == null) {
            throw new IllegalArgumentException("not found SecurityRole with roleName = " + roleName);
        }

        // A changed name is a rename: the new name must be free, then the old record is deleted
        // and the body is saved under the new name. For example, path cashier with body name
        // senior checks senior, deletes cashier and saves senior. With the same name, the save
        // simply overwrites cashier.
        if (!oldSecurityRole.getRoleName().equals(securityRoleInfo.getName())) {
            if (securityRoleRepository.findOne(securityRoleInfo.getName()) != null) {
                throw new IllegalArgumentException("securityRole with roleName = " + securityRoleInfo.getName() + " already exist");
            }
            securityRoleRepository.delete(oldSecurityRole.getRoleName());
        }

        securityRoleRepository.save(convertSecurityRoleInfoToSecurityRole(securityRoleInfo));
    }

    @DeleteMapping("/{roleName:.+}")
    public void removeSecurityRole(@PathVariable("roleName") String roleName) {
        securityRoleRepository.delete(roleName);
    }

}
