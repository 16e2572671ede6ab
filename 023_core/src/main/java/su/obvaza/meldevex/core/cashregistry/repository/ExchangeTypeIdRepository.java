/*
 * Spring Data repository for ExchangeTypeId with String ids, the ObjectRepositoryCustom methods
 * and an explicit bean name. findAll returns a List.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;

@Repository("exchangeTypeIdRepositoryOriginal")
public interface ExchangeTypeIdRepository extends PagingAndSortingRepository<ExchangeTypeId, String>, ObjectRepositoryCustom<ExchangeTypeId, String> {

    List<ExchangeTypeId> findAll();
}
