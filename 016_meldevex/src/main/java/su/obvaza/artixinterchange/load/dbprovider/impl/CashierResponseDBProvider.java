/*
 * Reads cashier responses back by id and inserts new ones into the cashierresponse table through
 * the inherited JDBC helpers. Each query template names its database with cluster, database-name
 * and store placeholders, which the inherited sql method resolves before the query runs.
 */
package su.obvaza.artixinterchange.load.dbprovider.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.jdbc.core.BeanPropertyRowMapper;

import su.obvaza.artixinterchange.domain.CashierResponse;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.artixinterchange.load.dbprovider.CashierResponseDBProviderApi;

/**
 * Cashier responses (answers to the questions put to a cashier) in table cashierresponse of the
 * cluster's sales database `${clusterId}documentsAll`.
 */
public class CashierResponseDBProvider extends AbstractSalesDBProvider implements CashierResponseDBProviderApi {

    private static final LoadMode MODE = LoadMode.GLOBAL_MYSQL;
    private static final String DB = "`${clusterId}${dbname}${storeId}`.";
    private static final String SELECT_SQL = "select cashierresponseid, cashcode, clusterid, shopcode, questionid, answer, answerdate from " + DB
            + "cashierresponse where shopcode=:shopCode and cashcode=:cashCode and cashierresponseid in (:ids)";
    private static final String INSERT_SQL = "insert into " + DB + "cashierresponse (cashcode, clusterid, shopcode, questionid, answer, answerdate) "
            + "values (:cashCode, :clusterId, :shopCode, :questionId, :answer, :answerDate)";

    @Override
    public List<CashierResponse> getById(Collection<CashierResponse> responseList, String storeId, String cashCode) {
        List<Long> ids = responseList.stream().map(CashierResponse::getCashierResponseId).collect(Collectors.toList());
        // Only the first response's cluster id is used to pick the database for all the ids.
        String clusterId = responseList.isEmpty() ? null : responseList.iterator().next().getClusterId();
        // An empty id list returns early, which also keeps an empty "in ()" list out of the SQL.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        // BeanPropertyRowMapper matches columns such as cashierresponseid to properties such as
        // cashierResponseId.
        return jdbc(MODE).query(sql(SELECT_SQL, clusterId, storeId, MODE), map("shopCode", storeId, "cashCode", cashCode, "ids", ids),
                new BeanPropertyRowMapper<>(CashierResponse.class));
    }

    @Override
    public List<CashierResponse> save(List<CashierResponse> cashierResponseList) {
        // Inserts one row per response; the same list is returned, with each response now carrying
        // its new id.
        cashierResponseList.forEach(this::save);
        return cashierResponseList;
    }

    @Override
    public CashierResponse save(CashierResponse cashierResponse) {
        // The shop code serves as the store id in the database name, and the generated
        // cashierresponseid key is written back into the response.
        cashierResponse.setCashierResponseId(insert(MODE, sql(INSERT_SQL, cashierResponse.getClusterId(), cashierResponse.getShopCode(), MODE),
                params(cashierResponse, map()), "cashierresponseid"));
        return cashierResponse;
    }
}
