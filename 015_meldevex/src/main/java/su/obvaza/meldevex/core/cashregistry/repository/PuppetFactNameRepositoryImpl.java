package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactName;

/**
 * Custom queries of PuppetFactNameRepository.
 */
public class PuppetFactNameRepositoryImpl extends MongoObjectRepositoryCustomImpl<PuppetFactName, String> {
}
