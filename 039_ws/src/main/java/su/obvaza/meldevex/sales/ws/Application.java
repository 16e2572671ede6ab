/*
 * Starts a Spring Boot web service whose infrastructure is set up by hand. Automatic Mongo, JDBC
 * and JPA setup is switched off, servlet wiring comes from an imported XML file, and two package
 * trees are scanned for components. The class itself supplies the REST template, the converters
 * and the repository beans. Once injection is done, init() passes the scanned RestClient into the
 * ClientGetter bean, so code that reads the client from ClientGetter finds it set.
 */
package su.obvaza.meldevex.sales.ws;

import meldevex.cashregistry.rest.RestBeanNameGenerator;
import meldevex.cashregistry.rest.repository.MeldeVexModeExtendedRepositoryRest;
import meldevex.cashregistry.rest.repository.LocalPropertyRepositoryRest;
import meldevex.cashregistry.rest.repository.PropertyRepositoryRest;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.data.mongo.MongoDataAutoConfiguration;
import org.springframework.boot.autoconfigure.data.mongo.MongoRepositoriesAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.ComponentScans;
import org.springframework.context.annotation.ImportResource;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import su.obvaza.artixinterchange.load.DBNameUtils;
import su.obvaza.artixinterchange.load.impl.DBNameUtilsImpl;
import su.obvaza.meldevex.rest.client.ClientGetter;
import su.obvaza.meldevex.rest.client.RestClient;
import su.obvaza.meldevex.rest.domain.converter.DefaultRestDomainConverter;
import su.obvaza.meldevex.rest.domain.converter.RestDomainConverter;

/**
 * With these auto-configurations excluded, Boot creates no Mongo client, DataSource or
 * EntityManager of its own, even if the drivers are on the classpath; any such beans must come
 * from the imported XML or the scanned packages.
 */
@SpringBootApplication(exclude = {
        MongoAutoConfiguration.class,
        MongoDataAutoConfiguration.class,
        MongoRepositoriesAutoConfiguration.class,
        DataSourceAutoConfiguration.class,
        HibernateJpaAutoConfiguration.class})
@ImportResource("classpath:WEB-INF/sales-ws-servlet.xml")
@ComponentScans({
        // Beans found under meldevex.cashregistry.rest are named by RestBeanNameGenerator, not
        // by the default generator.
        @ComponentScan("su.obvaza.meldevex.rest.client"),
        @ComponentScan(basePackages = {"meldevex.cashregistry.rest"}, nameGenerator = RestBeanNameGenerator.class)
})
public class Application {
    // Filled by field injection before the @PostConstruct method runs, which is what lets init()
    // pass it on.
    @Autowired
    private RestClient restClient;

    // Assigned inside clientGetter().
    private ClientGetter clientGetter;

    @Bean
    public RestOperations restTemplate() {
        RestTemplate restTemplate = new RestTemplate();
        // This list replaces RestTemplate's default converters, so only JSON through Jackson and
        // form-encoded bodies can be read or written; the first converter that supports a type is
        // used, so JSON is tried first.
        List<HttpMessageConverter<?>> mClist = new ArrayList<>();
        mClist.add(new MappingJackson2HttpMessageConverter());
        mClist.add(new FormHttpMessageConverter());
        restTemplate.setMessageConverters(mClist);
        return restTemplate;
    }

    public static void main(String[] args) {
        SpringApplication.run(Application.class, args);
    }

    // Registered under the method name getDBNameUtils, because @Bean names come from the method.
    @Bean
    public DBNameUtils getDBNameUtils() {
        return new DBNameUtilsImpl();
    }

    @Bean
    public RestDomainConverter restDomainConverter() {
        return new DefaultRestDomainConverter();
    }

    @Bean
    public PropertyRepositoryRest propertyRepositoryRest() {
        return new PropertyRepositoryRest();
    }

    @Bean
    public LocalPropertyRepositoryRest localPropertyRepositoryRest() {
        return new LocalPropertyRepositoryRest();
    }

    @Bean
    public ClientGetter clientGetter() {
        clientGetter = new ClientGetter();
        return clientGetter;
    }

    // The bean name is this method's name, which lacks the Rest suffix of the returned type;
    // lookups by name must use it.
    @Bean
    public MeldeVexModeExtendedRepositoryRest meldeVexModeExtendedRepository() {
        return new MeldeVexModeExtendedRepositoryRest();
    }

    // Goes through clientGetter(), which returns the singleton bean whether or not it was created
    // before this runs.
    @PostConstruct
    public void init() {
        clientGetter().setRestClient(restClient);
    }

}
