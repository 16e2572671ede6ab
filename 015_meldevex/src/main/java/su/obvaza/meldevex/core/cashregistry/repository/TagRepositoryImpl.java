package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.Tag;

/**
 * Custom queries of TagRepository.
 */
public class TagRepositoryImpl extends MongoObjectRepositoryCustomImpl<Tag, String> {
}
