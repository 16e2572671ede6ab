/*
 * Spring component qualified as "roleCustomRepository" that types the custom repository base to
 * Role with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Role;

@Component
@Qualifier("roleCustomRepository")
public class RoleCustomRepository extends ObjectRepositoryCustomImpl<Role, Integer> {

}
