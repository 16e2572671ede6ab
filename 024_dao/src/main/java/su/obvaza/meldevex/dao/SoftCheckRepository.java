/*
 * Pages SoftCheck entities by String id, with an optional id filter.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.SoftCheck;

public interface SoftCheckRepository extends PagingAndSortingRepository<SoftCheck, String>, Serializable {

    /**
     * A null softcheckId makes the condition true for every row, so all records are paged;
     * otherwise only the row with that id can match.
     */
    @Query(value = "SELECT c FROM softcheck c WHERE (?1 IS NULL OR c.softcheckid=?1)",
            countQuery = "SELECT COUNT(*) FROM softcheck c WHERE (?1 IS NULL OR c.softcheckid=?1)")
    Page<SoftCheck> find(String softcheckId, Pageable pageable);

}
