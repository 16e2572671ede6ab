/*
 * Walks the tmcgroups tree, where a null parentGroupCode marks a root and each child holds its
 * parent's code.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.TmcGroup;

@Repository
@Qualifier("tmcGroupRepository")
public interface TmcGroupRepository extends PagingAndSortingRepository<TmcGroup, String> {

    @Query("SELECT tg FROM tmcgroups tg WHERE tg.parentGroupCode IS NULL")
    Iterable<TmcGroup> findRootGroups();

    Iterable<TmcGroup> findByParentGroupCode(String tmcGroupCode);

    @Query("SELECT COUNT(tg) FROM tmcgroups tg WHERE tg.parentGroupCode=?1")
    Integer countChild(String tmcGroupCode);

    /**
     * Roots need their own query, because countChild called with null compares with = NULL, which
     * matches no row.
     */
    @Query("SELECT COUNT(tg) FROM tmcgroups tg WHERE tg.parentGroupCode is NULL")
    Integer countChildisNull();

    /**
     * Loads at most one child and tests the list for emptiness, so no full count is needed.
     */
    default Boolean hasChild(String parentGroupCode) {
        return !findTop1ByParentGroupCode(parentGroupCode).isEmpty();
    }

    List<TmcGroup> findTop1ByParentGroupCode(String parentGroupCode);

}
