/*
 * Spring component qualified as "actionPanelCustomRepository" that binds the custom repository
 * base to ActionPanel with Integer ids, adding no members.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.ActionPanel;

@Component
@Qualifier("actionPanelCustomRepository")
public class ActionPanelCustomRepository extends ObjectRepositoryCustomImpl<ActionPanel, Integer> {

}
