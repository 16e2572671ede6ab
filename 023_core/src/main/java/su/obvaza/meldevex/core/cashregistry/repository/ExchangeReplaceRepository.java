/*
 * Spring Data repository for ExchangeReplace with String ids and an explicit bean name. findAll is
 * narrowed to return a List.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeReplace;

@Repository("exchangeReplaceRepositoryOriginal")
public interface ExchangeReplaceRepository extends PagingAndSortingRepository<ExchangeReplace, String> {

    List<ExchangeReplace> findAll();
}
