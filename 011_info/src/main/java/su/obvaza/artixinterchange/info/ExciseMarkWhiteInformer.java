/*
 * Declares lookups of ExciseMarkWhite records. The generic id type is ExciseMarkWhite itself, so
 * findById takes a whole record as its key. Each finder also takes an ExciseMarkWhite argument
 * alongside mark id, barcode or shop code.
 */
package su.obvaza.artixinterchange.info;

import java.util.List;

import su.obvaza.artixinterchange.domain.ExciseMarkWhite;

public interface ExciseMarkWhiteInformer extends Informer<ExciseMarkWhite, ExciseMarkWhite> {
    ExciseMarkWhite findByExciseMarkIdAndShopCode(String exciseMarkId, String Barcode, ExciseMarkWhite exciseMarkWhite, String shopCode);
    ExciseMarkWhite findByExciseMarkIdBarcodeAndShopCode(String exciseMarkId, String userMarkId, ExciseMarkWhite exciseMarkWhite, String barcode, String shopCode);
    ExciseMarkWhite findByExciseMarkIdAndBarcode(String exciseMarkId, String barcode, ExciseMarkWhite exciseMarkWhite, String shopCode);
    List<ExciseMarkWhite> findAllById(String id, ExciseMarkWhite exciseMarkWhite);
}
