package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.UserRole;

/**
 * Custom queries of UserRoleRepository.
 */
public class UserRoleRepositoryImpl extends MongoObjectRepositoryCustomImpl<UserRole, String> {
}
