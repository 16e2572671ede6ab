/*
 * Maps SecurityRole repository calls onto the remote security-role entity, where a role is
 * addressed by its name. Each method fetches the client and makes a direct call, with no
 * conversion or caching. save upserts after an existence check on getRoleName(). Deletion and
 * lookup also go by name, and the batch forms loop over the single-item methods, one or two remote
 * calls per role.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.SecurityRole;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityRoleRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class SecurityRoleRepositoryRest implements SecurityRoleRepository {

    /**
     * Supplies the remote client, fetched again on every call.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public <S extends SecurityRole> S save(S securityRole) {
        // The existence check uses getRoleName(), while the update passes getName() as the key. A
        // null role name counts as absent, so the role is added.
        if (exists(securityRole.getRoleName())) {
            clientGetter.getClient().getSecurityRoleEntity().updateSecurityRole(securityRole.getName(), securityRole);
        } else {
            clientGetter.getClient().getSecurityRoleEntity().addSecurityRole(securityRole);
        }
        // Returns the same role object it was given.
        return securityRole;
    }

    @Override
    public <S extends SecurityRole> Iterable<S> save(Iterable<S> iterable) {
        // Saves roles one by one; a failure leaves the earlier ones written.
        for (SecurityRole securityRole : iterable) {
            save(securityRole);
        }
        return iterable;
    }

    @Override
    public SecurityRole findOne(String primaryKey) {
        return clientGetter.getClient().getSecurityRoleEntity().getSecurityRole(primaryKey);
    }

    @Override
    public boolean exists(String primaryKey) {
        // A null name answers false without a remote call.
        if (primaryKey == null) {
            return false;
        }
        return clientGetter.getClient().getSecurityRoleEntity().existsSecurityRole(primaryKey);
    }

    @Override
    public Iterable<SecurityRole> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<SecurityRole> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public Iterable<SecurityRole> findAll(Iterable<String> iterable) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getSecurityRoleEntity().countSecurityRoles();
    }

    @Override
    public void delete(String primaryKey) {
        clientGetter.getClient().getSecurityRoleEntity().removeSecurityRole(primaryKey);
    }

    @Override
    public void delete(SecurityRole securityRole) {
        // Removes by getRoleName(), the same key exists uses.
        delete(securityRole.getRoleName());
    }

    @Override
    public void delete(Iterable<? extends SecurityRole> iterable) {
        // Makes one remote removal per role.
        for (SecurityRole securityRole : iterable) {
            delete(securityRole.getRoleName());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<SecurityRole> findAll() {
        return clientGetter.getClient().getSecurityRoleEntity().getSecurityRoles();
    }

    @Override
    public SecurityRole findByName(String summary) {
        // Uses the same remote lookup as findOne, so the argument is treated as a role name.
        return clientGetter.getClient().getSecurityRoleEntity().getSecurityRole(summary);
    }

    @Override
    public List<SecurityRole> findAllWithoutSecurityPermission() {
        throw new NotImplementedException("");
    }

    /**
     * The getter and setter let the client source be swapped after injection.
     */
    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
