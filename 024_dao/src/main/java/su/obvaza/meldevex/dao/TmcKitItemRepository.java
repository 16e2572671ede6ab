/*
 * Edits the item rows of a kit in bulk, each selected by the tmcKitBarcode part of TmcKitItemPK,
 * and each write runs under @Transactional.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import su.obvaza.meldevex.dao.domain.TmcKitItem;
import su.obvaza.meldevex.dao.domain.TmcKitItemPK;

@Repository
@Qualifier("tmcKitItemRepository")
public interface TmcKitItemRepository extends PagingAndSortingRepository<TmcKitItem, TmcKitItemPK> {

    @Transactional
    @Modifying
    @Query("DELETE FROM TmcKitItem tki WHERE tki.pk.tmcKitBarcode = ?1")
    void deleteByTmcKitBarcode(String tmcKitBarcode);

    /**
     * Re-keys every item of the old kit to the new barcode, which leaves the old barcode with no
     * items.
     */
    @Transactional
    @Modifying
    @Query("UPDATE TmcKitItem tki SET tki.pk.tmcKitBarcode = ?2 WHERE tki.pk.tmcKitBarcode = ?1")
    void updateTmcKitBarcode(String oldKitBarcode, String newKitBarcode);

    /**
     * Native insert that copies each source item, with its tmccode and quantity, into the
     * destination kit, and the source rows stay. For example, two source items give two new rows.
     */
    @Transactional
    @Modifying
    @Query(value = "INSERT INTO tmckititem (tmccode, tmckitbarcode, quantity) SELECT tki.tmccode, :destinationKitBarcode, tki.quantity FROM tmckititem tki WHERE tki.tmckitbarcode = :sourceKitBarcode", nativeQuery = true)
    void copyItems(@Param("sourceKitBarcode") String sourceKitBarcode, @Param("destinationKitBarcode") String destinationKitBarcode);

}
