package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.EnvironmentSnapshot;

/**
 * Custom queries of EnvironmentSnapshotRepository.
 */
public class EnvironmentSnapshotRepositoryImpl extends MongoObjectRepositoryCustomImpl<EnvironmentSnapshot, String> {
}
