/*
 * Implements the tag repository by forwarding to the tag entity of a REST client, which it gets
 * from the injected getter on every call. Unlike the label and shop repositories beside it, tags
 * are keyed by id for existence checks, updates and deletes, while findByName uses a separate
 * query. Bulk operations loop over the single ones, one request per tag. Sort, id-list and
 * delete-all throw NotImplementedException.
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

import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class TagRepositoryRest extends ObjectRepositoryRest<Tag> implements TagRepository {
    /**
     * Turned into a client on every call. All methods depend on it being set, either by autowiring
     * or through the setter.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<Tag> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * The page is built from the returned list with the requested pageable, and its total is the
     * number of tags on the server as given by count.
     */
    @Override
    public Page<Tag> findAll(Pageable pageable) {
        // Makes two requests: content by the pageable's page number and size, then count() for the
        // total. For example, page 2 of size 5 with 11 tags gives a page with total 11 and 3 total
        // pages.
        return new PageImpl(
                clientGetter.getClient().getTagEntity().getTags(
                        pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends Tag> S save(S tag) {
        S result;

        // A tag with a null id always goes to addTag, because exists returns false for null. An id
        // the server knows leads to updateTag under that id.
        if (exists(tag.getId())) {
            // The cast to S takes the client's return as the caller's subtype, and the server's
            // copy is what is returned.
            result = (S) clientGetter.getClient().getTagEntity().updateTag(tag.getId(), tag);
        } else {
            result = (S) clientGetter.getClient().getTagEntity().addTag(tag);
        }
        return result;
    }

    @Override
    public <S extends Tag> Iterable<S> save(Iterable<S> tags) {
        for (Tag tag : tags) {
            save(tag);
        }
        // Returns the argument iterable, not the saved copies the server returned.
        return tags;
    }

    @Override
    public Tag findOne(String id) {
        return clientGetter.getClient().getTagEntity().getTag(id);
    }

    @Override
    public boolean exists(String id) {
        if (id == null) return false;
        return clientGetter.getClient().getTagEntity().existsTag(id);
    }

    @Override
    public Iterable<Tag> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getTagEntity().countTags();
    }

    @Override
    public void delete(String id) {
        try {
            clientGetter.getClient().getTagEntity().removeTag(id);
        } catch (HttpStatusCodeException exception) {
            // Only HttpStatusCodeException goes to HandingExceptions; other exceptions from
            // removeTag propagate.
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(Tag tag) {
        delete(tag.getId());
    }

    @Override
    public void delete(Iterable<? extends Tag> tags) {
        for (Tag tag : tags) {
            // One remove request per tag, keyed by id.
            delete(tag.getId());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public Tag findByName(String name) {
        return clientGetter.getClient().getTagEntity().getTagByName(name);
    }

    @Override
    public List<Tag> findAll() {
        return clientGetter.getClient().getTagEntity().getTags();
    }

    @Override
    public List<Tag> findByClusterId(String clusterId) {
        // Uses the one-string overload of getTags, which is separate from the no-argument and
        // paging overloads.
        return clientGetter.getClient().getTagEntity().getTags(clusterId);
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }


}
