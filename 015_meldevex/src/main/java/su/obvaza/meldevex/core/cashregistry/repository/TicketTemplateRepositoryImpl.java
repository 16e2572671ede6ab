package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.TicketTemplate;

/**
 * Custom queries of TicketTemplateRepository.
 */
public class TicketTemplateRepositoryImpl extends MongoObjectRepositoryCustomImpl<TicketTemplate, String> {
}
