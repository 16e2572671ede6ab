package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectVisibility;

/**
 * Custom queries of PuppetObjectVisibilityRepository.
 */
public class PuppetObjectVisibilityRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetObjectVisibility, String> {
}
