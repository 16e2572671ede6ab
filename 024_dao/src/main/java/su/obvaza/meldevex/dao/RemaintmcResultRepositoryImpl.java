package su.obvaza.meldevex.dao;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Service;

import su.obvaza.meldevex.dao.domain.RemaintmcResult;

@Service
public class RemaintmcResultRepositoryImpl implements RemaintmcResultRepository {

    /**
     * Bound to the persistence unit named entityManagerFactory.
     */
    @PersistenceContext(unitName = "entityManagerFactory")
    private EntityManager em;

    @Override
    public List<RemaintmcResult> findRemaintmcResult(String barcode) {

        // Native SQL: the remaintmcMaxTime relation supplies maxEffectivedate per barcode and
        // shop. The left join keeps shops that have no entry there; for those, COALESCE uses the
        // literal fallback bound. Movements dated in the future are left out, as in
        // RemaintmcRepository. ORDER BY 2 sorts by shopCode.
        String sqlQuery = "select " +
                "rt.barcode,rt.shopCode,sum(cquant) as cquant" +
                " from remaintmc rt " +
                " left join remaintmcMaxTime rm on rt.barcode=rm.barcode and rt.shopCode=rm.shopCode " +
                " where rt.barcode=:barcode and rt.effectivedate<=now() and " +
                " rt.effectivedate>=COALESCE(rm.maxEffectivedate,'0000')" +
                " group by rt.shopCode ORDER BY 2";

        // The column aliases barcode, shopCode and cquant must match the RemaintmcResult result
        // set mapping.
        return em.createNativeQuery(sqlQuery, "RemaintmcResult").setParameter("barcode", barcode).getResultList();
    }
}
