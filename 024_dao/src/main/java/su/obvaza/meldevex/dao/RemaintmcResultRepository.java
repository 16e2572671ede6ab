package su.obvaza.meldevex.dao;

import java.util.List;

import su.obvaza.meldevex.dao.domain.RemaintmcResult;

/**
 * Custom query contract kept apart from the Spring Data interfaces.
 */
public interface RemaintmcResultRepository {

    // Определить количественные остатки по коду ТМЦ на всех складах
    List<RemaintmcResult> findRemaintmcResult(String barcode);
}
