/*
 * Implements the unload element repository over the unload element entity of a REST client, which
 * it gets from the injected getter on every call. Elements are keyed by name for existence checks,
 * updates and deletes. Save wraps the existence check, add and update in one catch that hands
 * HttpStatusCodeException to HandingExceptions and then returns its argument, while delete lets
 * exceptions through. Elements can be listed whole, by type, by a list of unloaders, or a page at
 * a time.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class UnloadElementRepositoryRest extends ObjectRepositoryRest<UnloadElement>
        implements UnloadElementRepository {

    /**
     * Turned into a client on every call. All methods depend on it being set, either by autowiring
     * or through the setter.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<UnloadElement> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * The page is built from the returned list with the requested pageable, and its total is the
     * number of elements on the server as given by count.
     */
    @Override
    public Page<UnloadElement> findAll(Pageable pageable) {
        // Makes two requests: content by the pageable's page number and size, then count() for the
        // total. For example, page 0 of size 50 with 120 elements gives total 120 and 3 total
        // pages.
        return new PageImpl(
                clientGetter.getClient().getUnloadElementEntity().getUnloadElements(
                        pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends UnloadElement> S save(S unloadElement) {
        try {
            // The exists call sits inside the try, so an HTTP status error from the check itself
            // is also handed to HandingExceptions. A null name makes exists false and leads to
            // add.
            if (exists(unloadElement.getName())) {
                // The response from update or add is not kept, and the caller gets its own object
                // back.
                clientGetter.getClient().getUnloadElementEntity().updateUnloadElement(unloadElement.getName(),
                        unloadElement);
            } else {
                clientGetter.getClient().getUnloadElementEntity().addUnloadElement(unloadElement);
            }
        } catch (HttpStatusCodeException exception) {
            HandingExceptions.illegalArgumentHandingException(exception);
        }
        // Also reached after a handled exception, if HandingExceptions returns normally.
        return unloadElement;
    }

    @Override
    public <S extends UnloadElement> Iterable<S> save(Iterable<S> unloadElements) {

        for (UnloadElement unloadElement : unloadElements) {
            save(unloadElement);
        }
        // Returns the same iterable it was given, after one save per element.
        return unloadElements;
    }

    @Override
    public UnloadElement findOne(String id) {
        return clientGetter.getClient().getUnloadElementEntity().getUnloadElement(id);
    }

    @Override
    public boolean exists(String id) {
        if (id == null) return false;
        // Returns false for null without a request.
        return clientGetter.getClient().getUnloadElementEntity().existsUnloadElement(id);
    }

    @Override
    public Iterable<UnloadElement> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getUnloadElementEntity().countUnloadElements();
    }

    @Override
    public void delete(String id) {
        // Has no catch, unlike save, so any exception from removeUnloadElement reaches the caller.
        clientGetter.getClient().getUnloadElementEntity().removeUnloadElement(id);
    }

    @Override
    public void delete(UnloadElement unloadElement) {
        // Deletes by name, the same key that save and exists use.
        delete(unloadElement.getName());
    }

    @Override
    public void delete(Iterable<? extends UnloadElement> unloadElements) {
        for (UnloadElement unloadElement : unloadElements) {
            // One remove request per element, keyed by name, in iteration order.
            delete(unloadElement.getName());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<UnloadElement> findAll() {
        return clientGetter.getClient().getUnloadElementEntity().getUnloadElements();
    }

    @Override
    public List<UnloadElement> findByType(UnloadElementType type) {
        // The type is passed to the server query unchanged, with no local filtering.
        return clientGetter.getClient().getUnloadElementEntity().getUnloadElementsByType(type);
    }

    @Override
    public List<UnloadElement> findByUnloaders(List<String> unloaders) {
        // The list of unloaders goes to the list-argument overload of getUnloadElements, which is
        // separate from the no-argument and paging overloads.
        return clientGetter.getClient().getUnloadElementEntity().getUnloadElements(unloaders);
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }
}
