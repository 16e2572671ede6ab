/*
 * Runs the operation-day repositories against a real MariaDB sales database that is rebuilt each
 * time the Spring context starts. The configuration drops and recreates documentsAll, applies the
 * sales changelog and then the operation-day changelog, and gives JPA a data source on that
 * database. Each test saves a fresh cash book with a day through the repositories, adds documents
 * as needed, and checks the open-day, activity and numbering queries. Rows from earlier tests stay
 * in the shared database, so each test uses its own store ids.
 */
package su.obvaza.meldevex.operationday.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.CashDocument;
import su.obvaza.meldevex.operationday.dao.domain.DocumentReason;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;
import su.obvaza.migration.impl.ManagerDBImpl;
import su.obvaza.migration.impl.MigratorDBImpl;

/**
 * The operation-day repositories on the sales database of all stores (documentsAll, the schema the
 * entities name) made by the shipped sales and operation-day changelogs, on the MariaDB server at
 * 127.0.0.1:3306.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = OperationDayRepositoryTest.Config.class)
public class OperationDayRepositoryTest {

    /**
     * The entity manager factory and transaction manager are referenced by name, so the bean
     * methods below must keep these exact names.
     */
    @Configuration
    @EnableJpaRepositories(basePackages = "su.obvaza.meldevex.operationday.dao",
            entityManagerFactoryRef = "operationDayEntityManagerFactory",
            transactionManagerRef = "operationDayTransactionManager")
    static class Config {
        @Bean
        DataSource dataSource() throws Exception {
            // Connection to the server with no database selected, used for dropping, creating and
            // migrating.
            DataSource server = new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "meldevex", "meldevex");
            ManagerDBImpl manager = new ManagerDBImpl();
            manager.setDbNamePrefix("documents");
            try (Connection connection = server.getConnection()) {
                // Prefix "documents" plus store "All" gives documentsAll, the schema the entities
                // name.
                manager.dropDB("All", connection, "");
                manager.createDB("All", connection, "");
            }
            Map<String, String> parameters = new HashMap<>();
            parameters.put("dbname", "documents");
            parameters.put("storeId", "All");
            parameters.put("clusterId", "");
            parameters.put("storeChanges", "false");
            // Both changelogs are applied, in this order, to the same documentsAll database.
            for (String changeLog : new String[] {"5.0/base/sales.xml", "5.0/operation-day-5.0.1.xml"}) {
                MigratorDBImpl migrator = new MigratorDBImpl(changeLog, null);
                migrator.setDbNamePrefix("documents");
                migrator.migrate(server, parameters);
            }
            // JPA works only on documentsAll.
            return new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/documentsAll?useSSL=false", "meldevex", "meldevex");
        }

        @Bean
        LocalContainerEntityManagerFactoryBean operationDayEntityManagerFactory(DataSource dataSource) {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setDataSource(dataSource);
            factory.setPackagesToScan("su.obvaza.meldevex.operationday.dao.domain");
            factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
            return factory;
        }

        @Bean
        JpaTransactionManager operationDayTransactionManager(EntityManagerFactory emf) {
            return new JpaTransactionManager(emf);
        }
    }

    @Autowired
    private CashBookRepository cashBookRepository;

    @Autowired
    private OperationDayRepository operationDayRepository;

    /**
     * A day with a start date and no end date counts as open. It is found by its cash book's
     * store, through the relation to its shop code, and by the shop-code check, and it is gone
     * from the open list once closed.
     */
    @Test
    public void savedOpenDayIsFoundThroughItsCashBook() {
        CashBook book = new CashBook();
        book.setDateCreate(new Date());
        book.setCsUser("admin");
        book.setDateStart(new Date(0));
        book.setPkoNum(1);
        book.setRkoNum(1);
        book.setStatus("ACTIVE");
        book.setStoreId("store1");
        book.setShopCode("shop1");
        book = cashBookRepository.save(book);

        OperationDay day = new OperationDay();
        day.setCashBookId(book.getId());
        // Both the id and the relation are set: the id is what gets stored, and the relation is
        // what this object shows before any reload.
        day.setCashBook(book);
        day.setDate(new Date());
        day.setDateStart(new Date());
        Integer id = operationDayRepository.save(day).getId();

        // PageRequest(0, 1) asks for the first page of one id, which must be this day's id.
        assertEquals(id, operationDayRepository.findOpenOperationDayIdByStoreId("store1", new PageRequest(0, 1)).getContent().get(0));
        assertEquals("shop1", operationDayRepository.findOne(id).getCashBook().getShopCode());
        assertTrue(operationDayRepository.existsOpenByShopCode("shop1"));

        // Closes the day as admin, so the store query must now return an empty page.
        operationDayRepository.closeOperationDay(id, "admin");
        assertTrue(operationDayRepository.findOpenOperationDayIdByStoreId("store1", new PageRequest(0, 1)).getContent().isEmpty());
    }

    @Autowired
    private CashDocumentRepository cashDocumentRepository;

    @Autowired
    private DocumentReasonRepository documentReasonRepository;

    /**
     * A day holding one cash document, with no shifts recorded, must count as in use.
     */
    @Test
    public void dayWithACashDocumentAndNoShiftsIsInUse() {
        Integer day = openDay("store2", new Date());
        addCashDocument(day, 1);

        assertTrue(operationDayRepository.isActiveByDocuments(day));
    }

    @Test
    public void numberingGoesOnFromThePreviousDayOfTheSameCashBook() {
        // 86400000 ms is one day, so the first day is two days before now and the other day one
        // day before.
        long now = System.currentTimeMillis();
        Integer day = openDay("store3", new Date(now - 2 * 86400000L));
        addCashDocument(day, 5);
        // Another cash book has a later day before the date.
        openDay("store4", new Date(now - 86400000L));

        // Only the previous day of the same cash book counts: the result is 5 from the older day,
        // not a value from the later day of the other book.
        assertEquals(5, cashDocumentRepository.findPreviousDayMaxDocNum(new Date(now),
                "PKO", operationDayRepository.findOne(day).getCashBookId()));
    }

    /**
     * Each call saves a new cash book whose store id and shop code are both the given store, so
     * days of different calls never share a book.
     */
    private Integer openDay(String store, Date date) {
        CashBook book = new CashBook();
        book.setDateCreate(new Date());
        book.setCsUser("admin");
        book.setDateStart(new Date(0));
        book.setPkoNum(1);
        book.setRkoNum(1);
        book.setStatus("ACTIVE");
        book.setStoreId(store);
        book.setShopCode(store);
        book = cashBookRepository.save(book);

        OperationDay day = new OperationDay();
        day.setCashBookId(book.getId());
        day.setCashBook(book);
        day.setDate(date);
        day.setDateStart(date);
        return operationDayRepository.save(day).getId();
    }

    /**
     * Saves a new PKO reason for every document, then an executed document with sum ten and the
     * given number on the day.
     */
    private void addCashDocument(Integer day, int docNum) {
        DocumentReason reason = new DocumentReason();
        reason.setCashDocumentType("PKO");
        reason.setName("Income");
        CashDocument document = new CashDocument();
        document.setOperationDay(day);
        document.setDocumentReason(documentReasonRepository.save(reason).getId());
        document.setDateCreate(new Date());
        document.setSum(BigDecimal.TEN);
        document.setStatus(ExecutionStatus.EXECUTED.getValue());
        document.setDocNum(docNum);
        cashDocumentRepository.save(document);
    }
}
