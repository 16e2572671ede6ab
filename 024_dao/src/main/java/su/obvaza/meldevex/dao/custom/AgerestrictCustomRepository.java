/*
 * Spring component qualified as "agerestrictCustomRepository", binding the custom repository base
 * to Agerestrict entities whose ids are BigDecimal values, with no members of its own.
 */
package su.obvaza.meldevex.dao.custom;

import java.math.BigDecimal;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Agerestrict;

@Component
@Qualifier("agerestrictCustomRepository")
public class AgerestrictCustomRepository extends ObjectRepositoryCustomImpl<Agerestrict, BigDecimal> {

}
