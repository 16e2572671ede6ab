/*
 * Spring Data CRUD repository, without paging or sorting, for CashLastLoadStart entities keyed by
 * String, registered under an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository.info;

import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.info.CashLastLoadStart;

@Repository("cashLastLoadStartRepositoryOriginal")
public interface CashLastLoadStartRepository extends CrudRepository<CashLastLoadStart, String> {
}
