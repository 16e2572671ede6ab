/*
 * Spring Data repository for RkoDocumentReasonType entities keyed by String, with the shared
 * custom object operations.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.RkoDocumentReasonType;

public interface RkoDocumentReasonTypeRepository extends PagingAndSortingRepository<RkoDocumentReasonType, String>, ObjectRepositoryCustom<RkoDocumentReasonType, String> {

    /**
     * Declared with a List return type, so callers get every entity as an indexable list instead
     * of an Iterable.
     */
    List<RkoDocumentReasonType> findAll();
}
