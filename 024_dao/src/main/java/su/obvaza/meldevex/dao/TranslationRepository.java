/*
 * Offers inherited CRUD, paging and sorting for Translation entities, whose key is the composite
 * TranslationPK, under the qualifier translationRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Translation;
import su.obvaza.meldevex.dao.domain.TranslationPK;

@Repository
@Qualifier("translationRepository")
public interface TranslationRepository extends PagingAndSortingRepository<Translation, TranslationPK> {

}
