/*
 * Plain Spring Data repository for AccountingScheduledImpact with String ids. findAll is narrowed
 * to return a List.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingScheduledImpact;

public interface AccountingScheduledImpactRepository extends PagingAndSortingRepository<AccountingScheduledImpact, String> {

    List<AccountingScheduledImpact> findAll();
}
