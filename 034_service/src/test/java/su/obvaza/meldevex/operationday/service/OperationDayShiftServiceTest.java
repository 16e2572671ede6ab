/*
 * Recreates the documentsAll schema with two changelogs, builds JPA and the operation-day services
 * over it, and checks how shifts from cash data are attached to the open operation day. The data
 * source bean drops the database, creates it again and migrates it each time the context starts,
 * so the test begins with empty tables. The test saves a cash book, opens and stores the current
 * day, and then feeds in two shifts with the same sale total. The shift whose two register totals
 * add up to that total ends EXECUTED. The shift whose registers add up to less ends NOT_EXECUTED.
 * SettingsHolder is an unstubbed mock.
 */
package su.obvaza.meldevex.operationday.service;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import su.obvaza.artixinterchange.load.domain.KKM;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.operationday.dao.CashBookRepository;
import su.obvaza.meldevex.operationday.dao.domain.CashBook;
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.enums.ExecutionStatus;
import su.obvaza.migration.impl.ManagerDBImpl;
import su.obvaza.migration.impl.MigratorDBImpl;

/**
 * The operation-day services on the sales database of all stores (documentsAll, the schema the
 * entities name) made by the shipped sales and operation-day changelogs, on the MariaDB server at
 * 127.0.0.1:3306.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = OperationDayShiftServiceTest.Config.class)
public class OperationDayShiftServiceTest {

    @Configuration
    @EnableJpaRepositories(basePackages = "su.obvaza.meldevex.operationday.dao",
            entityManagerFactoryRef = "operationDayEntityManagerFactory",
            transactionManagerRef = "operationDayTransactionManager")
    @ComponentScan(basePackages = {"su.obvaza.meldevex.operationday.service", "su.obvaza.meldevex.operationday.dao.impl"},
            excludeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = {CashInfoServiceImpl.class, WorkshiftServiceImpl.class}))
    static class Config {
        @Bean
        DataSource dataSource() throws Exception {
            DataSource server = new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/?useSSL=false", "meldevex", "meldevex");
            ManagerDBImpl manager = new ManagerDBImpl();
            // The prefix documents and the store id All passed below name the schema that the
            // returned data source opens, documentsAll.
            manager.setDbNamePrefix("documents");
            // Dropping before creating makes every context start begin from an empty schema. The
            // connection is closed before the migrations run.
            try (Connection connection = server.getConnection()) {
                manager.dropDB("All", connection, "");
                manager.createDB("All", connection, "");
            }
            // These are the same prefix, store id and empty cluster id that the manager used, so
            // the migrations reach the database that was just created.
            Map<String, String> parameters = new HashMap<>();
            parameters.put("dbname", "documents");
            parameters.put("storeId", "All");
            parameters.put("clusterId", "");
            parameters.put("storeChanges", "false");
            // The changelogs are applied to the same server one after another, in array order, and
            // each gets a fresh migrator.
            for (String changeLog : new String[] {"5.0/base/sales.xml", "5.0/operation-day-5.0.1.xml"}) {
                MigratorDBImpl migrator = new MigratorDBImpl(changeLog, null);
                migrator.setDbNamePrefix("documents");
                migrator.migrate(server, parameters);
            }
            // The entity manager factory and the transaction manager work through this
            // schema-level data source.
            return new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/documentsAll?useSSL=false", "meldevex", "meldevex");
        }

        // Only entities in the domain package are mapped, with Hibernate as the JPA provider.
        @Bean
        LocalContainerEntityManagerFactoryBean operationDayEntityManagerFactory(DataSource dataSource) {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setDataSource(dataSource);
            factory.setPackagesToScan("su.obvaza.meldevex.operationday.dao.domain");
            factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
            return factory;
        }

        // Spring passes in the EntityManagerFactory that the factory bean above produces.
        @Bean
        JpaTransactionManager operationDayTransactionManager(EntityManagerFactory emf) {
            return new JpaTransactionManager(emf);
        }

        // The mock is not stubbed, so its methods return Mockito defaults such as null, zero,
        // false or empty collections.
        @Bean
        SettingsHolder serverSettingsHolder() {
            return Mockito.mock(SettingsHolder.class);
        }
    }

    /**
     * The runner injects these from the Config context. The repository is the Spring Data one
     * enabled on Config.
     */
    @Autowired
    private CashBookRepository cashBookRepository;

    @Autowired
    private OperationDayService operationDayService;

    @Autowired
    private OperationDayShiftService operationDayShiftService;

    @Test
    public void shiftFromCashGoesToOpenDayWithKkmTotalsChecked() {
        // The shop code shop1 is the one the shifts carry and the lookups use.
        CashBook book = new CashBook();
        book.setDateCreate(new Date());
        book.setCsUser("admin");
        book.setDateStart(new Date(0));
        book.setPkoNum(1);
        book.setRkoNum(1);
        book.setStatus("ACTIVE");
        book.setStoreId("store1");
        book.setShopCode("shop1");
        // save returns the stored entity, so the day below is made for the persisted book.
        book = cashBookRepository.save(book);
        // createCurrentOperationDay only builds the day and add stores it. The day's id is read
        // only after that, for the first assertion.
        OperationDay day = operationDayService.createCurrentOperationDay(book, new Date());
        operationDayService.add(day);

        // Shift 1 is balanced, 100.00 + 50.50 = 150.50. Shift 2 is not, 100.00 + 40.00 = 140.00
        // against 150.50.
        operationDayShiftService.addOperationDayShiftFromShift(shift(1L, "150.50", "100.00", "50.50"));
        operationDayShiftService.addOperationDayShiftFromShift(shift(2L, "150.50", "100.00", "40.00"));

        // Shifts are looked up by workshift id and shop code. Workshift id 1 is the balanced
        // shift.
        OperationDayShift balanced = operationDayShiftService.findByWorkshiftId(1, "shop1");
        assertEquals(day.getId(), balanced.getOperationDayId());
        // compareTo is used because BigDecimal.equals also compares scale, so 150.50 and 150.5
        // would count as different.
        assertEquals(0, new BigDecimal("150.50").compareTo(balanced.getKkmSumSale()));
        assertEquals(ExecutionStatus.EXECUTED.getValue(), balanced.getStatus());
        assertEquals(ExecutionStatus.NOT_EXECUTED.getValue(),
                operationDayShiftService.findByWorkshiftId(2, "shop1").getStatus());
    }

    /** A shift whose own sale total is compared with the sum of its two fiscal registers. */
    private static ShiftInfo shift(long workshiftId, String sumSale, String kkm1Sale, String kkm2Sale) {
        // The workshift id also serves as the shift number, cast to int. Gain equals sale and
        // refunds are zero, so the two test shifts differ only in how the sale is split between
        // the registers.
        ShiftInfo shift = new ShiftInfo();
        shift.setWorkshiftid(workshiftId);
        shift.setShift((int) workshiftId);
        shift.setCashCode("1");
        shift.setShopcode("shop1");
        shift.setSumSale(new BigDecimal(sumSale));
        shift.setSumGain(new BigDecimal(sumSale));
        shift.setSumrefund(BigDecimal.ZERO);
        shift.setCountsale(2);
        shift.setCountrefund(0);
        // Two registers, each counting one sale, match the shift's count of 2.
        shift.setKkms(new KKM[] {kkm(kkm1Sale), kkm(kkm2Sale)});
        return shift;
    }

    /**
     * Only sale and gain carry the given amount. Every other sum and count is zero.
     */
    private static KKM kkm(String sumSale) {
        KKM kkm = new KKM();
        kkm.setSumSale(new BigDecimal(sumSale));
        kkm.setSumGain(new BigDecimal(sumSale));
        kkm.setSumBack(BigDecimal.ZERO);
        kkm.setSumMoneyIn(BigDecimal.ZERO);
        kkm.setSumMoneyOut(BigDecimal.ZERO);
        kkm.setCountSale(1);
        kkm.setCountBack(0);
        kkm.setCountMoneyIn(0);
        kkm.setCountMoneyOut(0);
        return kkm;
    }
}
