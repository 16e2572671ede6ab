/*
 * Base class with the shared plumbing of the transfer beans: per-server client and terminal-id
 * caches, the two data sources, placeholder replacement in SQL, the transaction-start bound and a
 * shutdown flag. init must build the caches from AccountingCacheUtils before any client or
 * terminal lookup. destroy() sets the flag that the transfer loops check between rows.
 */
package su.obvaza.meldevex.transfer.accounting;

import com.google.common.cache.LoadingCache;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.accounting.rpc.logic.AdminLogicClient;
import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.LogicClient;
import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;

@Configuration
public class AccountingBean {
    /**
     * Falls back to "1" when the property is not set; rows with no serverId are sent to this
     * server.
     */
    @Value("${default.server.id:1}")
    private String defaultServerId;
    private static final Logger log = LoggerFactory.getLogger(AccountingBean.class);

    @Autowired
    private AccountingConnectionInfoRepository accountingConnectionInfoRepository;

    /**
     * Keyed by serverId and filled in by init; the three caches stay null until then.
     */
    private LoadingCache<String, AdminLogicClient> logicAdminCache;

    private LoadingCache<String, LogicClient> logicCache;

    /**
     * For each serverId, a map from clusterId, or "SINGLE", to terminal id.
     */
    private LoadingCache<String, Map<String, String>> terminalIdsCache;

    /**
     * Store key under which every zero point is saved.
     */
    public static final String STORE_ID = "All";

    /**
     * Volatile, so a destroy() made on the container's thread is seen by loops running on other
     * threads.
     */
    private volatile boolean destroy = false;
    @Autowired
    @Qualifier("csDicConnectionManager")
    private InnerConnectionManager targetConnectionManager;

    @Autowired
    @Qualifier("settingsConnectionManager")
    private InnerConnectionManager innerConnectionManager;

    @Autowired
    private AccountingCacheUtils accountingCacheUtils;

    @PostConstruct
    public void init() {
        log.trace("init {} task", this.getClass().getSimpleName());
        // Runs after field injection, so the repository and the cache utility are already set.
        terminalIdsCache = accountingCacheUtils.getTerminalIdsCache(accountingConnectionInfoRepository);
        logicAdminCache = accountingCacheUtils.getLogicAdminCache(accountingConnectionInfoRepository);
        logicCache = accountingCacheUtils.getLogicCache(accountingConnectionInfoRepository);
    }

    @PreDestroy
    public void destroy() {
        log.trace("destroy");
        destroy = true;
    }

    public boolean isDestroy() {
        return destroy;
    }

    public AdminLogicClient getAccountingAdminClient(String serverId) throws ExecutionException, LocationNotFound {
        // A cache load failure surfaces as ExecutionException; a null client is turned into
        // LocationNotFound.
        AdminLogicClient client = logicAdminCache.get(serverId);
        if (client == null) {
            throw new LocationNotFound();
        }
        return client;
    }

    public LogicClient getAccountingLogicClient(String serverId) throws ExecutionException, LocationNotFound {
        LogicClient client = logicCache.get(serverId);
        if (client == null) {
            throw new LocationNotFound();
        }
        return client;
    }

    public String getTerminalId(String serverId, String clusterId) throws ExecutionException {
        // A null or empty clusterId uses the "SINGLE" entry. A missing entry gives a null terminal
        // id rather than an error.
        if (StringUtils.isEmpty(clusterId)) {
            return terminalIdsCache.get(serverId).get("SINGLE");
        }
        else {
            return terminalIdsCache.get(serverId).get(clusterId);
        }
    }

    public InnerConnectionManager getTargetConnectionManager() {
        return targetConnectionManager;
    }

    public void setTargetConnectionManager(InnerConnectionManager targetConnectionManager) {
        this.targetConnectionManager = targetConnectionManager;
    }

    public InnerConnectionManager getInnerConnectionManager() {
        return innerConnectionManager;
    }

    public void setInnerConnectionManager(InnerConnectionManager innerConnectionManager) {
        this.innerConnectionManager = innerConnectionManager;
    }

    public DataSource getInnerDataSource() {
        return innerConnectionManager.getDataSource();
    }

    public DataSource getTargetDataSource(String clusterId) {
        return targetConnectionManager.getDataSource(clusterId);
    }

    protected String replaceDBName(String sql, String storeId, String clusterId) {
        String notNullClusterId = StringUtils.defaultString(clusterId);
        // All three placeholders are replaced in one pass. A null clusterId becomes "", so with
        // store "5" the name is the fixed database name followed by 5.
        return StringUtils.replaceEach(sql, new String[] { "${dbname}", "${storeId}", "${clusterId}" }, new String[] { "artixcs",
                storeId, notNullClusterId });
    }

    /**
     * Получаем время самой ранней из выполняющихся транзакций.
     */
    protected Date getTimeStartOfTransaction() {
        // Asks the settings data source, not the store database, for the start of its oldest open
        // InnoDB transaction.
        String query = "SELECT min(trx_started) FROM information_schema.innodb_trx";
        Date date = new JdbcTemplate(innerConnectionManager.getDataSource()).queryForObject(query, Date.class);
        if (date == null) {
            // With no open transaction MIN returns null, so the bound falls back to the current
            // time.
            date = new Date();
        }
        return date;
    }

    protected String getDefaultServerId(String serverId) {
        return serverId == null ? defaultServerId : serverId;
    }
}
