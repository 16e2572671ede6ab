/*
 * Spring component qualified as "actionPanelItemCustomRepository", fixing the generic custom
 * repository base to ActionPanelItem entities keyed by Integer, with an empty body.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.ActionPanelItem;

@Component
@Qualifier("actionPanelItemCustomRepository")
public class ActionPanelItemCustomRepository extends ObjectRepositoryCustomImpl<ActionPanelItem, Integer> {

}
