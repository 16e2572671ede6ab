/*
 * Declares a Spring component that applies the generic ObjectRepositoryCustomImpl behaviour to
 * RoleUser entities keyed by Integer identifiers.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.RoleUser;

@Component
@Qualifier("roleUserCustomRepository")
public class RoleUserCustomRepository extends ObjectRepositoryCustomImpl<RoleUser, Integer> {
}
