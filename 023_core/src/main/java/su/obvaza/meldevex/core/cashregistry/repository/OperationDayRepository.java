/*
 * Repository of OperationDay objects keyed by String id, registered as bean
 * mongoOperationDayRepository, with one existence check.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.time.LocalDate;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDay;

@Repository("mongoOperationDayRepository")
public interface OperationDayRepository extends PagingAndSortingRepository<OperationDay, String> {

    /**
     * Checks by store id and a closedDate range from from to to, and returns only whether a match
     * exists.
     */
    boolean existsByStoreIdAndClosedDateBetween(String storeId, LocalDate from, LocalDate to);
}
