/*
 * Reads TmcScaleGroup entities keyed by a String code.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.TmcScaleGroup;

@Repository
@Qualifier("tmcScaleGroupRepository")
public interface TmcScaleGroupRepository extends PagingAndSortingRepository<TmcScaleGroup, String> {

    /**
     * Despite its name, returns only the group's name string, or null when the code is unknown.
     */
    @Query("SELECT t.name FROM TmcScaleGroup t WHERE t.tmcScaleGroupCode = ?1")
    String findByTmcScaleGroupCode(String tmcScaleGroupCode);

}
