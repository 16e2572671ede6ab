/*
 * Spring Data CRUD repository, without paging or sorting, for LastDocumentDate entities keyed by
 * String, registered under an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;

@Repository("lastDocumentDateRepositoryOriginal")
public interface LastDocumentDateRepository extends CrudRepository<LastDocumentDate, String> {
}
