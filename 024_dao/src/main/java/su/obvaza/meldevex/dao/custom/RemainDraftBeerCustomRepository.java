/*
 * Spring component qualified as "remainDraftBeerCustomRepository", fixing the generic custom
 * repository base to RemainDraftBeer entities keyed by String, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.RemainDraftBeer;

@Component
@Qualifier("remainDraftBeerCustomRepository")
public class RemainDraftBeerCustomRepository extends ObjectRepositoryCustomImpl<RemainDraftBeer, String> {

}
