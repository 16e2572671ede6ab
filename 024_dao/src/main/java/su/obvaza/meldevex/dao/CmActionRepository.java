/*
 * Paging, sorting and CRUD repository for CmAction entities keyed by Integer, registered under the
 * qualifier cmActionRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.CmAction;

@Repository
@Qualifier("cmActionRepository")
public interface CmActionRepository extends PagingAndSortingRepository<CmAction, Integer> {
}
