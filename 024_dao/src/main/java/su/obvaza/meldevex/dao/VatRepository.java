/*
 * Gives inherited CRUD, paging and sorting over Vat entities with Integer ids, qualified
 * vatRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Vat;

@Repository
@Qualifier("vatRepository")
public interface VatRepository extends PagingAndSortingRepository<Vat, Integer> {

}
