package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.KeyboardModel;

/**
 * Custom queries of KeyboardModelRepository.
 */
public class KeyboardModelRepositoryImpl extends MongoObjectRepositoryCustomImpl<KeyboardModel, String> {
}
