/*
 * Spring component qualified as "cardCustomRepository" that types the custom repository base to
 * Card entities with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Card;

@Component
@Qualifier("cardCustomRepository")
public class CardCustomRepository extends ObjectRepositoryCustomImpl<Card, String> {

}
