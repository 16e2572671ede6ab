package su.obvaza.meldevex.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.dao.custom.SupplierCustomRepository;
import su.obvaza.meldevex.dao.domain.Supplier;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = SupplierFilterTest.Config.class)
public class SupplierFilterTest {

    @Configuration
    @EnableJpaRepositories("su.obvaza.meldevex.dao")
    @ComponentScan(basePackageClasses = SupplierCustomRepository.class)
    static class Config {
        @Bean(name = {"dataSource", "dictionaryRoutingDataSource"})
        DataSource dataSource() {
            return new DriverManagerDataSource("jdbc:h2:mem:dict024;MODE=MySQL;DB_CLOSE_DELAY=-1", "sa", "");
        }

        @Bean
        LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
            LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
            factory.setDataSource(dataSource);
            factory.setPackagesToScan("su.obvaza.meldevex.dao.domain");
            factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
            Properties properties = new Properties();
            properties.setProperty("hibernate.hbm2ddl.auto", "create");
            factory.setJpaProperties(properties);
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

    @Test
    public void savedSupplierIsFoundOnlyByMatchingFilter() {
        supplierRepository.save(Supplier.builder().code("S1").name("Acme").inn("7700000000").phone("100").build());

        assertEquals("S1", supplierCustomRepository.findFull(new FilterBuilder().add("name", "Acme").build()).get(0).getCode());
        assertTrue(supplierCustomRepository.findFull(new FilterBuilder().add("name", "Other").build()).isEmpty());
    }
}
