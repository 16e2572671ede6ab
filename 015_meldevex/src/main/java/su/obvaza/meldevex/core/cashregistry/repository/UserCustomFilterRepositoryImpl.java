package su.obvaza.meldevex.core.cashregistry.repository;

import su.obvaza.meldevex.core.cashregistry.domain.UserCustomFilter;

/**
 * Custom queries of UserCustomFilterRepository.
 */
public class UserCustomFilterRepositoryImpl extends MongoObjectRepositoryCustomImpl<UserCustomFilter, String> {
}
