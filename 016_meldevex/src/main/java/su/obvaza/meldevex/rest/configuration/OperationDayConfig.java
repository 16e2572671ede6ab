/*
 * Sets up a separate JPA persistence unit for operation-day data. An entity manager factory runs
 * on the operationDayDataSourceDefault data source, and a transaction manager is built on that
 * factory. @EnableJpaRepositories binds the repositories in operationday.dao to both by bean name,
 * so renaming either bean breaks that binding. The component scan also pulls in the rest util and
 * service packages alongside the operation-day ones.
 */
package su.obvaza.meldevex.rest.configuration;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.hibernate.jpa.HibernatePersistenceProvider;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.instrument.classloading.InstrumentationLoadTimeWeaver;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

@Configuration
@ComponentScan({"su.obvaza.meldevex.rest.util",
        "su.obvaza.meldevex.rest.service",
        "su.obvaza.meldevex.operationday.dao",
        "su.obvaza.meldevex.operationday.service"})
@EnableJpaRepositories(basePackages = {"su.obvaza.meldevex.operationday.dao"},
        entityManagerFactoryRef = "operationDayEntityManagerFactory",
        transactionManagerRef = "operationDayTransactionManager")
public class OperationDayConfig {

    @Bean
    public LocalContainerEntityManagerFactoryBean operationDayEntityManagerFactory(
            @Qualifier("operationDayDataSourceDefault") DataSource dataSource, @Value("${meldevex.operationday.dialect}") String dialect) {
        LocalContainerEntityManagerFactoryBean factory;

        factory = new LocalContainerEntityManagerFactoryBean();
        factory.setDataSource(dataSource);
        // InstrumentationLoadTimeWeaver needs the Spring instrumentation agent attached to the
        // JVM, and adding class transformers fails without it.
        factory.setLoadTimeWeaver(new InstrumentationLoadTimeWeaver());
        factory.setPersistenceUnitName("su.obvaza.meldevex.operationday.dao.domain");
        factory.setPersistenceProviderClass(HibernatePersistenceProvider.class);
        // Entities are found by scanning this package, so no persistence.xml is needed for the
        // unit.
        factory.setPackagesToScan("su.obvaza.meldevex.operationday.dao.domain");

        // The dialect comes from meldevex.operationday.dialect. enable_lazy_load_no_trans lets
        // lazy associations load after the transaction has closed, each load using its own
        // temporary session.
        Map<String, Object> properties = ImmutableMap.of(
                "hibernate.dialect", dialect,
                "hibernate.show_sql", false,
                "hibernate.enable_lazy_load_no_trans", true,
                "hibernate.globally_quoted_identifiers", false
        );
        factory.setJpaPropertyMap(properties);

        return factory;
    }

    @Bean
    public JpaTransactionManager operationDayTransactionManager(
            @Qualifier("operationDayEntityManagerFactory") EntityManagerFactory emf) {
        // The qualifier names the factory bean above, and Spring injects the EntityManagerFactory
        // that bean produces rather than the factory bean itself.
        return new JpaTransactionManager(emf);
    }
}
