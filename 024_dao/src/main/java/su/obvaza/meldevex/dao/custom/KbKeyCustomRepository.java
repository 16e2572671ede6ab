/*
 * Spring component qualified as "kbKeyCustomRepository", binding the custom repository base to
 * KbKey entities identified by the composite KbKeyPK type, with no members.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.dao.domain.KbKeyPK;

@Component
@Qualifier("kbKeyCustomRepository")
public class KbKeyCustomRepository extends ObjectRepositoryCustomImpl<KbKey, KbKeyPK> {

}
