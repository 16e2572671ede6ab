package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;

/**
 * Custom queries of ExchangeTypeRepository.
 */
public class ExchangeTypeRepositoryImpl extends MongoObjectRepositoryCustomImpl<ExchangeType, String> {
}
