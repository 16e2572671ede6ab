/*
 * Spring configuration that builds the transfer application context: it imports the schedule,
 * MSSQL and accounting XML contexts, scans the controller, REST client and repository packages,
 * and loads two property files. As beans it defines a RestTemplate, a ClientGetter, a REST domain
 * converter and two REST property repositories, and it republishes the context's
 * ScheduleRepository under a second name. After the configuration object is built, init hands the
 * autowired RestClient to the ClientGetter bean. The ClientGetter therefore receives its
 * RestClient only once this configuration has been initialized.
 */
package su.obvaza.meldevex.transfer.config;

import meldevex.cashregistry.rest.repository.LocalPropertyRepositoryRest;
import meldevex.cashregistry.rest.repository.PropertyRepositoryRest;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.PropertySource;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.rest.client.ClientGetter;
import su.obvaza.meldevex.rest.client.RestClient;
import su.obvaza.meldevex.rest.domain.converter.DefaultRestDomainConverter;

@Configuration
@ImportResource({
        "classpath:less/schedule-context.xml",
        "classpath:less/mssql-context.xml",
        "classpath:less/accounting-context.xml"
})
// The package's Mongo implementations (015) are left out: the transfer has no Mongo.
@ComponentScan(excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX,
        pattern = "su\\.obvaza\\.meldevex\\.core\\.cashregistry\\.repository\\..*Impl"), value = {
        "su.obvaza.meldevex.transfer.controller",
        "meldevex.cashregistry.rest",
        "su.obvaza.meldevex.cashregistry.rest",
        "su.obvaza.meldevex.rest.client",
        "su.obvaza.meldevex.core.cashregistry.repository"
})
@PropertySource({"classpath:config/transfer-properties.properties", "classpath:config/connection-properties.properties"})
public class ScheduleConfig {
    // Assigned inside clientGetter().
    private ClientGetter clientGetter;

    @Autowired
    private RestClient restClient;

    @Bean
    public RestOperations restTemplate() {
        RestTemplate rest = new RestTemplate();
        // setMessageConverters replaces RestTemplate's default converters, so only JSON and form
        // bodies can be read or written; a plain-text or XML body would find no converter.
        List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>();
        converters.add(new MappingJackson2HttpMessageConverter());
        converters.add(new FormHttpMessageConverter());
        rest.setMessageConverters(converters);
        return rest;
    }

    @Bean
    public ClientGetter clientGetter() {
        clientGetter = new ClientGetter();
        return clientGetter;
    }

    // Takes the ScheduleRepository resolved from the context as a parameter and returns that same
    // instance, so it becomes reachable under the bean name scheduleRepositoryOriginal without a
    // new repository being created.
    @Bean
    public ScheduleRepository scheduleRepositoryOriginal(@Autowired ScheduleRepository scheduleRepository) {
        return scheduleRepository;
    }

    @Bean
    public DefaultRestDomainConverter restConverter() {
        return new DefaultRestDomainConverter();
    }

    // Hands the autowired RestClient to the same ClientGetter instance that was returned as a
    // bean; the call goes through the configuration proxy, so the bean exists by then.
    @PostConstruct
    public void init() {
        clientGetter().setRestClient(restClient);
    }

    @Bean
    public PropertyRepositoryRest propertyRepositoryRest() {
        return new PropertyRepositoryRest();
    }

    @Bean
    public LocalPropertyRepositoryRest localPropertyRepositoryRest() {
        return new LocalPropertyRepositoryRest();
    }
}
