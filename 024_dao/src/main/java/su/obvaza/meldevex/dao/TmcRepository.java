/*
 * Looks up tmc entities by code, bcode or name, singly, in lists, or paged with an optional
 * case-insensitive filter.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.Tmc;

public interface TmcRepository extends PagingAndSortingRepository<Tmc, String> {

    List<Tmc> findByCode(String code);

    List<Tmc> findByNameContains(String name);

    /**
     * Returns the name of the row with this bcode, or null when no row has it.
     */
    @Query(value = "SELECT t.name FROM tmc t WHERE t.bcode=?1",
            countQuery = "SELECT count(*) FROM tmc t WHERE t.bcode=?1")
    String findNameTmcByBcode(String bcode);

    /**
     * When both arguments are null, every row is returned. Otherwise a row matches when a non-null
     * code equals its code or a non-null name equals its name, ignoring case. For example, code
     * "ab" with name null matches code "AB".
     */
    @Query(value = "SELECT t FROM tmc t WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code)=LOWER(?1)) OR (?2 IS NOT NULL AND LOWER(name)=LOWER(?2))",
            countQuery = "SELECT COUNT(*) FROM tmc WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code)=LOWER(?1)) OR (?2 IS NOT NULL AND LOWER(name)=LOWER(?2))")
    Page<Tmc> findByCodeOrName(String code, String name, Pageable pageable);

    /**
     * Same scheme using LIKE: code is matched as a prefix and name as a substring, so "ab" matches
     * code "ABC" and name "crab". A % or _ in the input also acts as a wildcard.
     */
    @Query(value = "SELECT t FROM tmc t WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code) LIKE LOWER(CONCAT(?1,'%'))) OR (?2 IS NOT NULL AND LOWER(name) LIKE LOWER(CONCAT('%',?2,'%')))",
            countQuery = "SELECT COUNT(*) FROM tmc WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code) LIKE LOWER(CONCAT(?1,'%'))) OR (?2 IS NOT NULL AND LOWER(name) LIKE LOWER(CONCAT('%',?2,'%')))")
    Page<Tmc> findByCodeLikeOrNameLike(String code, String name, Pageable pageable);

    /**
     * Matches code as a prefix and name exactly.
     */
    @Query(value = "SELECT t FROM tmc t WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code) LIKE LOWER(CONCAT(?1,'%'))) OR (?2 IS NOT NULL AND LOWER(name)=LOWER(?2))",
            countQuery = "SELECT COUNT(*) FROM tmc WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code) LIKE LOWER(CONCAT(?1,'%'))) OR (?2 IS NOT NULL AND LOWER(name)=LOWER(?2))")
    Page<Tmc> findByCodeLikeOrName(String code, String name, Pageable pageable);

    /**
     * Matches code exactly and name as a substring.
     */
    @Query(value = "SELECT t FROM tmc t WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code)=LOWER(?1)) OR (?2 IS NOT NULL AND LOWER(name) LIKE LOWER(CONCAT('%',?2,'%')))",
            countQuery = "SELECT COUNT(*) FROM tmc WHERE (?1 IS NULL AND ?2 IS NULL) OR (?1 IS NOT NULL AND LOWER(code)=LOWER(?1)) OR (?2 IS NOT NULL AND LOWER(name) LIKE LOWER(CONCAT('%',?2,'%')))")
    Page<Tmc> findByCodeOrNameLike(String code, String name, Pageable pageable);

    @Query(value = "SELECT t FROM tmc t WHERE bcode IN (?1)",
            countQuery = "SELECT count(*) FROM tmc WHERE bcode IN (?1)")
    List<Tmc> findByBcodes(List<String> bcodes);

    /**
     * The constructor expression yields new Tmc objects holding only code, bcode and name, and
     * they are not managed entities.
     */
    @Query(value = "SELECT NEW su.obvaza.meldevex.dao.domain.Tmc(t.code, t.bcode, t.name) FROM tmc t WHERE code IN (?1)",
            countQuery = "SELECT count(*) FROM tmc WHERE code IN (?1)")
    List<Tmc> findNamesByCodes(List<String> codes);

}
