/*
 * Runs the dictionary repositories against real MariaDB databases that the migration library
 * rebuilds from scratch each time the Spring context starts. The configuration drops, recreates
 * and migrates two databases in turn, then hands JPA a data source on the dictionaries database
 * only, so entities are read through its views. The tests save or insert rows and check what the
 * custom and derived queries return, plus one plain equality check on an impact object.
 */
package su.obvaza.meldevex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.dao.custom.SupplierCustomRepository;
import su.obvaza.meldevex.dao.domain.EasyPureImpact;
import su.obvaza.meldevex.dao.domain.Supplier;
import su.obvaza.meldevex.dao.domain.Tmc;
import su.obvaza.meldevex.dao.domain.TmcCatalog;
import su.obvaza.migration.impl.ManagerDBImpl;
import su.obvaza.migration.impl.MigratorDBImpl;

/**
 * The dictionary repositories on store t024's databases made by the shipped changelogs: the store's
 * artixcs tables and its dictionaries views over them, on the MariaDB server at 127.0.0.1:3306.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = SupplierFilterTest.Config.class)
public class SupplierFilterTest {

    /**
     * Spring context for the tests: the repository scan, the custom repository beans, and a JPA
     * setup named dataSource, entityManagerFactory and transactionManager, the default bean names
     * Spring Data looks up.
     */
    @Configuration
    @EnableJpaRepositories("su.obvaza.meldevex.dao")
    @ComponentScan(basePackageClasses = SupplierCustomRepository.class)
    static class Config {
        /**
         * Registered under both names, so any bean that injects either "dataSource" or
         * "dictionaryRoutingDataSource" gets this same source.
         */
        @Bean(name = {"dataSource", "dictionaryRoutingDataSource"})
        DataSource dataSource() throws Exception {
            // Connection to the server with no database selected, used only for dropping, creating
            // and migrating; queries go through the source returned below.
            DataSource server = new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "meldevex", "meldevex");
            // Parameters given to every migration; storeId is appended to each database prefix to
            // form the database name.
            Map<String, String> parameters = new HashMap<>();
            parameters.put("dbname", "artixcs");
            parameters.put("storeId", "t024");
            parameters.put("clusterId", "");
            parameters.put("storeChanges", "false");
            // Each row is a database prefix and its changelog. The artixcs tables are migrated
            // first because the dictionaries views read from them and cannot be created before
            // those tables exist.
            String[][] databases = {{"artixcs", "5.0/base/artixcs.xml"},
                    {"dictionaries", "su/obvaza/meldevex/changelog/db.changelog-artixadmin-view.xml"}};
            for (String[] database : databases) {
                ManagerDBImpl manager = new ManagerDBImpl();
                manager.setDbNamePrefix(database[0]);
                try (Connection connection = server.getConnection()) {
                    // Drop then create, so every context start begins with empty databases; the
                    // name is prefix plus store, for example "artixcs" + "t024" gives artixcst024.
                    manager.dropDB("t024", connection, "");
                    manager.createDB("t024", connection, "");
                }
                MigratorDBImpl migrator = new MigratorDBImpl(database[1], null);
                migrator.setDbNamePrefix(database[0]);
                migrator.migrate(server, parameters);
            }
            // Points at dictionariest024, the views database; the artixcs tables are still
            // reachable from it by qualified name, as the product test does.
            return new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/dictionariest024?useSSL=false", "meldevex", "meldevex");
        }

        @Bean
        LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setDataSource(dataSource);
            // Entities are scanned from the domain package, not listed by hand.
            factory.setPackagesToScan("su.obvaza.meldevex.dao.domain");
            factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
            return factory;
        }

        @Bean
        JpaTransactionManager transactionManager(EntityManagerFactory emf) {
            return new JpaTransactionManager(emf);
        }
    }

    @Autowired
    private SupplierRepository supplierRepository;

    @Autowired
    private SupplierCustomRepository supplierCustomRepository;

    @Autowired
    private TmcRepository tmcRepository;

    @Autowired
    private DataSource dataSource;

    /**
     * One supplier is saved, then a name filter equal to its name must return it first by code and
     * a filter with another name must return nothing.
     */
    @Test
    public void savedSupplierIsFoundOnlyByMatchingFilter() {
        supplierRepository.save(Supplier.builder().code("S1").name("Acme").inn("7700000000").phone("100").build());

        assertEquals("S1", supplierCustomRepository.findFull(new FilterBuilder().add("name", "Acme").build()).get(0).getCode());
        assertTrue(supplierCustomRepository.findFull(new FilterBuilder().add("name", "Other").build()).isEmpty());
    }

    /**
     * The set holds an impact with value, order and full id set, yet a fresh impact built only
     * from position 3 must be found in it, so equals and hashCode have to treat the two as the
     * same.
     */
    @Test
    public void impactIsFoundInHashSetByItsPositionNumber() {
        EasyPureImpact impact = new EasyPureImpact(3);
        impact.setAbsoluteValue(new BigDecimal("5.00"));
        impact.setOrder(1);
        impact.setFullId("c1-3");
        Set<EasyPureImpact> impacts = new HashSet<>(Arrays.asList(impact));

        assertTrue(impacts.contains(new EasyPureImpact(3)));
    }

    @Test
    public void productsSharingACatalogKeepTheirOwnCatalogRows() {
        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Rows go straight into the artixcs Temp tables by qualified name; the repository then
        // reads them through the dictionaries views.
        jdbc.update("INSERT INTO artixcst024.tmcTemp (bcode, code, name) VALUES ('A1', 'A1', 'Milk'), ('B1', 'B1', 'Bread')");
        jdbc.update("INSERT INTO artixcst024.tmccatalogTemp (tmccode, catalogid, percentdiscount) VALUES ('A1', 5, 10), ('B1', 5, 20)");

        for (Tmc tmc : tmcRepository.findByBcodes(Arrays.asList("A1", "B1"))) {
            assertEquals(1, tmc.getTmcCatalogs().size());
            TmcCatalog catalog = tmc.getTmcCatalogs().get(0);
            assertEquals(tmc.getBcode(), catalog.getTmccode());
            // A1 was inserted with discount 10 and B1 with 20, so a row attached to the wrong
            // product fails here.
            assertEquals(tmc.getBcode().equals("A1") ? 10 : 20, catalog.getPercentdiscount().intValue());
        }
    }
}
