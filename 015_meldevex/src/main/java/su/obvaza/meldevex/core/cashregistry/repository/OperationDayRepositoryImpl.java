package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDay;

/**
 * Custom queries of OperationDayRepository.
 */
public class OperationDayRepositoryImpl extends MongoObjectRepositoryCustomImpl<OperationDay, String> {
}
