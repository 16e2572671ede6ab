package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;

/**
 * Custom queries of AttributeBasedAccessControlRepository.
 */
public class AttributeBasedAccessControlRepositoryImpl extends MongoObjectRepositoryCustomImpl<AttributeBasedAccessControl, String> {
}
