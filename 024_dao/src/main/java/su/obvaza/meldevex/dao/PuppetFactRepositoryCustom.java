/*
 * Declares native SQL searches over puppet facts built from SQL text the caller supplies.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import su.obvaza.meldevex.dao.domain.PuppetFact;

public interface PuppetFactRepositoryCustom {

    List<PuppetFact> filterPuppetFacts(String sqlQueryWhere);

    List<String> filterNodeIds(String sqlQuery);
}
