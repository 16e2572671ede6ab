/*
 * Holds TmcSupplier links keyed by TmcSupplierPK and removes all links of one supplier.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.TmcSupplier;
import su.obvaza.meldevex.dao.domain.TmcSupplierPK;

@Repository
@Qualifier("tmcSupplierRepository")
public interface TmcSupplierRepository extends PagingAndSortingRepository<TmcSupplier, TmcSupplierPK>, Serializable {

    @Transactional
    @Modifying
    void deleteByPkSupplierCode(String supplierCode);

}
