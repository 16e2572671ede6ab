/*
 * Spring component qualified as "roleCommandCustomRepository" that binds the inherited repository
 * base to RoleCommand with Integer ids, declaring nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.RoleCommand;

@Component
@Qualifier("roleCommandCustomRepository")
public class RoleCommandCustomRepository extends ObjectRepositoryCustomImpl<RoleCommand, Integer> {

}
