/*
 * Spring Data repository for Certificate entities keyed by String ids that adds a combined paged
 * search and list lookups by an amount falling within a certificate's range or by prefix.
 */
package su.obvaza.meldevex.dao;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.Certificate;

public interface CertificateRepository extends PagingAndSortingRepository<Certificate, String> {

    /**
     * A row matches when the name prefix and the amount-in-range conditions both hold, each
     * skipped on null, or on its own when code is given and prefixes code. Sum 500 fits rangefrom
     * 100, rangeto 1000. ?3 binds to code although Pageable comes before it, because Spring Data
     * leaves Pageable out of positional numbering.
     */
    @Query(
            value = "SELECT c FROM certificate c WHERE (" +
                    "((?1 IS NULL OR name LIKE " +
                    "CONCAT(?1, '%')) " +
                    "AND " +
                    "(?2 IS NULL OR ?2 BETWEEN rangefrom AND rangeto)) " +
                    "OR " +
                    "(?3 IS NOT NULL AND code LIKE CONCAT(?3, '%')))",
            countQuery ="SELECT COUNT(*) FROM certificate c WHERE (" +
                    "((?1 IS NULL OR name LIKE " +
                    "CONCAT(?1, '%')) " +
                    "AND " +
                    "(?2 IS NULL OR ?2 BETWEEN rangefrom AND rangeto)) " +
                    "OR " +
                    "(?3 IS NOT NULL AND code LIKE CONCAT(?3, '%')))"
    )
    Page<Certificate> find(String name, BigDecimal sum, Pageable pageable, String code);

    /**
     * BETWEEN is inclusive, so a sum equal to rangefrom or rangeto matches; overlapping ranges
     * return several certificates.
     */
    @Query("SELECT c FROM certificate c WHERE ?1 BETWEEN rangefrom AND rangeto")
    List<Certificate> findByRange(BigDecimal sum);

    /**
     * Exact prefix match, not LIKE; several certificates may share one prefix.
     */
    @Query("SELECT c FROM certificate c WHERE c.prefix = ?1")
    List<Certificate> findByPrefix(String prefix);
}
