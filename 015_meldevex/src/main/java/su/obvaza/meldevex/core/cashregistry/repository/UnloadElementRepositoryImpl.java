package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;

/**
 * Custom queries of UnloadElementRepository.
 */
public class UnloadElementRepositoryImpl extends MongoObjectRepositoryCustomImpl<UnloadElement, String> {
}
