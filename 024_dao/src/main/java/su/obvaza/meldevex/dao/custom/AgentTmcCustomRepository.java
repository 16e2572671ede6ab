/*
 * Spring component qualified as "agentTmcCustomRepository" that types the inherited custom
 * repository base to AgentTmc with Integer ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.AgentTmc;

@Component
@Qualifier("agentTmcCustomRepository")
public class AgentTmcCustomRepository extends ObjectRepositoryCustomImpl<AgentTmc, Integer> {

}
