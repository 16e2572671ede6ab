/*
 * Builds the real store migration stack against a live MySQL server and runs it for one shop,
 * t006. Before each test, setUp drops the three per-shop databases, then wires MigrationImpl from
 * changelog migrators, managers and mocks, and finally builds MigrateImpl on top of it. The tests
 * then inspect the created schemas through the shared JdbcTemplate. Each test counts Liquibase
 * changesets, reads migration versions, or drives a sync procedure. The order in setUp matters:
 * fields are injected first, then initMigrateMaps runs, and MigrateImpl.init comes last.
 */
package ru.selnedor.meldevex.migration.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

import su.obvaza.meldevex.connection.InnerConnectionManagerImpl;
import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.Settings;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.migration.MigrationDB;
import su.obvaza.migration.MigrationVersionHelper;
import su.obvaza.migration.impl.ManagerDBImpl;
import su.obvaza.migration.impl.MigratorDBImpl;

/**
 * MigrateImpl and MigrationImpl wired as MigrationContextConfig wires them, with the shipped
 * changelogs, on the MariaDB server at 127.0.0.1:3306 (user meldevex).
 */
public class MigrateImplTest {

    /**
     * The URL names no database, so the connection is not bound to one schema; every statement in
     * this class qualifies its tables with the database name.
     */
    private static final String URL = "jdbc:mysql://127.0.0.1:3306/?user=meldevex&password=meldevex&useSSL=false";

    /**
     * Object under test; it is rebuilt in every setUp, so tests share no migration state.
     */
    private MigrateImpl migrate;
    /**
     * Raw access to the same data source, used for dropping databases and for all assertions.
     */
    private JdbcTemplate jdbc;

    /**
     * Builds a changelog migrator for the given path and database prefix; the tests expect the
     * resulting database to be named prefix plus shop code, e.g. artixcs + t006 = artixcst006.
     */
    private static MigratorDBImpl migrator(String path, String prefix) {
        MigratorDBImpl migrator = new MigratorDBImpl(path, null);
        migrator.setDbNamePrefix(prefix);
        return migrator;
    }

    /**
     * Builds a database manager carrying the same prefix as the migrators that write to that
     * database.
     */
    private static ManagerDBImpl manager(String prefix) {
        ManagerDBImpl manager = new ManagerDBImpl();
        manager.setDbNamePrefix(prefix);
        return manager;
    }

    /**
     * Runs before each test, so each test starts from databases that do not exist yet.
     */
    @Before
    public void setUp() {
        InnerConnectionManagerImpl connectionManager = new InnerConnectionManagerImpl();
        connectionManager.setUrl(URL);
        connectionManager.setDriver("com.mysql.jdbc.Driver");
        // The passwords are private fields, so they are set by reflection rather than through the
        // URL alone.
        ReflectionTestUtils.setField(connectionManager, "mysqlPass", "meldevex");
        ReflectionTestUtils.setField(connectionManager, "pgsqlPass", "meldevex");
        jdbc = new JdbcTemplate(connectionManager.getDataSource());
        // Dropping the shop's databases makes the first migrateStores call create them from
        // scratch; leftover changelog rows would otherwise make the changeset counts depend on
        // earlier runs.
        for (String db : Arrays.asList("artixcst006", "dictionariest006", "documentst006")) {
            jdbc.execute("DROP DATABASE IF EXISTS `" + db + "`");
        }

        Settings settings = mock(Settings.class);
        // STORE_MYSQL is the only sales load mode that the settings report.
        when(settings.getSalesLoadModes()).thenReturn(Collections.singletonList("STORE_MYSQL"));
        SettingsHolder holder = mock(SettingsHolder.class);
        when(holder.getCurrent()).thenReturn(settings);
        Shop shop = new Shop();
        shop.setCode("t006");
        TreeElementsInformation tree = mock(TreeElementsInformation.class);
        // The one unloadable is the single shop t006, which is why one store is migrated and the
        // expected progress total is 1.
        when(tree.getUnloadables()).thenReturn(Collections.<Unloadable>singletonList(shop));

        MigrationImpl migration = new MigrationImpl();
        migration.setCreateConnectionManager(connectionManager);
        String base = "su/obvaza/meldevex/changelog/";
        // Each row is a MigrationImpl field name, a changelog path and a database prefix; the
        // version changelog appears three times, once per prefix.
        Object[][] beans = {
                {"storeMigrate", base + "db.changelog-update.xml", "artixcs"},
                {"storeMigrate4", "4.0/base/artixcs.xml", "artixcs"},
                {"storeMigrate5", "5.0/base/artixcs.xml", "artixcs"},
                {"obvazaAdminMigrate", base + "db.changelog-artixadmin-view.xml", "dictionaries"},
                {"obvazaAdminVersionMigrate", "5.0/view-5.0.1-version.xml", "dictionaries"},
                {"salesMigrate", base + "db.changelog-sales.xml", "documents"},
                {"salesMigrate4", "4.0/base/sales.xml", "documents"},
                {"salesMigrate5", "5.0/base/sales.xml", "documents"},
                {"versionNumberForDictMigrate", base + "db.changelog-version.xml", "artixcs"},
                {"versionNumberForViewsMigrate", base + "db.changelog-version.xml", "dictionaries"},
                {"versionNumberForSaleMigrate", base + "db.changelog-version.xml", "documents"}};
        // Injects a real migrator into each named field.
        for (Object[] bean : beans) {
            ReflectionTestUtils.setField(migration, (String) bean[0], migrator((String) bean[1], (String) bean[2]));
        }
        // The all-store migrators are Mockito mocks, so their calls do nothing unless stubbed;
        // only the per-store migrators above touch the database.
        for (String name : Arrays.asList("salesAllMigrate", "salesAllMigrate4", "allMigrate", "allMigrate4", "allMigrate5")) {
            ReflectionTestUtils.setField(migration, name, mock(MigrationDB.class));
        }
        ReflectionTestUtils.setField(migration, "storeManagerDB", manager("artixcs"));
        ReflectionTestUtils.setField(migration, "obvazaAdminManagerDB", manager("dictionaries"));
        ReflectionTestUtils.setField(migration, "salesManagerDB", manager("documents"));
        ReflectionTestUtils.setField(migration, "holder", holder);
        ReflectionTestUtils.setField(migration, "treeElementsInformation", tree);
        ReflectionTestUtils.setField(migration, "shopRepository", mock(ShopRepository.class));
        ReflectionTestUtils.setField(migration, "categoryRepository", mock(CategoryRepository.class));
        ReflectionTestUtils.setField(migration, "middleServerRepository", mock(MiddleServerRepository.class));
        // Called only once every migrator, manager, mock and repository field above has been set.
        migration.initMigrateMaps();

        migrate = new MigrateImpl();
        ReflectionTestUtils.setField(migrate, "migration", migration);
        ReflectionTestUtils.setField(migrate, "check", new CheckSizeDBs());
        // Built with the arguments false and 1; the test gives them no further meaning.
        ReflectionTestUtils.setField(migrate, "multiThreadingToggle", new MultiThreadingToggle(false, 1));
        // init runs last, after migration, check and toggle are injected.
        migrate.init();
    }

