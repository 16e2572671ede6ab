/*
 * Paging and sorting repository for Consultant entities with String ids, injected under the
 * qualifier consultantRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Consultant;

@Repository
@Qualifier("consultantRepository")
public interface ConsultantRepository extends PagingAndSortingRepository<Consultant, String> {
}
