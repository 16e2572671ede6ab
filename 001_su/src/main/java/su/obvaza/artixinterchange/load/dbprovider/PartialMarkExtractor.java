/*
 * Declares reserve handling for partial marks: find a mark in a store, check whether a reserve
 * exists, read the quantity reserved under a reserve id, and reserve, commit or cancel under that
 * id. Commit and cancel return an int.
 */
package su.obvaza.artixinterchange.load.dbprovider;

import java.math.BigDecimal;

import su.obvaza.artixinterchange.load.domain.PartialMark;

public interface PartialMarkExtractor {

    PartialMark find(PartialMark mark, String storeId);

    boolean reserveIsExist(PartialMark mark, String storeId);

    BigDecimal getReservedQuant(PartialMark mark, String reserveId);

    void reserve(PartialMark mark, String storeId, String reserveId);

    int commit(PartialMark mark, String storeId, String reserveId);

    int cancel(PartialMark mark, String storeId, String reserveId);
}
