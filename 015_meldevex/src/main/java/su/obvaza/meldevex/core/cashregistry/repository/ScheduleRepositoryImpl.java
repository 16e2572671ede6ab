package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.Schedule;

/**
 * Custom queries of ScheduleRepository.
 */
public class ScheduleRepositoryImpl extends MongoObjectRepositoryCustomImpl<Schedule, String> {
}
