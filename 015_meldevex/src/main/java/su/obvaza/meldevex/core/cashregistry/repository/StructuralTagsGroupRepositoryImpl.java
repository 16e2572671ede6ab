package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.StructuralTagsGroup;

/**
 * Custom queries of StructuralTagsGroupRepository.
 */
public class StructuralTagsGroupRepositoryImpl extends MongoObjectRepositoryCustomImpl<StructuralTagsGroup, String> {
}
