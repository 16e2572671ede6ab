/*
 * Implements the shop group label repository over a remote REST client. Each supported operation
 * gets the client from the injected getter on every call and forwards to its shop group label
 * entity, returning what that entity returns. Labels are keyed by name for existence checks,
 * updates and single lookups, while single deletes go by id. Bulk save and delete loop over the
 * single forms, so each element is its own request and earlier requests stay sent if a later one
 * fails. Several Spring Data style queries throw NotImplementedException.
 */
package meldevex.cashregistry.rest.repository;

import meldevex.cashregistry.rest.HandingExceptions;

import java.util.List;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.cashregistry.dao.LabelSystemRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ShopGroupLabelRepositoryRest extends ObjectRepositoryRest<ShopGroupLabel>
        implements ShopGroupLabelRepository, LabelSystemRepository<ShopGroupLabel> {

    /**
     * Turned into a client on every call, not once. All methods depend on it being set, either by
     * autowiring or through the setter.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<ShopGroupLabel> findAll(Sort sort) {
        // Throws NotImplementedException, which is unchecked, so callers get a runtime failure
        // rather than a sorted result.
        throw new NotImplementedException("");
    }


    /**
     * The page is built from the returned list with the requested pageable, and its total is the
     * number of labels on the server as given by count.
     */
    @Override
    public Page<ShopGroupLabel> findAll(Pageable pageable) {
        // Makes two requests: one for the content, using the pageable's page number (zero-based in
        // Spring) and size, and one for count(). For example, page 1 of size 20 with 45 labels on
        // the server yields a page with total 45 and 3 total pages.
        return new PageImpl(
                clientGetter.getClient().getShopGroupLabelEntity().getShopGroupLabels(
                        pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends ShopGroupLabel> S save(S shopGroupLabel) {
        S result;

        // The name is the key here. exists returns false for a null name, so an unnamed label
        // always goes to add, and a label whose name the server knows is updated under that name.
        if (exists(shopGroupLabel.getName())) {
            // The cast to S takes the client's return as the caller's subtype, and the server's
            // copy is returned rather than the argument.
            result = (S) clientGetter.getClient().getShopGroupLabelEntity().updateShopGroupLabel(
                    shopGroupLabel.getName(), shopGroupLabel);
        } else {
            result = (S) clientGetter.getClient().getShopGroupLabelEntity().addShopGroupLabel(shopGroupLabel);
        }
        return result;
    }

    @Override
    public <S extends ShopGroupLabel> Iterable<S> save(Iterable<S> shopGroupLabels) {

        for (ShopGroupLabel shopGroupLabel : shopGroupLabels) {
            save(shopGroupLabel);
        }
        // Returns the argument iterable, not the objects the server returned, so fields the server
        // sets on save are not visible through it.
        return shopGroupLabels;
    }

    @Override
    public ShopGroupLabel findOne(String id) {
        return clientGetter.getClient().getShopGroupLabelEntity().getShopGroupLabel(id);
    }

    @Override
    public boolean exists(String id) {
        // Null short-circuits to false without a request, which is what sends unnamed labels to
        // add in save.
        if (id == null) return false;
        return clientGetter.getClient().getShopGroupLabelEntity().existsShopGroupLabel(id);
    }

    @Override
    public Iterable<ShopGroupLabel> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getShopGroupLabelEntity().countShopGroupLabel();
    }

    @Override
    public void delete(String id) {
        try {
            clientGetter.getClient().getShopGroupLabelEntity().removeShopGroupLabel(id);
        } catch (HttpStatusCodeException exception) {
            // Only HttpStatusCodeException from the client is handed over here; any other
            // exception from removeShopGroupLabel reaches the caller unchanged.
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(ShopGroupLabel shopGroupLabel) {
        // Uses the id, while save and exists key on the name.
        delete(shopGroupLabel.getId());
    }

    @Override
    public void delete(Iterable<? extends ShopGroupLabel> shopGroupLabels) {
        for (ShopGroupLabel shopGroupLabel : shopGroupLabels) {
            // StringUtils.isEmpty is true for both null and "". For example, a label with a null
            // id and the name X is removed with X as the key.
            if (StringUtils.isEmpty(shopGroupLabel.getId()))
                delete(shopGroupLabel.getName());
            else
                delete(shopGroupLabel.getId());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<ShopGroupLabel> findAll() {
        return clientGetter.getClient().getShopGroupLabelEntity().getShopGroupLabels();
    }

    @Override
    public ShopGroupLabel findByName(String name) {
        // The name is passed as the key to the single-label get used by findOne.
        return findOne(name);
    }

    @Override
    public List<ShopGroupLabel> findByClusterId(String clusterId) {
        // Uses the one-string overload of getShopGroupLabels, which is separate from the
        // no-argument and paging overloads.
        return clientGetter.getClient().getShopGroupLabelEntity().getShopGroupLabels(clusterId);
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }


    @Override
    public ShopGroupLabel findByNameAndClusterId(String name, String clusterId) {
        throw new NotImplementedException("");
    }

    @Override
    public long countNotEqualsByName(String name) {
        throw new NotImplementedException("");
    }

    @Override
    public long countNotSystem() {
        return clientGetter.getClient().getShopGroupLabelEntity().countNotSystem();
    }

    @Override
    public List<ShopGroupLabel> findNotSystem() {
        // The non-system filtering is done by the server call, and this method returns its list as
        // is.
        return clientGetter.getClient().getShopGroupLabelEntity().findNotSystem();
    }
}
