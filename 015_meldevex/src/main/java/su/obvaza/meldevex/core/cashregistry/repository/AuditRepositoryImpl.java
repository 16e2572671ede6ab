package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.Audit;

/**
 * Custom queries of AuditRepository.
 */
public class AuditRepositoryImpl extends MongoObjectRepositoryCustomImpl<Audit, String> {
}
