package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;

/**
 * Custom queries of ExchangeTypeIdRepository.
 */
public class ExchangeTypeIdRepositoryImpl extends MongoObjectRepositoryCustomImpl<ExchangeTypeId, String> {
}
