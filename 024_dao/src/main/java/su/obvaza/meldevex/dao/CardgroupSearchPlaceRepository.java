/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for CardgroupSearchPlace
 * entities keyed by Integer ids.
 */
package su.obvaza.meldevex.dao;

import java.io.Serializable;

import org.springframework.data.repository.PagingAndSortingRepository;

import su.obvaza.meldevex.dao.domain.CardgroupSearchPlace;

public interface CardgroupSearchPlaceRepository extends PagingAndSortingRepository<CardgroupSearchPlace, Integer>, Serializable {
}
