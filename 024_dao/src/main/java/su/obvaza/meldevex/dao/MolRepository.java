/*
 * Repository for Mol entities keyed by a String code that adds a query for the highest numeric
 * code.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Mol;

@Repository
@Qualifier("molRepository")
public interface MolRepository extends PagingAndSortingRepository<Mol, String> {

    /**
     * Casts each code to int before MAX, so codes '9' and '10' give 10 where string order would
     * give '9'; an empty table gives null.
     */
    @Query("SELECT MAX(CAST(m.code AS int)) FROM mol m")
    Integer getMaxIntId();

}
