package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.Region;

/**
 * Custom queries of RegionRepository.
 */
public class RegionRepositoryImpl extends MongoObjectRepositoryCustomImpl<Region, String> {
}
