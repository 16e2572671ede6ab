package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;

/**
 * Custom queries of DictCashLoadRepository.
 */
public class DictCashLoadRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictCashLoad, String> {
}
