/*
 * Gives inherited CRUD, paging and sorting over Supplier entities whose id is a String, under the
 * qualifier supplierRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Supplier;

@Repository
@Qualifier("supplierRepository")
public interface SupplierRepository extends PagingAndSortingRepository<Supplier, String> {

}
