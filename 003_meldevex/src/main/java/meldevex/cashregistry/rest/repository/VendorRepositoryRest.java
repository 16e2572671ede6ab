/*
 * Serves the Vendor repository contract by forwarding calls to the vendor entity of the remote
 * client supplied by IClientGetter, with records keyed by id. save checks existence first to
 * choose between updateVendor and addVendor. The collection variants of save and delete loop over
 * the single-item methods. Besides the standard repository operations, it looks vendors up by
 * cluster id and by INN through the same client. HTTP status errors raised on delete are handed to
 * HandingExceptions.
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

import su.obvaza.meldevex.core.cashregistry.domain.Vendor;
import su.obvaza.meldevex.core.cashregistry.repository.VendorRepository;
import su.obvaza.meldevex.rest.client.IClientGetter;

@Repository
public class VendorRepositoryRest extends ObjectRepositoryRest<Vendor> implements VendorRepository {
    @Autowired
    private IClientGetter clientGetter;

    /**
     * This method is not implemented
     * @param sort
     * @return
     */
    @Override
    public Iterable<Vendor> findAll(Sort sort) {
        throw new NotImplementedException("");
    }

    @Override
    public Page<Vendor> findAll(Pageable pageable) {
        // The requested page number and size are carried in the returned page, and the total
        // number of elements comes from count().
        return new PageImpl<>(clientGetter.getClient().getVendorEntity()
                        .getVendors(pageable.getPageNumber(), pageable.getPageSize()), pageable, count());
    }

    @Override
    public <S extends Vendor> S save(S vendor) {
        // Vendors are keyed by getId(), not by a code. A null id makes exists return false, so a
        // vendor without an id is added rather than updated. Otherwise the existence check and the
        // write are two separate remote calls.
        if (exists(vendor.getId())) {
            clientGetter.getClient().getVendorEntity().updateVendor(vendor.getId(), vendor);
        } else {
            clientGetter.getClient().getVendorEntity().addVendor(vendor);
        }
        return vendor;
    }

    @Override
    public <S extends Vendor> Iterable<S> save(Iterable<S> vendors) {
        // Saves each vendor in iteration order and returns the same iterable. If one save throws,
        // the earlier vendors remain written and the later ones are skipped.
        for (Vendor vendor : vendors) {
            save(vendor);
        }
        return vendors;
    }

    @Override
    public Vendor findOne(String id) {
        return clientGetter.getClient().getVendorEntity().getVendor(id);
    }

    @Override
    public boolean exists(String id) {
        // Returns false for null without a remote call, which is what sends id-less vendors to
        // addVendor in save.
        if (id == null) {
            return false;
        }
        return clientGetter.getClient().getVendorEntity().existsVendor(id);
    }

    /**
     * This method is not implemented
     *
     * @param ids
     * @return
     */
    @Override
    public Iterable<Vendor> findAll(Iterable<String> ids) {
        throw new NotImplementedException("");
    }

    @Override
    public long count() {
        return clientGetter.getClient().getVendorEntity().countVendors();
    }

    @Override
    public void delete(String id) {
        try {
            clientGetter.getClient().getVendorEntity().removeVendor(id);
        } catch (HttpStatusCodeException exception) {
            HandingExceptions.illegalArgumentHandingException(exception);
        }
    }

    @Override
    public void delete(Vendor vendor) {
        delete(vendor.getId());
    }

    @Override
    public void delete(Iterable<? extends Vendor> vendors) {
        for (Vendor vendor : vendors) {
            delete(vendor.getId());
        }
    }

    /**
     * This method is not implemented
     */
    @Override
    public void deleteAll() {
        throw new NotImplementedException("");
    }

    @Override
    public List<Vendor> findAll() {
        return clientGetter.getClient().getVendorEntity().getVendors();
    }

    public IClientGetter getClientGetter() {
        return clientGetter;
    }

    public void setClientGetter(IClientGetter clientGetter) {
        this.clientGetter = clientGetter;
    }

    @Override
    public List<Vendor> findByClusterId(String clusterId) {
        // Uses the getVendors overload that takes a cluster id, which is separate from the
        // no-argument overload used by findAll() and the (page, size) overload used for paging.
        return clientGetter.getClient().getVendorEntity().getVendors(clusterId);
    }

    /**
     * This method is not implemented
     *
     * @param vendorName
     * @return
     */
    @Override
    public Vendor findByVendorName(String vendorName) {
        throw new NotImplementedException("");
    }

    @Override
    public Vendor findByVendorInn(String vendorInn) {
        // The client's getVendorsByInn result is returned as a single Vendor, as the repository
        // contract requires, with no local filtering.
        return clientGetter.getClient().getVendorEntity().getVendorsByInn(vendorInn);
    }

    /**
     * This method is not implemented
     * @param vendorInn
     * @param vendorKpp
     * @return
     */
    @Override
    public Vendor findByVendorInnAndKpp(String vendorInn, String vendorKpp) {
        throw new NotImplementedException("");
    }
}
