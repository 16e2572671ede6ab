/*
 * Stores Verification entities by Integer id and reads the highest idverification.
 */
package su.obvaza.meldevex.dao;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.Verification;

public interface VerificationRepository extends PagingAndSortingRepository<Verification, Integer> {

    /**
     * Returns null when the table is empty.
     */
    @Query("select MAX(idverification) FROM verification")
    Integer getMaxId();

}
