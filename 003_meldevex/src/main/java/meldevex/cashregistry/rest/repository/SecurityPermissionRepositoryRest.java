/*
 * Maps SecurityPermission repository calls, keyed by Integer id, onto the remote
 * security-permission entity. Each operation makes its own client call, with no conversion or
 * caching. save is an upsert: an existence check picks update or add. The batch save and delete
 * loop over the single-item methods, costing up to 2n and n remote calls for n permissions.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.SecurityPermission;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityPermissionRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class SecurityPermissionRepositoryRest implements SecurityPermissionRepository {
    /**
     * Supplies the remote client; every method calls getClient() on it.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public <S extends SecurityPermission> S save(S securityPermission) {
        // A present id is updated in place. A null Integer id makes exists return false, so the
        // permission is added.
        if (exists(securityPermission.getId())) {
            clientGetter.getClient().getSecurityPermissionEntity().updateSecurityPermission(securityPermission.getId(), securityPermission);
        } else {
            clientGetter.getClient().getSecurityPermissionEntity().addSecurityPermission(securityPermission);
        }
        // Returns the argument itself, not a remote read-back, so any id the remote side assigns
        // on add is not reflected by this method.
        return securityPermission;
    }

    @Override
    public <S extends SecurityPermission> Iterable<S> save(Iterable<S> iterable) {
        // Saves sequentially; an exception stops the loop with earlier permissions already stored.
        for (SecurityPermission securityPermission : iterable) {
            save(securityPermission);
        }
        return iterable;
    }

    @Override
    public SecurityPermission findOne(Integer primaryKey) {
        return clientGetter.getClient().getSecurityPermissionEntity().getSecurityPermission(primaryKey);
    }

    @Override
    public boolean exists(Integer primaryKey) {
        // The null check avoids a remote call for a permission without an id.
        if (primaryKey == null) {
            return false;
        }
        return clientGetter.getClient().getSecurityPermissionEntity().existsSecurityPermission(primaryKey);
    }

    @Override
    public List<SecurityPermission> findAll() {
        return clientGetter.getClient().getSecurityPermissionEntity().getSecurityPermissions();
    }

    @Override
    public long count() {
        return clientGetter.getClient().getSecurityPermissionEntity().countSecurityPermissions();
    }

    @Override
    public void delete(Integer primaryKey) {
        // The remote removal is keyed by the Integer id.
        clientGetter.getClient().getSecurityPermissionEntity().removeSecurityPermission(primaryKey);
    }

    @Override
    public void delete(SecurityPermission securityPermission) {
        // Only the id of the given permission is used.
        delete(securityPermission.getId());
    }

    @Override
    public void delete(Iterable<? extends SecurityPermission> iterable) {
        // Makes one remote removal per permission.
        for (SecurityPermission securityPermission : iterable) {
            delete(securityPermission.getId());
        }
    }

    @Override
    public SecurityPermission findById(Integer id) {
        // Performs the same remote fetch as findOne, just without going through it.
        return clientGetter.getClient().getSecurityPermissionEntity().getSecurityPermission(id);
    }

    @Override
    public Iterable<SecurityPermission> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<SecurityPermission> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public Iterable<SecurityPermission> findAll(Iterable<Integer> iterable) {
        throw new NotImplementedException("");
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    /**
     * The getter and setter allow the client source to be replaced after injection.
     */
    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
