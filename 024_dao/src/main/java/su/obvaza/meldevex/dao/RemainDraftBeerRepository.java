/*
 * Gives paged, sorted CRUD access to RemainDraftBeer entities keyed by String, exposed as a bean
 * under the remainDraftBeerRepository qualifier.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.RemainDraftBeer;

@Repository
@Qualifier("remainDraftBeerRepository")
public interface RemainDraftBeerRepository extends PagingAndSortingRepository<RemainDraftBeer, String> {
}
