/*
 * Stores and pages Units entities by Integer id using only the inherited methods, qualified as
 * unitsRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Units;

@Repository
@Qualifier("unitsRepository")
public interface UnitsRepository extends PagingAndSortingRepository<Units, Integer> {

}
