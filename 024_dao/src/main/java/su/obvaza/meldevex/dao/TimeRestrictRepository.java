/*
 * Persists and pages TimeRestrict entities by Integer id using only inherited methods, registered
 * under the qualifier timeRestrictRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.TimeRestrict;

@Repository
@Qualifier("timeRestrictRepository")
public interface TimeRestrictRepository extends PagingAndSortingRepository<TimeRestrict, Integer> {

}
