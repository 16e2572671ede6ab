/*
 * Spring Data repository for CardGroup entities with exact and prefix name searches, both paged,
 * and a query for the highest id in use.
 */
package su.obvaza.meldevex.dao;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.CardGroup;

public interface CardGroupRepository extends PagingAndSortingRepository<CardGroup, Integer> {

    Page<CardGroup> findByName(String name, Pageable pageable);

    /**
     * A null name disables the filter and pages through every group; otherwise the name is a
     * prefix, so "Gold" matches "Gold VIP". The count query repeats the filter so page totals
     * agree with the content.
     */
    @Query(
            value = "SELECT c FROM cardgroup c WHERE (?1 IS NULL OR name LIKE " +
                    "CONCAT(?1,'%'))",
            countQuery ="SELECT COUNT(*) FROM cardgroup WHERE (?1 IS NULL OR name LIKE " +
                    "CONCAT(?1,'%'))"
    )
    Page<CardGroup> findByNameLike(String name, Pageable pageable);

    /**
     * COALESCE turns the empty-table null into 0; with ids 1, 4 and 7 the result is 7.
     */
    @Query("SELECT COALESCE(MAX(c.idcardgroup), 0) AS idcardgroup FROM cardgroup c")
    Integer getMaxId();
}
