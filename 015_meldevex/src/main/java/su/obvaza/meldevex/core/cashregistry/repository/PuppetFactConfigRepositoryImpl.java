package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;

/**
 * Custom queries of PuppetFactConfigRepository.
 */
public class PuppetFactConfigRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetFactConfig, String> {
}
