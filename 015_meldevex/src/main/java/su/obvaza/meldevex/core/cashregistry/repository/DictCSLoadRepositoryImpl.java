package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;

/**
 * Custom queries of DictCSLoadRepository.
 */
public class DictCSLoadRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictCSLoad, String> {
}
