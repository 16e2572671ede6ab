/*
 * Reads one page of client-change history rows, filtered the same way as the card-change lookup
 * but on idclientOLD and idclientNEW. The SQL keeps schema placeholders and named parameters.
 * PrefixUtils resolves the schema, and a template created lazily from the injected connection
 * manager runs the query, returning each row as a column-name-to-value map.
 */
package su.obvaza.meldevex.dao.historychanges;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.connection.InnerConnectionManager;

@Component
public class ClientChanged implements HistoryChanges {

    /**
     * Created on the first getDataFromDB call from the connection manager's data source and reused
     * afterwards.
     */
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager createConnectionManager;

    @Override
    public List<Map<String, Object>> getDataFromDB(
        String clusterId,
        int pageNumber,
        int pageSize,
        String userName,
        String operation,
        String application,
        String idOld,
        String idNew
    ) {
        // A null idOld or idNew, like any null filter, turns its condition into a no-op rather
        // than matching NULL columns.
        String query =
            "SELECT * " +
            "FROM `${clusterId}${dbname}${storeId}`.clientChanged " +
            "WHERE (:userName IS NULL OR userName = :userName) " +
            "AND (:operation IS NULL OR operation = :operation) " +
            "AND (:application IS NULL OR application = :application) " +
            "AND (:idclientOLD IS NULL OR idclientOLD = :idclientOLD) " +
            "AND (:idclientNEW IS NULL OR idclientNEW = :idclientNEW) " +
            "LIMIT :page, :size";
        MapSqlParameterSource namedParameters = new MapSqlParameterSource();
        namedParameters.addValue("userName", userName);
        namedParameters.addValue("operation", operation);
        namedParameters.addValue("application", application);
        namedParameters.addValue("idclientOLD", idOld);
        namedParameters.addValue("idclientNEW", idNew);
        // Offset is pageNumber times pageSize, so page 0 starts at the first row; page 3 of size
        // 50 starts after 150 rows.
        namedParameters.addValue("page", pageNumber * pageSize);
        namedParameters.addValue("size", pageSize);
        // The schema name combines the cluster id, the fixed prefix and the store id "All", so the
        // table read is clientChanged inside that schema.
        return getJdbcTemplate().queryForList(PrefixUtils.replaceDbPrefix(query, clusterId, "All"), namedParameters);
    }

    private NamedParameterJdbcTemplate getJdbcTemplate() {
        if (jdbcTemplate == null) {
            jdbcTemplate = new NamedParameterJdbcTemplate(createConnectionManager.getDataSource());
        }
        return jdbcTemplate;
    }
}
