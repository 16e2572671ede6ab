/*
 * Runs the store lock against a real MariaDB database that each test builds and removes. Before
 * each test the t030 database is recreated with an extlocktable of one row per store id. The test
 * seeds a lock held by another owner and checks that a hard unlock through a data source on t030
 * deletes it.
 */
package su.obvaza.meldevex.lock.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * The store locks of the dictionary copy on the extlocktable of database t030 on the MariaDB server
 * at 127.0.0.1:3306, made as the settings database of the data transfer makes it.
 */
public class LockExchangeDictionariesPersistentImplTest {

    /**
     * Server URL without a database; the database name is appended where one is needed.
     */
    private static final String SERVER = "jdbc:mysql://127.0.0.1:3306/";
    /**
     * Query-string options appended after the server URL or after the database name.
     */
    private static final String PARAMS = "?user=meldevex&password=meldevex&useSSL=false";

    /**
     * Works at server level, with no database selected, so it can drop and create t030.
     */
    private final JdbcTemplate server = new JdbcTemplate(new DriverManagerDataSource(SERVER + PARAMS));

    @Before
    public void createTable() {
        // Drop first so a database left by an earlier failed run does not break creation.
        server.execute("DROP DATABASE IF EXISTS t030");
        server.execute("CREATE DATABASE t030");
        // storeId is the primary key, so a store can hold at most one lock row.
        server.execute("CREATE TABLE t030.extlocktable (storeId VARCHAR(255) NOT NULL PRIMARY KEY, lockedBy VARCHAR(16),"
                + " lockTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
    }

    @After
    public void dropDatabase() {
        server.execute("DROP DATABASE IF EXISTS t030");
    }

    @Test
    public void hardUnlockRemovesTheLockOfAnotherOwner() {
        // Seeds a lock on store 5 held by the owner SERVER.
        server.execute("INSERT INTO t030.extlocktable (storeId, lockedBy) VALUES ('5', 'SERVER')");
        // The lock class gets its own data source on t030, separate from the server-level
        // template.
        LockExchangeDictionariesPersistentImpl lock = new LockExchangeDictionariesPersistentImpl(new DriverManagerDataSource(SERVER + "t030" + PARAMS));

        // The hard unlock must report success and delete the row even though another owner holds
        // it.
        assertTrue(lock.unlockHard("5"));
        assertEquals(0, (int) server.queryForObject("SELECT count(*) FROM t030.extlocktable", Integer.class));
    }
}