    /**
     * Counts rows in Liquibase's DATABASECHANGELOG table, one row per applied changeset; a count
     * that stays the same across runs means nothing new was applied.
     */
    private int changeSets(String db) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM `" + db + "`.`DATABASECHANGELOG`", Integer.class);
    }

    /**
     * A first run creates the schemas and finishes its single store. A second run must leave the
     * changeset counts unchanged and the version at 223.
     */
    @Test
    public void storeDatabasesAreCreatedFromChangelogsAndASecondRunChangesNothing() throws Exception {
        migrate.migrateStores(DBType.DICT_AND_SALE);

        // Progress counts stores, so one shop gives current 1, and current equal to total means
        // the run completed.
        assertEquals(Long.valueOf(1), migrate.getProgress().getCurrent());
        assertEquals(migrate.getProgress().getTotal(), migrate.getProgress().getCurrent());
        // A COUNT of 0 shows the table exists and is empty; a missing table would make the query
        // throw instead.
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM `artixcst006`.`tmcTemp`", Integer.class));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM `documentst006`.`goodsitem`", Integer.class));
        // The artixcs database reports migration version 223 after the first run.
        assertEquals(223, MigrationVersionHelper.getMigrationVersion(jdbc.getDataSource(), "artixcst006", "artixcsAll", false));
        int dictionaries = changeSets("artixcst006");
        int sales = changeSets("documentst006");
        assertTrue(dictionaries > 0 && sales > 0);

        // The second run over existing databases must be a no-op for the changelogs.
        migrate.migrateStores(DBType.DICT_AND_SALE);

        assertEquals(dictionaries, changeSets("artixcst006"));
        assertEquals(sales, changeSets("documentst006"));
        // The dictionaries database is checked only here and reports the same version, 223.
        assertEquals(223, MigrationVersionHelper.getMigrationVersion(jdbc.getDataSource(), "dictionariest006", "dictionariesAll", false));
    }

    /** The store database answers the dictionary unload's "call `db`.<table>Sync(columns)": 1 marks new or changed rows, 2 removed ones. */
    @Test
    public void syncProcedureMarksChangedAndRemovedRows() throws Exception {
        // Migration must run first, because it is what creates prices, pricesTemp and the
        // pricesSync procedure.
        migrate.migrateStores(DBType.DICT_AND_SALE);
        jdbc.update("INSERT INTO `artixcst006`.`pricesTemp` (barcode, documentid, doctype, price) VALUES ('b1', 'd', 1, 10), ('b2', 'd', 1, 20)");
        // With NULL as the column list, both temp rows b1 and b2 are new, so changed() reads [1,
        // 1].
        jdbc.execute("call `artixcst006`.pricesSync(NULL)");
        assertEquals(Arrays.asList(1, 1), changed());

        // Clearing changed to 0 makes the second sync's marks visible on their own.
        jdbc.update("UPDATE `artixcst006`.`prices` SET changed = 0");
        jdbc.update("UPDATE `artixcst006`.`pricesTemp` SET price = 11 WHERE barcode = 'b1'");
        jdbc.update("DELETE FROM `artixcst006`.`pricesTemp` WHERE barcode = 'b2'");
        // With columns barcode,price, b1's price change from 10 to 11 gives 1, and b2's removal
        // from the temp table gives 2, so the result is [1, 2].
        jdbc.execute("call `artixcst006`.pricesSync('barcode,price')");
        assertEquals(Arrays.asList(1, 2), changed());
    }

    /**
     * Ordering by barcode fixes the list positions as b1 then b2.
     */
    private java.util.List<Integer> changed() {
        return jdbc.queryForList("SELECT changed FROM `artixcst006`.`prices` ORDER BY barcode", Integer.class);
    }
}
