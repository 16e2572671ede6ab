/*
 * Pages through bonus transaction reasons keyed by String, filtering on name either exactly or by
 * prefix.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.ReasonBonusTransaction;

public interface ReasonBonusTransactionRepository
        extends PagingAndSortingRepository<ReasonBonusTransaction, String>, Serializable {

    /**
     * A null argument matches every reason; otherwise the argument must equal the name exactly.
     * The countQuery repeats the filter for the page total.
     */
    @Query(value = "SELECT c FROM reasonBonusTransaction c WHERE (?1 IS NULL OR c.name=?1)",
            countQuery = "SELECT COUNT(*) FROM reasonBonusTransaction c WHERE (?1 IS NULL OR c.name=?1)")
    Page<ReasonBonusTransaction> find(String code, Pageable pageRequest);

    /**
     * A null name matches every reason; otherwise names starting with the text, so "Ret" matches
     * "Return".
     */
    @Query(value = "SELECT c FROM reasonBonusTransaction c WHERE (?1 IS NULL OR c.name LIKE CONCAT(?1,'%'))",
            countQuery = "SELECT COUNT(*) FROM reasonBonusTransaction c WHERE (?1 IS NULL OR c.name LIKE CONCAT(?1,'%'))")
    Page<ReasonBonusTransaction> findByLikeName(String name, Pageable pageRequest);
}
