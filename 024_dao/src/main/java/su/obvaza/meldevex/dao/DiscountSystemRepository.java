/*
 * Plain paging and sorting repository for DiscountSystem entities keyed by Integer.
 */
package su.obvaza.meldevex.dao;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.DiscountSystem;

public interface DiscountSystemRepository extends PagingAndSortingRepository<DiscountSystem, Integer> {

}
