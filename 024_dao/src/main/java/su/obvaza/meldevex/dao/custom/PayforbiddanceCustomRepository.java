/*
 * Spring component qualified as "payforbiddanceCustomRepository", binding the inherited custom
 * repository base to Payforbiddance entities identified by the composite PayforbiddancePK type,
 * with no members of its own.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Payforbiddance;
import su.obvaza.meldevex.dao.domain.PayforbiddancePK;

@Component
@Qualifier("payforbiddanceCustomRepository")
public class PayforbiddanceCustomRepository extends ObjectRepositoryCustomImpl<Payforbiddance, PayforbiddancePK> {

}
