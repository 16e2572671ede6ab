/*
 * Base for the DAO services here: supplies a JDBC template and an SQL prefix rewrite that both
 * follow the current sales load mode. Each call to getJdbcTemplate or replaceDbPrefix re-reads the
 * mode through getLoadModes. That method asks the cached property adapter and stores the answer in
 * its own Settings. If the lookup throws, it falls back to the last stored value.
 */
package su.obvaza.meldevex.sales.ws.dao;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

import su.obvaza.artixinterchange.load.DBNameUtils;
import su.obvaza.artixinterchange.load.LoadMode;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.cashregistry.domain.Property;

/**
 * Базовый класс для всех DataProvider. Содержить в себе сервис для работы с базой данных: namedJdbcTemplate
 * <p>
 * и utility для потдержки обоих баз данных.
 */

public class DataProvider {

    private static final Logger log = LoggerFactory.getLogger(DataProvider.class);

    /**
     * Holds the last load-mode value read successfully and is the fallback when the lookup fails;
     * it is per instance, so each subclass bean keeps its own copy.
     */
    private final Settings settings = new Settings();

    private @Autowired PropertyRepositoryAdapter propertyRepository;

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager mysqlConnectionManager;
    @Autowired
    @Qualifier("createPostgreConnectionManager")
    private InnerConnectionManager postgresConnectionManager;
    @Autowired
    private DBNameUtils dbNameUtils;

    protected NamedParameterJdbcTemplate getJdbcTemplate() {
        // A new template is built on every call, so a change of load mode takes effect on the next
        // query without a restart.
        InnerConnectionManager usedConnectionManager = isPsqlMode() ? postgresConnectionManager : mysqlConnectionManager;
        return new NamedParameterJdbcTemplate(usedConnectionManager.getDataSource());
    }

    public String replaceDbPrefix(String sql, String clusterId) {
        LoadMode loadMode = isPsqlMode() ? LoadMode.GLOBAL_PSQL : LoadMode.GLOBAL_MYSQL;
        return dbNameUtils.replaceDbPrefix(sql, clusterId, loadMode);
    }


    public boolean isPsqlMode() {
        List<LoadMode> loadModes = getLoadModes();
        // Both modes listed, or neither, select MySQL; e.g. [GLOBAL_PSQL] gives true,
        // [GLOBAL_PSQL, GLOBAL_MYSQL] gives false.
        return loadModes.contains(LoadMode.GLOBAL_PSQL) && !loadModes.contains(LoadMode.GLOBAL_MYSQL);
    }

    protected List<LoadMode> getLoadModes() {
        try {
            Property property = propertyRepository.getLoadModes();
            settings.put(property.getPropertyName(), property.getValue(), property.getKey());
        } catch (Exception e) {
            log.debug("Error get actual LoadMode. Return cashed LoadMode: {}", settings.getSalesLoadModes(), e);
        }

        return LoadMode.convert(settings.getSalesLoadModes());
    }
}
