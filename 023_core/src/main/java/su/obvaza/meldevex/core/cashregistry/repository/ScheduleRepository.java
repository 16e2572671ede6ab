/*
 * Spring Data repository for Schedule entities keyed by String, under an explicit bean name, with
 * full, per-type, paged per-type and counted per-type queries.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;

@Repository("scheduleRepositoryOriginal")
public interface ScheduleRepository extends PagingAndSortingRepository<Schedule, String>, ObjectRepositoryCustom<Schedule, String> {

    List<Schedule> findAll();

    List<Schedule> findByType(ScheduleType type);

    long countByType(ScheduleType type);

    /**
     * Returns a List, not a Page, so it carries no total; countByType gives the total for the same
     * type when paging through results.
     */
    List<Schedule> findByType(ScheduleType type, Pageable pageable);
}
