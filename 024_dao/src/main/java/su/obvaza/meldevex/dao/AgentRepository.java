/*
 * Exposes the inherited Spring Data CRUD, paging and sorting operations for Agent entities keyed
 * by String ids.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.Agent;

@Repository
@Qualifier("agentRepository")
public interface AgentRepository extends PagingAndSortingRepository<Agent, String> {

}
