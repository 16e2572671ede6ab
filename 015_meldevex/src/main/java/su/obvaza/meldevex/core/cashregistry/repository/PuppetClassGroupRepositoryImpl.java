package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassGroup;

/**
 * Custom queries of PuppetClassGroupRepository.
 */
public class PuppetClassGroupRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetClassGroup, String> {
}
