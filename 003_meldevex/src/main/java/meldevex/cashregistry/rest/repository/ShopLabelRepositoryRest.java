/*
 * Implements the shop label repository by forwarding each supported call to the shop label entity
 * of a REST client, which it gets from the injected getter on every call. Shop labels are keyed by
 * code for existence checks, updates and every delete path. Lookups by name, with or without a
 * group, use their own server queries. Bulk save and delete loop over the single forms, one
 * request per element. Sort, id-list, delete-all and cluster queries throw
 * NotImplementedException.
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

import su.obvaza.meldevex.core.cashregistry.dao.LabelSystemRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class ShopLabelRepositoryRest extends ObjectRepositoryRest<ShopLabel> implements ShopLabelRepository,
        LabelSystemRepository<ShopLabel> {
    /**
     * Turned into a client on every call. All methods depend on it being set, either by autowiring
     * or through the setter.
     */
    @Autowired
    private IClientGetter clientGetter;

    @Override
    public Iterable<ShopLabel> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    /**
     * The page is built from the returned list with the requested pageable, and its total is the
     * number of shop labels on the server as given by count.
     */
    @Override
    public Page<ShopLabel> findAll(Pageable pageable) {
        // Makes two requests: page content by the pageable's page number (zero-based in Spring)
        // and size, then count(). For example, page 0 of size 10 with 25 shop labels gives total
        // 25 and 3 total pages.
        return new PageImpl(
                clientGetter.getClient().getShopLabelEntity().getShopLabels(
                        pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends ShopLabel> S save(S shopLabel) {
        S result;

        // The code is the key here. A null code makes exists false, so the label is added; a code
        // the server knows leads to an update under that code.
        if (exists(shopLabel.getCode())) {
            // The cast to S takes the client's return as the caller's subtype, and that server
            // copy is returned, not the argument.
            result = (S) clientGetter.getClient().getShopLabelEntity().updateShopLabel(shopLabel.getCode(), shopLabel);
        } else {
            result = (S) clientGetter.getClient().getShopLabelEntity().addShopLabel(shopLabel);
        }
        return result;
    }

    @Override
    public <S extends ShopLabel> Iterable<S> save(Iterable<S> shopLabels) {

        for (ShopLabel shopLabel : shopLabels) {
            save(shopLabel);
        }
        // Returns the argument iterable unchanged, not the server's results.
        return shopLabels;
    }

    @Override
    public ShopLabel findOne(String id) {
        return clientGetter.getClient().getShopLabelEntity().getShopLabel(id);
    }

    @Override
    public boolean exists(String id) {
        // Returns false for null without a request, so save adds labels that have no code.
        if (id == null) return false;
        return clientGetter.getClient().getShopLabelEntity().existsShopLabel(id);
    }

    @Override
    public Iterable<ShopLabel> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getShopLabelEntity().countShopLabels();
    }

    @Override
    public void delete(String id) {
        try {
            clientGetter.getClient().getShopLabelEntity().removeShopLabel(id);
        } catch (HttpStatusCodeException exception) {
            // Only HttpStatusCodeException goes to HandingExceptions; any other exception from
            // removeShopLabel propagates.
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(ShopLabel shopLabel) {
        // Deletes by code, the same key that save and exists use.
        delete(shopLabel.getCode());
    }

    @Override
    public void delete(Iterable<? extends ShopLabel> shopLabels) {
        for (ShopLabel shopLabel : shopLabels) {
            // One remove request per label, in iteration order, each keyed by code.
            delete(shopLabel.getCode());
        }
    }

    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<ShopLabel> findByShopGroupLabel(String shopGroupLabelId) {
        // The argument goes to the one-string overload of getShopLabels, which is separate from
        // the paging overload that takes two ints.
        return clientGetter.getClient().getShopLabelEntity().getShopLabels(shopGroupLabelId);
    }

    @Override
    public ShopLabel findByName(String name) {
        return clientGetter.getClient().getShopLabelEntity().getShopLabelByName(name);
    }

    @Override
    public ShopLabel findByNameAndShopGroupLabel(String name, String nameShopGroupLabel) {
        // Both strings go to a single server query, and no local lookup of the group is done
        // first.
        return clientGetter.getClient().getShopLabelEntity().getShopLabelByNameAndGroup(name, nameShopGroupLabel);
    }

    @Override
    public List<ShopLabel> findAll() {
        return clientGetter.getClient().getShopLabelEntity().getShopLabels();
    }

    @Override
    public List<ShopLabel> findByCluster(String clusterId) {
        // Throws NotImplementedException, so no cluster filtering is available here.
        throw new NotImplementedException("");
    }

    @Override
    public List<ShopLabel> findByShopGroupLabelAndCluster(String shopGroupLabelId, String clusterId) {
        throw new NotImplementedException("");
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public long countNotSystem() {
        return clientGetter.getClient().getShopLabelEntity().countNotSystem();
    }

    @Override
    public List<ShopLabel> findNotSystem() {
        return clientGetter.getClient().getShopLabelEntity().findNotSystem();
    }
}
