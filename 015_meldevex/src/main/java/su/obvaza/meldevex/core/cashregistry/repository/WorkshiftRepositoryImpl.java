package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;

/**
 * Custom queries of WorkshiftRepository.
 */
public class WorkshiftRepositoryImpl extends MongoObjectRepositoryCustomImpl<Workshift, String> {
}
