/*
 * Declares remainder counts by tmccode or by barcode up to an end date, per store and cash code,
 * and deletes an excise mark's reserve by reserve id.
 */
package su.obvaza.artixinterchange.load.dbprovider;

import java.util.Date;

import su.obvaza.artixinterchange.domain.ExciseMark;

public interface RemainExcisemarkExtractor {

    int getRemainsByTmccode(String tmccode, Date dateend, String storeId, String cashCode);

    int getRemainsByBarcode(String barcode, Date dateend, String storeId, String cashCode);

    int deleteReserve(final ExciseMark mark, String storeId, String reserveId);
}
