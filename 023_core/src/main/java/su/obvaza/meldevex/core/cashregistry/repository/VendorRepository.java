/*
 * Spring Data MongoDB repository for Vendor documents, under an explicit bean name, with lookups
 * by cluster, name and vendorInn, and an explicit query on vendorInn together with vendorKpp.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Vendor;

@Repository("vendorRepositoryOriginal")
public interface VendorRepository extends PagingAndSortingRepository<Vendor, String>, ObjectRepositoryCustom<Vendor, String> {

    List<Vendor> findAll();

    List<Vendor> findByClusterId(String clusterId);

    Vendor findByVendorName(String vendorName);

    Vendor findByVendorInn(String vendorInn);

    /**
     * Both fields must match; ?0 and ?1 bind the parameters in declaration order, so swapping the
     * arguments would search each value in the other field.
     */
    @Query("{ 'vendorInn' : ?0, 'vendorKpp' : ?1 }")
    Vendor findByVendorInnAndKpp(String vendorInn, String vendorKpp);
}
