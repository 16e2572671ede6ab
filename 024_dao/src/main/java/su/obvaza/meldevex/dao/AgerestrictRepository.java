/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for Agerestrict entities,
 * whose ids are BigDecimal values.
 */
package su.obvaza.meldevex.dao;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Agerestrict;

@Repository
@Qualifier("agerestrictRepository")
public interface AgerestrictRepository extends PagingAndSortingRepository<Agerestrict, BigDecimal> {

}
