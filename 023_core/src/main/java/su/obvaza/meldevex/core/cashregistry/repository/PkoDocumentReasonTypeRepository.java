/*
 * Repository of PkoDocumentReasonType objects keyed by String id, with the shared filter API and a
 * List form of findAll.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PkoDocumentReasonType;

public interface PkoDocumentReasonTypeRepository extends PagingAndSortingRepository<PkoDocumentReasonType, String>, ObjectRepositoryCustom<PkoDocumentReasonType, String> {

    List<PkoDocumentReasonType> findAll();
}
