/*
 * Pages through organization clients keyed by String, matching either the exact name or a name
 * prefix.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.OrganizationClient;

public interface OrganizationClientRepository
        extends PagingAndSortingRepository<OrganizationClient, String>, Serializable {

    /**
     * Derived query: exact, case-as-given match on name.
     */
    Page<OrganizationClient> findByName(String findByName, Pageable pageable);

    /**
     * A null name matches every client; otherwise names beginning with the text, so "Ab" matches
     * "Abc". The countQuery repeats the filter so the page knows its total.
     */
    @Query(value = "SELECT o FROM organization o WHERE (?1 IS NULL OR name LIKE CONCAT(?1,'%'))",
            countQuery = "SELECT COUNT(*) FROM organization WHERE (?1 IS NULL OR name LIKE CONCAT(?1,'%'))")
    Page<OrganizationClient> findByNameLike(String name, Pageable pageable);
}
