/*
 * Spring Data repository for ExchangeType with String ids, the ObjectRepositoryCustom methods and
 * an explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

@Repository("exchangeTypeRepositoryOriginal")
public interface ExchangeTypeRepository extends PagingAndSortingRepository<ExchangeType, String>, ObjectRepositoryCustom<ExchangeType, String> {

    List<ExchangeType> findAll();

    /**
     * Explicit MongoDB query: ?0 is replaced by the target argument, so findByTarget(t) matches
     * documents whose targetType equals t, not a field named target.
     */
    @Query("{ 'targetType' : ?0 }")
    List<ExchangeType> findByTarget(ExchangeType.TargetType target);
}
