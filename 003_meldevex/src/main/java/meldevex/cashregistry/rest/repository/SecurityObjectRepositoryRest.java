/*
 * Maps SecurityObject repository calls onto the remote security-object entity, one client call per
 * operation, with no conversion or caching. save is an upsert keyed by id: an existence check
 * picks update or add. The batch forms loop over the single-item methods, so a batch of n objects
 * costs up to 2n remote calls for save and n for delete.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.core.cashregistry.domain.SecurityObject;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityObjectRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class SecurityObjectRepositoryRest implements SecurityObjectRepository {
    /**
     * Supplies the remote client; getClient() is called anew in every method.
     */
    @Autowired
    private IClientGetter clientGetter;
    @Override
    public <S extends SecurityObject> S save(S securityObject) {
        // An existing id is updated under that same id. A null id skips the remote check and is
        // added.
        if (exists(securityObject.getId())) {
            clientGetter.getClient().getSecurityObjectEntity().updateSecurityObject(securityObject.getId(), securityObject);
        } else {
            clientGetter.getClient().getSecurityObjectEntity().addSecurityObject(securityObject);
        }
        // Returns the object it was given, not one read back from the remote side.
        return securityObject;
    }

    @Override
    public <S extends SecurityObject> Iterable<S> save(Iterable<S> iterable) {
        // Items are saved in turn; a failure midway leaves the earlier items written.
        for(SecurityObject securityObject : iterable) {
            save(securityObject);
        }
        // Returns the caller's iterable unchanged.
        return iterable;
    }

    @Override
    public SecurityObject findOne(String primaryKey) {
        return clientGetter.getClient().getSecurityObjectEntity().getSecurityObject(primaryKey);
    }

    @Override
    public boolean exists(String primaryKey) {
        // A null id answers false without contacting the remote side.
        if (primaryKey == null) {
            return false;
        }
        return clientGetter.getClient().getSecurityObjectEntity().existsSecurityObject(primaryKey);
    }

    @Override
    public List<SecurityObject> findAll() {
        return clientGetter.getClient().getSecurityObjectEntity().getSecurityObjects();
    }

    @Override
    public long count() {
        return clientGetter.getClient().getSecurityObjectEntity().countSecurityObjects();
    }

    @Override
    public void delete(String primaryKey) {
        clientGetter.getClient().getSecurityObjectEntity().removeSecurityObject(primaryKey);
    }

    @Override
    public void delete(SecurityObject securityObject) {
        // Removal uses only the object's id.
        delete(securityObject.getId());
    }

    @Override
    public void delete(Iterable<? extends SecurityObject> iterable) {
        // Issues one remote removal per object, in iteration order.
        for(SecurityObject securityObject : iterable) {
            delete(securityObject.getId());
        }
    }

    @Override
    public SecurityObject findById(String id) {
        // An alias for findOne, with the same remote lookup and result.
        return findOne(id);
    }

    @Override
    public List<SecurityObject> findByParentId(String parent) {
        // The parent id is passed through as-is for the remote side to filter on.
        return clientGetter.getClient().getSecurityObjectEntity().getSecurityObjectsByParentId(parent);
    }

    @Override
    public List<SecurityObject> findByClass(String className) {
        // Filters by class name on the remote side.
        return clientGetter.getClient().getSecurityObjectEntity().getSecurityObjectsByClass(className);
    }

    @Override
    public Iterable<SecurityObject> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<SecurityObject> findAll(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public Iterable<SecurityObject> findAll(Iterable<String> iterable) {
        throw new NotImplementedException("");
    }

    @Override
    public void deleteAll() {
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
