/*
 * Spring component qualified as "remaintmcCustomRepository", binding the inherited custom
 * repository base to Remaintmc entities identified by the composite RemaintmcPK type, with no
 * members.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Remaintmc;
import su.obvaza.meldevex.dao.domain.RemaintmcPK;

@Component
@Qualifier("remaintmcCustomRepository")
public class RemaintmcCustomRepository extends ObjectRepositoryCustomImpl<Remaintmc, RemaintmcPK> {

}
