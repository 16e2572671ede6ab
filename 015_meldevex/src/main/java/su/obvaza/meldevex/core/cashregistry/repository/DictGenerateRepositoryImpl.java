package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;

/**
 * Custom queries of DictGenerateRepository.
 */
public class DictGenerateRepositoryImpl extends MongoObjectRepositoryCustomImpl<DictGenerate, String> {
}
