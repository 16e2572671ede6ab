/*
 * Reads picklist entries as a tree through their parent code: the children of a node, how many
 * there are, and whether any exist.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Picklist;

@Repository
@Qualifier("picklistRepository")
public interface PicklistRepository extends PagingAndSortingRepository<Picklist, String> {
    Iterable<Picklist> findByParent(String parent);

    @Query("SELECT COUNT (p.code) FROM picklist p WHERE p.parent=?1")
    Integer countChild(String parent);

    /**
     * Counts root entries separately, because an equality test against a null parent matches no
     * rows in SQL.
     */
    @Query("SELECT COUNT (p.code) FROM picklist p WHERE p.parent is NULL")
    Integer countChildisNull();

    /**
     * Fetches at most one child instead of counting them all, and returns true as soon as one is
     * found.
     */
    default Boolean hasChild(String parent) {
        return !findTop1ByParent(parent).isEmpty();
    }

    List<Picklist> findTop1ByParent(String parent);
}
