/*
 * Spring component qualified as "cardGroupCustomRepository" that types the custom repository base
 * to CardGroup with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.CardGroup;

@Component
@Qualifier("cardGroupCustomRepository")
public class CardGroupCustomRepository extends ObjectRepositoryCustomImpl<CardGroup, Integer> {

}
