/*
 * Sets up the Spring MVC side of the REST layer. It scans the controller packages, registers
 * servlet filters, and builds the shared JSON ObjectMapper and the Dozer mapper. It also supplies
 * the thread pool for asynchronous request processing: mvcTaskExecutor reads the pool fields
 * filled from operation.day.async.* properties, and configureAsyncSupport hands that pool to MVC.
 * Path matching and content negotiation are set so that a path extension does not choose the
 * response media type.
 */
package su.obvaza.meldevex.rest.configuration;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.servlet.config.annotation.AsyncSupportConfigurer;
import org.springframework.web.servlet.config.annotation.ContentNegotiationConfigurer;
import org.springframework.web.servlet.config.annotation.PathMatchConfigurer;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

import su.obvaza.meldevex.common.rest.ModelUtils;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.util.CustomLocalDateTimeSerializer;
import su.obvaza.meldevex.rest.util.JsonDateDeserializer;
import su.obvaza.meldevex.rest.util.JsonDateSerializer;
import su.obvaza.meldevex.rest.v2.api.models.ModelUtilsImplDto;
import su.obvaza.meldevex.rest.v2.converter.ConverterV2;
import su.obvaza.meldevex.security.rest.MeldevexAudit;
import su.obvaza.meldevex.security.rest.ClearThreadWebUserFilter;
import su.obvaza.meldevex.security.rest.LicenceValidationFilter;

@Configuration
@ComponentScan({
        "su.obvaza.meldevex.rest.controller",
        "su.obvaza.meldevex.rest.v2",
        "su.obvaza.meldevex.dictionary.rest.v2",
        "su.obvaza.meldevex.rest.activedirectory"
})
@PropertySource("classpath:csinfo.properties")
public class RestConfig extends WebMvcConfigurerAdapter {
    // With the defaults, core and max size are both 4, so the pool never grows past 4 threads. A
    // fifth concurrent task waits in the queue of 150, and once 4 tasks are running and 150 are
    // waiting, the next one is rejected.
    @Value("${operation.day.async.corePoolSize:4}")
    private int corePoolSize;
    @Value("${operation.day.async.maxPoolSize:4}")
    private int maxPoolSize;
    @Value("${operation.day.async.allowThreadTimeOut:true}")
    private Boolean allowThreadTimeOut;
    @Value("${operation.day.async.keepAliveSeconds:120}")
    private int keepAliveSeconds;
    @Value("${operation.day.async.queueCapacity:150}")
    private int queueCapacity;

    // Order 100 places the audit filter ahead of registrations with a higher order value. Because
    // no URL pattern is added, Spring Boot maps it to every request.
    @Bean
    public FilterRegistrationBean filterRegistrationAudit(@Autowired MeldevexAudit meldevexAuditFilter){
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();
        filterRegistrationBean.setFilter(meldevexAuditFilter);
        filterRegistrationBean.setOrder(100);
        return filterRegistrationBean;
    }

    // Sets no order, so this registration keeps the default lowest precedence and runs after the
    // audit filter, on every URL.
    @Bean
    public FilterRegistrationBean filterRegistrationClearUserUtil(@Autowired ClearThreadWebUserFilter clearThreadWebUserFilter){
        FilterRegistrationBean filterRegistrationBean = new FilterRegistrationBean();
        filterRegistrationBean.setFilter(clearThreadWebUserFilter);
        filterRegistrationBean.addUrlPatterns("/*");
        return filterRegistrationBean;
    }

    @Bean
    public LicenceValidationFilter licenceValidationFilter(){
    	return new LicenceValidationFilter();
    }

    @Bean
    public RestConverter restConverter(){
        return new RestConverter();
    }

    @Bean
    public DozerBeanMapper mapperDozer(@Autowired ConverterV2 converterV2) {
        return converterV2.create();
    }

    @Bean
    public ModelUtils modelUtilsTree() {
        return new ModelUtilsImplDto();
    }

    // Null map values and null properties are left out of the JSON it writes, and unknown JSON
    // fields are ignored on input instead of failing. java.util.Date uses the project's own
    // serializer pair. LocalDateTime is read as ISO local date-time text: a date and a time joined
    // by 'T', with no zone offset.
    @Bean
    public ObjectMapper jacksonObjectMapper() {
        ObjectMapper jsonObjectMapper = new ObjectMapper();
        jsonObjectMapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
        jsonObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jsonObjectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        SimpleModule module = new SimpleModule("DateCustomObjectMapper");
        module.addSerializer(Date.class, new JsonDateSerializer());
        module.addDeserializer(Date.class, new JsonDateDeserializer());
        module.addSerializer(new CustomLocalDateTimeSerializer());
        module.addDeserializer(LocalDateTime.class,
            new LocalDateTimeDeserializer(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        jsonObjectMapper.registerModules(new Module[]{module});
        return jsonObjectMapper;
    }

    @Override
    public void configurePathMatch(PathMatchConfigurer matcher) {
        // A mapping such as /items also matches /items.ext only when ext is an extension
        // registered for content negotiation, not for any suffix.
        matcher.setUseRegisteredSuffixPatternMatch(true);
    }

    @Bean
    public ThreadPoolTaskExecutor mvcTaskExecutor(){
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        taskExecutor.setCorePoolSize(corePoolSize);
        taskExecutor.setMaxPoolSize(maxPoolSize);
        taskExecutor.setAllowCoreThreadTimeOut(allowThreadTimeOut);
        taskExecutor.setKeepAliveSeconds(keepAliveSeconds);
        taskExecutor.setQueueCapacity(queueCapacity);
        // Calling initialize here builds the pool before MVC receives it.
        taskExecutor.initialize();
        return taskExecutor;
    }

    @Override
    public void configureAsyncSupport(AsyncSupportConfigurer configurer) {
        // Inside this @Configuration class the call goes through Spring's proxy and returns the
        // singleton pool bean, so no second pool is created.
        configurer.setTaskExecutor(mvcTaskExecutor());
    }

    @Override
    public void configureContentNegotiation(ContentNegotiationConfigurer configurer)
    {
    	// The response media type is no longer chosen from a file extension on the request path.
    	configurer.favorPathExtension(false);
    }
}
