/*
 * Spring Data CRUD repository, without paging or sorting, for CashStatus entities keyed by String,
 * under an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashStatus;

@Repository("cashStatusRepositoryOriginal")
public interface CashStatusRepository extends CrudRepository<CashStatus, String> {
}
