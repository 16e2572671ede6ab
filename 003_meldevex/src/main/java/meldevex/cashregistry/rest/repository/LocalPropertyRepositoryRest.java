/*
 * Persists LocalProperty records through a remote client, where a record is identified by the pair
 * of property name and key. The object-based operations, save and delete of a property, take both
 * parts from the entity, while the String-id forms findOne, exists and delete(String) treat the id
 * as the property name and pair it with a fixed key. The client is fetched from the injected
 * IClientGetter on each call. save and delete(LocalProperty) reuse the existence and delete
 * helpers at the bottom of the class.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

public class LocalPropertyRepositoryRest extends ObjectRepositoryRest<LocalProperty> implements LocalPropertyRepository {
    @Autowired
    private IClientGetter clientGetter;

    public Iterable<LocalProperty> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    public Page<LocalProperty> findAll(Pageable pageable) {
        // Page content from find(page, size) and the total from this.count() are separate remote
        // calls; the Pageable's page number and size are forwarded unchanged.
        return new PageImpl<>(clientGetter.getClient().getLocalPropertyEntity().find(pageable.getPageNumber(), pageable.getPageSize()), pageable, this.count());
    }

    @Override
    public <S extends LocalProperty> S save(S property) {
        // Existence is judged on both property name and key, so a property whose name exists only
        // under another key goes to add rather than update. Unlike exists(String), no null check
        // comes before the remote call. The argument is returned rather than a remote response.
        if(this.existsByPropertyNameAndKey(property.getPropertyName(), property.getKey())) {
            clientGetter.getClient().getLocalPropertyEntity().update(property);
        } else {
            clientGetter.getClient().getLocalPropertyEntity().add(property);
        }
        return property;
    }

    public <S extends LocalProperty> Iterable<S> save(Iterable<S> properties) {
        for(LocalProperty localProperty : properties) {
            this.save(localProperty);
        }
        return properties;
    }

    @Override
    public LocalProperty findOne(String id) {
        // The id is taken as the property name and paired with a fixed key, so a property saved
        // under a different key is not the one this looks up.
        return clientGetter.getClient().getLocalPropertyEntity().findByPropertyNameAndKey(id,"");
    }

    @Override
    public boolean exists(String id) {
        if(id == null) {
            return false;
        }
        return clientGetter.getClient().getLocalPropertyEntity().existByPropertyNameAndKey(id,"");
    }

    public Iterable<LocalProperty> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    public long count() {
        return clientGetter.getClient().getLocalPropertyEntity().count();
    }

    @Override
    public void delete(String id) {
        clientGetter.getClient().getLocalPropertyEntity().deleteByPropertyNameAndKey(id,"");
    }

    /**
     * Goes through deleteByPropertyNameAndKey with property.getPropertyName() and property.getKey().
     */
    @Override
    public void delete(LocalProperty property) {
        this.deleteByPropertyNameAndKey(property.getPropertyName(), property.getKey());
    }

    public void delete(Iterable<? extends LocalProperty> properties) {
        for(LocalProperty property : properties) {
            // Each element goes through delete(LocalProperty), not delete(String), so the
            // element's own key is used for the remote delete.
            this.delete(property);
        }
    }

    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<LocalProperty> findAll() {
        return clientGetter.getClient().getLocalPropertyEntity().find();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    public List<LocalProperty> findVisible() {
        // The remote findVisible call decides which properties count as visible; the list is
        // returned as it comes.
        return clientGetter.getClient().getLocalPropertyEntity().findVisible();
    }

    public Page<LocalProperty> findVisibleByPage(Pageable pageable) {
        throw new NotImplementedException("");
    }

    public LocalProperty findByPropertyNameAndKey(String propertyName, String key) {
        return clientGetter.getClient().getLocalPropertyEntity().findByPropertyNameAndKey(propertyName, key);
    }

    public boolean existsByPropertyNameAndKey(String propertyName, String key) {
        return clientGetter.getClient().getLocalPropertyEntity().existByPropertyNameAndKey(propertyName, key);
    }

    public void deleteByPropertyNameAndKey(String propertyName, String key) {
        clientGetter.getClient().getLocalPropertyEntity().deleteByPropertyNameAndKey(propertyName, key);
    }
}
