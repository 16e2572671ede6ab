package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.RkoDocumentReasonType;

/**
 * Custom queries of RkoDocumentReasonTypeRepository.
 */
public class RkoDocumentReasonTypeRepositoryImpl extends MongoObjectRepositoryCustomImpl<RkoDocumentReasonType, String> {
}
