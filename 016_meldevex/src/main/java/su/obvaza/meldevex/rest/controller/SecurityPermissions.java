/*
 * Exposes REST endpoints under /securityPermissions that count, test, list, create, read, update
 * and delete SecurityPermission records held in SecurityPermissionRepository. Create and update
 * take a SecurityPermissionInfo body. The private converter resolves the body's security object id
 * through SecurityObjectRepository and wraps that object and the permission in a new entity. The
 * entity's id then decides whether a record is added, replaced or moved. Reads return null for an
 * unknown id, while create and update reject bad input with IllegalArgumentException.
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

import su.obvaza.meldevex.core.cashregistry.domain.SecurityObject;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityPermission;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityObjectRepository;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.meldevex.rest.domain.SecurityPermissionInfo;

@RestController
@RequestMapping("/securityPermissions")
public class SecurityPermissions {

    private static final Logger log = LoggerFactory.getLogger(SecurityPermissions.class);

    @Autowired
    private SecurityPermissionRepository securityPermissionRepository;

    @Autowired
    private SecurityObjectRepository securityObjectRepository;


    /**
     * The object found for the body's id is not checked, so an unknown id reaches the
     * SecurityPermission constructor as whatever findOne gives for a miss.
     */
    private SecurityPermission convertSecurityPermissionInfoToSecurityPermission(SecurityPermissionInfo info) {
        SecurityObject obj = securityObjectRepository.findOne(info.getSecurityObjectId());
        return new SecurityPermission(obj, info.getPermission());
    }

    /**
     * Spring ranks this literal path above the /{id:.+} pattern, so GET /count lands here rather
     * than in getSecurityPermission.
     */
    @GetMapping("/count")
    public Long countSecurityPermissions() {
        return securityPermissionRepository.count();
    }

    @GetMapping("/{id:.+}/exists")
    public Boolean existsSecurityPermission(@PathVariable("id") Integer id) {
        return securityPermissionRepository.exists(id);
    }

    @GetMapping
    public List<SecurityPermission> getSecurityPermissions() {
        return securityPermissionRepository.findAll();
    }

    @PostMapping
    public void addSecurityPermission(@RequestBody SecurityPermissionInfo securityPermissionInfo) {
        SecurityPermission securityPermission = convertSecurityPermissionInfoToSecurityPermission(securityPermissionInfo);
        // The duplicate check uses the id of the entity built from the body, not a field of the
        // body itself, so it is whatever id the SecurityPermission constructor gives the object
        // and permission.
        if (securityPermissionRepository.exists(securityPermission.getId())) {
            throw new IllegalArgumentException("SecurityPermission with id = " + securityPermission.getId() + " already exist");
        }
        securityPermissionRepository.save(securityPermission);
    }

    @GetMapping("/{id:.+}")
    public SecurityPermission getSecurityPermission(@PathVariable("id") Integer id) {
        SecurityPermission securityPermission = securityPermissionRepository.findOne(id);
        if (securityPermission == null) {
            log.trace("not found securityPermission with id = {}", id);
        }
        return securityPermission;
    }

    @PutMapping("/{id:.+}")
    public void updateSecurityPermission(@PathVariable("id") Integer id, @RequestBody SecurityPermissionInfo securityPermissionInfo) {
        SecurityPermission oldSecurityPermission = securityPermissionRepository.findOne(id);
        if (oldSecurityPermission == null) {
            throw new IllegalArgumentException("not found securityPermissions with id = " + id);
        }

        SecurityPermission securityPermission = convertSecurityPermissionInfoToSecurityPermission(securityPermissionInfo);
        // When the rebuilt entity's id differs from the stored one, the record under the path id
        // is deleted before the new one is saved, so the permission moves. For example, path id 5
        // with a rebuilt id of 7 leaves only record 7. With equal ids, the save replaces record 5
        // in place.
        if (!oldSecurityPermission.getId().equals(securityPermission.getId())) {
            securityPermissionRepository.delete(id);
        }

        securityPermissionRepository.save(securityPermission);
    }

    @DeleteMapping("/{id:.+}")
    public void removeSecurityPermission(@PathVariable("id") Integer id) {
        securityPermissionRepository.delete(id);
    }

}
