/*
 * Keeps TmcScale entities keyed by TmcScalePK and can drop all rows of one scale group at once.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.TmcScale;
import su.obvaza.meldevex.dao.domain.TmcScalePK;

@Repository
@Qualifier("tmcScaleRepository")
public interface TmcScaleRepository extends PagingAndSortingRepository<TmcScale, TmcScalePK>, Serializable {

    /**
     * Bulk delete of every tmcscale row whose tmcScaleGroupCode matches. It returns nothing, so
     * callers cannot see how many rows were removed.
     */
    @Transactional
    @Modifying
    @Query("delete from tmcscale tc WHERE tc.tmcScaleGroupCode = (?1)")
    void deleteByTmcScaleGroup(String tmcScaleGroupCode);
}
