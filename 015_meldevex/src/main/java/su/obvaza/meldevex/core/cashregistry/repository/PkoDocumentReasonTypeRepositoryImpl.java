package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.PkoDocumentReasonType;

/**
 * Custom queries of PkoDocumentReasonTypeRepository.
 */
public class PkoDocumentReasonTypeRepositoryImpl extends MongoObjectRepositoryCustomImpl<PkoDocumentReasonType, String> {
}
