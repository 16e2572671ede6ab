/*
 * Gives paged, sorted CRUD access to RemainBarcode entities keyed by String, with no extra
 * queries.
 */
package su.obvaza.meldevex.dao;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.RemainBarcode;

public interface RemainBarcodesRepository extends PagingAndSortingRepository<RemainBarcode, String> {
}
