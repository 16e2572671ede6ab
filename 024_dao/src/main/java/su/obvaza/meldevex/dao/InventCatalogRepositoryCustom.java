/*
 * Adds the BatchInsert contract for InventCatalog to the repository.
 */
package su.obvaza.meldevex.dao;

import su.obvaza.meldevex.dao.domain.InventCatalog;

public interface InventCatalogRepositoryCustom extends BatchInsert<InventCatalog> {
}
