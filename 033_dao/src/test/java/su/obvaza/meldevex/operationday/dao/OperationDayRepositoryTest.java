package su.obvaza.meldevex.operationday.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;
import java.util.Properties;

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
import su.obvaza.meldevex.operationday.dao.domain.OperationDay;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = OperationDayRepositoryTest.Config.class)
public class OperationDayRepositoryTest {

    @Configuration
    @EnableJpaRepositories(basePackages = "su.obvaza.meldevex.operationday.dao",
            entityManagerFactoryRef = "operationDayEntityManagerFactory",
            transactionManagerRef = "operationDayTransactionManager")
    static class Config {
        @Bean
        DataSource dataSource() {
            return new DriverManagerDataSource("jdbc:mysql://127.0.0.1:3306/documentsAll?useSSL=false&createDatabaseIfNotExist=true", "meldevex", "meldevex");
        }

        @Bean
        LocalContainerEntityManagerFactoryBean operationDayEntityManagerFactory(DataSource dataSource) {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setDataSource(dataSource);
            factory.setPackagesToScan("su.obvaza.meldevex.operationday.dao.domain");
            factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
            Properties properties = new Properties();
            properties.setProperty("hibernate.hbm2ddl.auto", "create");
            factory.setJpaProperties(properties);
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
        day.setCashBook(book);
        day.setDate(new Date());
        day.setDateStart(new Date());
        Integer id = operationDayRepository.save(day).getId();

        assertEquals(id, operationDayRepository.findOpenOperationDayIdByStoreId("store1", new PageRequest(0, 1)).getContent().get(0));
        assertEquals("shop1", operationDayRepository.findOne(id).getCashBook().getShopCode());
        assertTrue(operationDayRepository.existsOpenByShopCode("shop1"));

        operationDayRepository.closeOperationDay(id, "admin");
        assertTrue(operationDayRepository.findOpenOperationDayIdByStoreId("store1", new PageRequest(0, 1)).getContent().isEmpty());
    }
}
