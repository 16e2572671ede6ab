/*
 * Reads, checks and bulk-removes the image field of tmcscaleimage rows keyed by TmcScaleImagePK.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.TmcScaleImage;
import su.obvaza.meldevex.dao.domain.TmcScaleImagePK;

@Repository
@Qualifier("tmcScaleImageRepository")
public interface TmcScaleImageRepository extends PagingAndSortingRepository<TmcScaleImage, TmcScaleImagePK>, Serializable {

    @Query("SELECT tsi.image FROM tmcscaleimage tsi WHERE tsi.pk = ?1")
    String findImageById(TmcScaleImagePK pk);

    /**
     * True only if the row exists and its image is neither null nor empty. A missing row gives a
     * count of 0 and so false.
     */
    @Query("SELECT COUNT(tsi) > 0 FROM tmcscaleimage tsi WHERE tsi.pk = ?1 AND tsi.image IS NOT NULL AND tsi.image <> ''")
    boolean existsImageById(TmcScaleImagePK pk);

    @Transactional
    @Modifying
    @Query("DELETE FROM tmcscaleimage tsi WHERE tsi.pk.tmcScaleGroupCode = ?1")
    void deleteByTmcScaleGroup(String tmcScaleGroupCode);
}
