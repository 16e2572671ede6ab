/*
 * Clears leftover locks at startup. After injection, init first has the dictionaries lock exchange
 * service release all server locks. It then starts one background thread that finds every schema
 * holding a DATABASECHANGELOGLOCK table and sets LOCKED to 0 in each of them.
 */
package su.obvaza.meldevex.service.sql;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.lock.LockExchangeService;

/**
 * DBUnlocker
 * Выполняет инициализацию сервиса, удаляет все блокировки, проставленные другими экземплярами сервиса.
 */
@Component
public class DBUnlocker {
    private static final Logger log = LoggerFactory.getLogger(DBUnlocker.class);

    /**
     * ${dbname} is replaced with each schema name found, and b'0' is a MySQL bit literal.
     */
    private static final String UNLOCK_QUERY = "UPDATE `${dbname}`.`DATABASECHANGELOGLOCK` SET `LOCKED`=b'0';";
    private static final String GET_DBS_QUERY = "SELECT table_schema FROM information_schema.tables WHERE table_name = 'DATABASECHANGELOGLOCK'";

    @Autowired
    @Qualifier("createConnectionManager")
    private InnerConnectionManager connectionManager;

    @Autowired
    @Qualifier("lockExchangeServiceDictionaries")
    private LockExchangeService lockExchangeDictionaries;

    @PostConstruct
    public void init() {
        lockExchangeDictionaries.unlockAllServerLocks();
        // The schema updates run on a separate thread, so init returns without waiting for them
        // and nothing joins that thread.
        new ThreadFactoryBuilder().build().newThread(() -> {
            try {
                JdbcTemplate jdbcTemplate = new JdbcTemplate(connectionManager.getDataSource());
                List<String> dbs = jdbcTemplate.queryForList(GET_DBS_QUERY, String.class);
                // Schemas are unlocked one at a time. A RuntimeException from any query stops the
                // remaining updates and is only logged, so startup is not aborted.
                for (String db : dbs) {
                    jdbcTemplate.update(StringUtils.replace(UNLOCK_QUERY, "${dbname}", db));
                }
            } catch (RuntimeException e) {
                log.error(e.getMessage(), e);
            }
        }).start();
    }
}
