/*
 * Gives paged, sorted CRUD access to Payforbiddance entities identified by the composite
 * PayforbiddancePK, exposed as a bean under the payforbiddanceRepository qualifier.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Payforbiddance;
import su.obvaza.meldevex.dao.domain.PayforbiddancePK;

@Repository
@Qualifier("payforbiddanceRepository")
public interface PayforbiddanceRepository extends PagingAndSortingRepository<Payforbiddance, PayforbiddancePK>, Serializable {
}
