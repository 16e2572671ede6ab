/*
 * Stores Property objects through the property endpoint of a client obtained from clientGetter,
 * passing domain objects straight to the client with no conversion step. save uses exists on the
 * id to choose between update and add. The paged findAll combines one page of results with a
 * separate count request, and deletes go through the client's remove call.
 */
package meldevex.cashregistry.rest.repository;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

public class PropertyRepositoryRest extends ObjectRepositoryRest<Property> implements PropertyRepository {

    /**
     * Fetched anew by getClient() on each call; it must be set before any method runs.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<Property> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<Property> findAll(Pageable pageable) {
        // The requested page number and size are carried in the returned page, and the total
        // number of elements comes from count().
        return new PageImpl<>(clientGetter.getClient().getPropertyEntity().find(pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    /**
     * A null or unknown id leads to add, since exists returns false for null without a request.
     * Nothing here catches exceptions, so anything the client throws reaches the caller. The
     * argument itself is returned.
     */
    @Override
    public <S extends Property> S save(S property) {
        if (exists(property.getId())) {
            clientGetter.getClient().getPropertyEntity().update(property);
        } else {
            clientGetter.getClient().getPropertyEntity().add(property);
        }
        return property;
    }

    /**
     * Saves in iteration order; an exception stops the loop with earlier properties already
     * written.
     */
    @Override
    public <S extends Property> Iterable<S> save(Iterable<S> properties) {
        for (Property property : properties) {
            save(property);
        }
        return properties;
    }

    /**
     * Returns the client's object directly, with no null check or conversion.
     */
    @Override
    public Property findOne(String id) {
        return clientGetter.getClient().getPropertyEntity().get(id);
    }

    @Override
    public boolean exists(String id) {
        if (id == null) {
            return false;
        }
        return clientGetter.getClient().getPropertyEntity().exists(id);
    }

    @Override
    public Iterable<Property> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getPropertyEntity().count();
    }

    /**
     * Removal goes through the client's remove call; delete(Property) and delete(Iterable) both
     * end up here by id.
     */
    @Override
    public void delete(String id) {
        clientGetter.getClient().getPropertyEntity().remove(id);
    }

    @Override
    public void delete(Property property) {

        delete(property.getId());
    }

    /**
     * One remove request per property, in iteration order.
     */
    @Override
    public void delete(Iterable<? extends Property> properties) {
        for (Property property : properties) {
            delete(property.getId());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    /**
     * Calls find() with no arguments for the whole list, in contrast to the paged find(page, size)
     * used above.
     */
    @Override
    public List<Property> findAll() {
        return clientGetter.getClient().getPropertyEntity().find();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    /**
     * Which properties count as visible is decided by the client's findVisible, not here.
     */
    @Override
    public List<Property> findVisible() {
        return clientGetter.getClient().getPropertyEntity().findVisible();
    }

    @Override
    public Page<Property> findVisibleByPage(Pageable pageable) {
        throw new NotImplementedException("");
    }

    @Override
    public Property findByPropertyNameAndKey(String propertyName, String key) {
        return clientGetter.getClient().getPropertyEntity().findByPropertyNameAndKey(propertyName, key);
    }

    /**
     * Existence checks by name with key or value are answered by the client without loading the
     * property here.
     */
    @Override
    public boolean existsByPropertyNameAndKey(String propertyName, String key) {
        return clientGetter.getClient().getPropertyEntity().existByPropertyNameAndKey(propertyName, key);
    }

    @Override
    public boolean existsByPropertyNameAndValue(String propertyName, String value) {
        return clientGetter.getClient().getPropertyEntity().existByPropertyNameAndValue(propertyName, value);
    }

    @Override
    public List<Property> findByGroup(String groupName) {
        throw new NotImplementedException("");

    }

    @Override
    public List<Property> findByGroupAndKey(String groupName, String key) {
        throw new NotImplementedException("");
    }

    @Override
    public boolean existsByGroupAndKey(String groupName, String key)
    {
        throw new NotImplementedException("");
    }

    @Override
    public long deleteByGroupAndKey(String groupName, String key)
    {
        throw new NotImplementedException("");
    }
}
