package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;

/**
 * Custom queries of ExtendedUserRoleRepository.
 */
public class ExtendedUserRoleRepositoryImpl extends MongoObjectRepositoryCustomImpl<ExtendedUserRole, String> {
}
