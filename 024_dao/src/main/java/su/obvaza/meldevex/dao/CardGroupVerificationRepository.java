/*
 * Spring Data repository for CardGroupVerification rows, keyed by a composite key, that reads and
 * bulk-deletes all rows of one card group through the idCardGroup part of that key.
 */
package su.obvaza.meldevex.dao;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.CardGroupVerification;
import su.obvaza.meldevex.dao.domain.CardGroupVerificationPK;

public interface CardGroupVerificationRepository extends PagingAndSortingRepository<CardGroupVerification, CardGroupVerificationPK> {
    /**
     * Pages through the rows whose composite key holds the given idCardGroup.
     */
    @Query("SELECT cgv FROM CardGroupVerification cgv WHERE cgv.pk.idCardGroup=?1")
    Page<CardGroupVerification> findByIdCardGroup(Integer idCardGroup, Pageable pageable);

    @Modifying
    @Transactional
    @Query("delete FROM CardGroupVerification cgv WHERE cgv.pk.idCardGroup=?1")
    void deleteByIdCardGroup(Integer idCardGroup);

}
