/*
 * Spring component qualified as "molCustomRepository" that types the custom repository base to Mol
 * with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Mol;

@Component
@Qualifier("molCustomRepository")
public class MolCustomRepository extends ObjectRepositoryCustomImpl<Mol, String> {

}
