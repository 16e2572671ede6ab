/*
 * Spring component qualified as "pricesCustomRepository", binding the custom repository base to
 * Prices entities identified by the composite PricesPK type, declaring nothing else.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Prices;
import su.obvaza.meldevex.dao.domain.PricesPK;

@Component
@Qualifier("pricesCustomRepository")
public class PricesCustomRepository extends ObjectRepositoryCustomImpl<Prices, PricesPK> {

}
