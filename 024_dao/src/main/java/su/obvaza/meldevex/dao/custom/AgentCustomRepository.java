/*
 * Spring component qualified as "agentCustomRepository" that types the inherited custom repository
 * base to Agent with String ids, adding nothing.
 */
package su.obvaza.meldevex.dao.custom;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.dao.ObjectRepositoryCustomImpl;
import su.obvaza.meldevex.dao.domain.Agent;

@Component
@Qualifier("agentCustomRepository")
public class AgentCustomRepository extends ObjectRepositoryCustomImpl<Agent, String> {

}
