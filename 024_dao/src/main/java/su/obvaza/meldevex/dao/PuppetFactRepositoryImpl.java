/*
 * Runs SQL text supplied by callers as native queries through the injected EntityManager. One form
 * takes a condition on puppetfact rows and maps them to PuppetFact; the other runs a whole query
 * whose results are read as node ids.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.dao.domain.PuppetFact;

public class PuppetFactRepositoryImpl implements PuppetFactRepositoryCustom {

    private static final Logger log = LoggerFactory.getLogger(PuppetFactRepositoryImpl.class);

    @PersistenceContext(unitName = "entityManagerFactory")
    private EntityManager em;

    @Override
    public List<PuppetFact> filterPuppetFacts(String sqlQueryWhere) {
        // The caller's text is placed verbatim after WHERE and may use the pf alias.
        String sqlQuery = "SELECT * FROM puppetfact pf WHERE " + sqlQueryWhere;
        log.trace("sqlQuery = {}",sqlQuery);
        return em.createNativeQuery(sqlQuery, PuppetFact.class).getResultList();
    }

    @Override
    public List<String> filterNodeIds(String sqlQuery) {
        log.trace("sqlQuery = {}",sqlQuery);
        // The caller supplies the whole statement. With one selected column each element is that
        // column's value; the String element type is not checked.
        return em.createNativeQuery(sqlQuery).getResultList();
    }
}
