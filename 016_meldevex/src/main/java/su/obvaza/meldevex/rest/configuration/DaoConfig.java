/*
 * Wires JPA: an entity manager factory over the data source qualified as
 * dictionaryRoutingDataSource, Spring Data repositories from the dao package, and a transaction
 * manager bound to that factory. The component scan brings in the history, audit, custom DAO, util
 * and service packages so that they can inject those repositories and run inside these
 * transactions.
 */
package su.obvaza.meldevex.rest.configuration;

import com.google.common.collect.ImmutableMap;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.hibernate.jpa.HibernatePersistenceProvider;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.instrument.classloading.InstrumentationLoadTimeWeaver;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

@Configuration
@EnableJpaRepositories(basePackages = "su.obvaza.meldevex.dao")
@ComponentScan({"su.obvaza.meldevex.dao.historychanges", "su.obvaza.meldevex.dao.audit", "su.obvaza.meldevex.dao.custom",
        "su.obvaza.meldevex.rest.util", "su.obvaza.meldevex.rest.service"})
public class DaoConfig {

    // Entities are found by scanning su.obvaza.meldevex.dao.domain, so no persistence.xml lists
    // them. InstrumentationLoadTimeWeaver works only when the JVM is started with Spring's
    // instrumentation agent.
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(@Qualifier("dictionaryRoutingDataSource") DataSource dataSource,
                                                                       @Value("${meldevex.dictionary.mysql.dialect}") String dailect) {
        LocalContainerEntityManagerFactoryBean bean = new LocalContainerEntityManagerFactoryBean();
        bean.setDataSource(dataSource);
        bean.setLoadTimeWeaver(new InstrumentationLoadTimeWeaver());
        bean.setPersistenceUnitName("su.obvaza.meldevex.dao.domain");
        bean.setPersistenceProviderClass(HibernatePersistenceProvider.class);
        bean.setPackagesToScan("su.obvaza.meldevex.dao.domain");
        // The dialect comes from a property with no default. enable_lazy_load_no_trans lets lazy
        // associations load after the transaction has ended by opening a temporary session, and
        // show_sql false keeps statements out of standard output.
        bean.setJpaPropertyMap(ImmutableMap.of("hibernate.dialect", dailect,
                "hibernate.show_sql", false,
                "hibernate.enable_lazy_load_no_trans", true));
        return bean;
    }

    // @Primary makes this the manager that @Transactional uses without a named manager whenever
    // other transaction managers are also defined.
    @Bean
    @Primary
    public JpaTransactionManager transactionManager(@Qualifier("entityManagerFactory") EntityManagerFactory emf) {
        return new JpaTransactionManager(emf);
    }
}
