package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.Organization;

/**
 * Custom queries of OrganizationRepository.
 */
public class OrganizationRepositoryImpl extends MongoObjectRepositoryCustomImpl<Organization, String> {
}
