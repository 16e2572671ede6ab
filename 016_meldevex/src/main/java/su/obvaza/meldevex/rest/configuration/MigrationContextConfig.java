/*
 * Registers the database migration beans as named Spring singletons. These are three ManagerDBImpl
 * beans and a set of MigratorDBImpl beans, each migrator bound to one changelog path and a
 * database name prefix. Also registered are the migration service objects that are wired to
 * connection managers and a routing data source. Each prefix comes from one of three sources: the
 * db.prefix property, the fixed documents name or the fixed dictionaries name. Beans within a
 * family differ only in changelog path. Because many beans share one type, their names are all
 * that tells them apart, so any injection point must select them by name.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.jpa.JpaTransactionManager;

import ru.selnedor.meldevex.migration.impl.CheckSizeDBs;
import ru.selnedor.meldevex.migration.impl.MigrateDefaultDictionariesData;
import ru.selnedor.meldevex.migration.impl.MigrateImpl;
import ru.selnedor.meldevex.migration.impl.MigrationAuto;
import ru.selnedor.meldevex.migration.impl.MigrationImpl;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.migration.impl.ManagerDBImpl;
import su.obvaza.migration.impl.MigratorDBImpl;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;

@Configuration
public class MigrationContextConfig {

    /**
     * Fixed prefix for every sales bean, used instead of the db.prefix property, so those beans
     * ignore that property.
     */
    private static final String DB_DOCUMENTS_NAME = "documents";
    /**
     * Fixed prefix for every obvazaAdmin bean and for versionNumberForViewsMigrate.
     */
    private static final String DB_DICTIONARIES_NAME = "dictionaries";

    /**
     * Shared by the three versionNumberFor beans, which differ only in prefix: db.prefix,
     * documents and dictionaries.
     */
    private static final String CHANGELOG_VERSION_PATH =
        "su/obvaza/meldevex/changelog/db.changelog-version.xml";


    /**
     * Spring calls init only after this method returns, so init already sees the prefix set here.
     * A missing db.prefix property stops context startup, since the placeholder has no default.
     */
    @Bean(name="storeManagerDB", initMethod = "init")
    public ManagerDBImpl storeManagerDB(@Value("${db.prefix}") String dbNamePrefix) {
        ManagerDBImpl managerDBImpl = new ManagerDBImpl();
        managerDBImpl.setDbNamePrefix(dbNamePrefix);
        return managerDBImpl;
    }

    /**
     * Same construction as storeManagerDB but with the fixed dictionaries prefix, giving a second,
     * independent instance with its own init call.
     */
    @Bean(name="obvazaAdminManagerDB", initMethod = "init")
    public ManagerDBImpl obvazaAdminManagerDB() {
        ManagerDBImpl managerDBImpl = new ManagerDBImpl();
        managerDBImpl.setDbNamePrefix(DB_DICTIONARIES_NAME);
        return managerDBImpl;
    }

    /**
     * Third independent ManagerDBImpl, on the documents prefix, which matches the prefix of the
     * sales migrators.
     */
    @Bean(name="salesManagerDB", initMethod = "init")
    public ManagerDBImpl salesManagerDB() {
        ManagerDBImpl managerDBImpl = new ManagerDBImpl();
        managerDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return managerDBImpl;
    }

    /**
     * Every sales bean, including the 4, 5, PSQL and operation-day variants, targets the documents
     * prefix whatever db.prefix is set to.
     */
    @Bean(name="salesMigrate")
    public MigratorDBImpl salesMigrate() {
        // Paths starting with su/obvaza are package-qualified. The 4.0 and 5.0 paths are relative.
        // Each beans family passes its path unchanged.
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-sales.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

    /**
     * Same prefix as salesMigrate. Only the changelog path, the relative 4.0 one, differs, and
     * salesMigrate5 repeats the pattern with 5.0.
     */
    @Bean(name="salesMigrate4")
    public MigratorDBImpl salesMigrate4() {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("4.0/base/sales.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

    @Bean(name = "salesMigrate5")
    public MigratorDBImpl salesMigrate5() {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("5.0/base/sales.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }


    /**
     * Trigger changelogs run against the db.prefix database like the other store-side beans.
     * allMigrateTriggers4 differs only in its 4.0 trigger changelog path.
     */
    @Bean(name="allMigrateTriggers")
    public MigratorDBImpl allMigrateTriggers(
        @Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-trigger-all.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    @Bean(name="allMigrateTriggers4")
    public MigratorDBImpl allMigrateTriggers4(
        @Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-trigger-all-4.0.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }


    /**
     * Both this bean and obvazaAdminTmcScalePriceViewMigrate use view changelogs on the
     * dictionaries prefix.
     */
    @Bean(name="obvazaAdminMigrate")
    public MigratorDBImpl obvazaAdminMigrate() {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-artixadmin-view.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DICTIONARIES_NAME);
        return migratorDBImpl;
    }

    @Bean(name="obvazaAdminTmcScalePriceViewMigrate")
    public MigratorDBImpl obvazaAdminTmcScalePriceViewMigrate() {
        MigratorDBImpl migratorDBImpl =
        new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-artixadmin-view-tmc-scale-price.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DICTIONARIES_NAME);
        return migratorDBImpl;
    }

    /**
     * allMigrate, allMigrate4 and allMigrate5 all take db.prefix and differ only in changelog
     * path: the package-qualified one, then the relative 4.0 and 5.0 ones.
     */
    @Bean(name="allMigrate")
    public MigratorDBImpl allMigrate(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-all.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    @Bean(name="allMigrate4")
    public MigratorDBImpl allMigrate4(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("4.0/base/all-artixcs.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    @Bean(name="allMigrate5")
    public MigratorDBImpl allMigrate5(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("5.0/base/all-artixcs.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }


    @Bean(name="obvazaAdminAllMigrate")
    public MigratorDBImpl obvazaAdminAllMigrate() {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-artixadmin-view-all.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DICTIONARIES_NAME);
        return migratorDBImpl;
    }

    @Bean(name="salesAllMigrate")
    public MigratorDBImpl salesAllMigrate() {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-sales-all.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

    @Bean(name="salesAllMigrate4")
    public MigratorDBImpl salesAllMigrate4() {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("4.0/base/all-sales.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

    /**
     * Separate changelog under a psql name, still on the documents prefix like the other sales
     * beans.
     */
    @Bean(name="salesAllMigratePSQL")
    public MigratorDBImpl salesAllMigratePSQL() {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-sales-all-psql.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

    /**
     * Runs the inner changelog against the db.prefix database.
     */
    @Bean(name="innerMigrate")
    public MigratorDBImpl innerMigrate(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-inner.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    /**
     * Store family: storeMigrate, storeMigrate4 and storeMigrate5 share db.prefix and differ only
     * in changelog path.
     */
    @Bean(name="storeMigrate")
    public MigratorDBImpl storeMigrate(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-update.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    @Bean(name="storeMigrate4")
    public MigratorDBImpl storeMigrate4(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("4.0/base/artixcs.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    @Bean(name="storeMigrate5")
    public MigratorDBImpl storeMigrate5(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl("5.0/base/artixcs.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }


    @Bean(name="tmcScalePriceMigrate")
    public MigratorDBImpl tmcScalePriceMigrate(@Value("${db.prefix}") String dbNamePrefix) {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("su/obvaza/meldevex/changelog/db.changelog-tmc-scale-price.xml", null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    /**
     * Uses db.prefix rather than the dictionaries name. Of the three version beans, only
     * versionNumberForViewsMigrate uses dictionaries.
     */
    @Bean(name="versionNumberForDictMigrate")
    public MigratorDBImpl versionNumberForDictMigrate(@Value("${db.prefix}") String dbNamePrefix){
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl(CHANGELOG_VERSION_PATH, null);
        migratorDBImpl.setDbNamePrefix(dbNamePrefix);
        return migratorDBImpl;
    }

    @Bean(name="versionNumberForSaleMigrate")
    public MigratorDBImpl versionNumberForSaleMigrate(){
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl(CHANGELOG_VERSION_PATH, null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

    @Bean(name="versionNumberForViewsMigrate")
    public MigratorDBImpl versionNumberForViewsMigrate(){
        MigratorDBImpl migratorDBImpl = new MigratorDBImpl(CHANGELOG_VERSION_PATH, null);
        migratorDBImpl.setDbNamePrefix(DB_DICTIONARIES_NAME);
        return migratorDBImpl;
    }

    /**
     * The only obvazaAdmin bean with a relative, versioned changelog path.
     */
    @Bean(name = "obvazaAdminVersionMigrate")
    public MigratorDBImpl obvazaAdminVersionMigrate() {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("5.0/view-5.0.1-version.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DICTIONARIES_NAME);
        return migratorDBImpl;
    }

    /**
     * Both arguments are bound by bean name rather than by type, so renaming either target bean
     * breaks this wiring at startup.
     */
    @Bean(name = "migrateDefaultDictionariesData")
    public MigrateDefaultDictionariesData migrateDefaultDictionariesData(
        @Qualifier("transactionManager") JpaTransactionManager transactionManager,
        @Qualifier("dictionaryRoutingDataSource") MeldevexArtixcsRoutingDataSourceManager
            dictionaryRoutingDataSource
    ) {
        MigrateDefaultDictionariesData data = new MigrateDefaultDictionariesData();

        data.setTransactionManager(transactionManager);
        data.setDictionaryRoutingDataSource(dictionaryRoutingDataSource);

        return data;
    }


    /**
     * Both arguments share one type and are told apart only by qualifier. Swapping the qualifiers
     * would hand MigrationImpl the wrong manager for each setter without any error.
     */
    @Bean(name = "migration")
    public MigrationImpl migration(
        @Qualifier("createConnectionManager") InnerConnectionManager createConnectionManager,
        @Qualifier("createPostgreConnectionManager")
            InnerConnectionManager createPostgreConnectionManager
    ) {
        MigrationImpl migrationImpl = new MigrationImpl();
        migrationImpl.setCreateConnectionManager(createConnectionManager);
        migrationImpl.setCreatePostgreConnectionManager(createPostgreConnectionManager);
        return migrationImpl;
    }

    /**
     * MigrateImpl, CheckSizeDBs and MigrationAuto are created with no arguments, and these methods
     * set nothing on them.
     */
    @Bean(name = "migrate")
    public MigrateImpl migrate() {
        return new MigrateImpl();
    }

    @Bean(name = "check")
    public CheckSizeDBs check() {
        return new CheckSizeDBs();
    }

    @Bean(name = "migrationAuto")
    public MigrationAuto migrationAuto() {
        return new MigrationAuto();
    }

    /**
     * The 5.0 operation-day changelog runs on the documents prefix.
     */
    @Bean(name = "salesOperationDay5")
    public MigratorDBImpl salesOperationDay5() {
        MigratorDBImpl migratorDBImpl =
            new MigratorDBImpl("5.0/operation-day-5.0.1.xml", null);
        migratorDBImpl.setDbNamePrefix(DB_DOCUMENTS_NAME);
        return migratorDBImpl;
    }

}
