/*
 * Builds the shared RestTemplate, a few singleton services (reprice scale handler, price-tag
 * formatter, sales unloader, status service) and a set of prototype-scoped tasks and
 * communications. Most prototypes are paired with an ObjectFactoryCreatingFactoryBean that names
 * its target by string; whoever holds such a factory calls getObject() to obtain a fresh, fully
 * wired instance each time rather than sharing one injected object. The closed-shift unload
 * listener is attached at startup to the loader bean named aiDataLoader through a method-invoking
 * bean.
 */
package su.obvaza.meldevex.rest.configuration;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.MethodInvokingFactoryBean;
import org.springframework.beans.factory.config.ObjectFactoryCreatingFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

import ru.selnedor.meldevex.impl.DictionaryExchangeTask;
import ru.selnedor.meldevex.impl.DictionaryStatusServiceImpl;
import ru.selnedor.meldevex.impl.PriceTagExchangeTask;
import ru.selnedor.meldevex.impl.RepriceScaleExchangeHandlerImpl;
import ru.selnedor.meldevex.impl.SaleExchangeTask;
import ru.selnedor.meldevex.impl.ScaleExchangeTask;
import ru.selnedor.meldevex.storage.unload.sales.impl.SalesUnloader;
import ru.selnedor.meldevex.storage.unload.sales.impl.UnloadOnClosedShiftListener;

import su.obvaza.artixinterchange.load.DataLoader;
import su.obvaza.meldevex.dictionary.impl.DictionaryUnloadTask;
import su.obvaza.meldevex.migrate.MigrateAndSetTreeObjectStatusTask;
import su.obvaza.meldevex.price.tag.PriceTagCommunication;
import su.obvaza.meldevex.price.tag.PriceTagDataFormatter;
import su.obvaza.meldevex.scale.RepriceScaleCommunication;
import su.obvaza.meldevex.scale.ScaleCommunication;

/**
 * This scan overlaps the LibConfig scan (ru.selnedor.meldevex.impl, the dictionary and preinit
 * packages). A class found by both scans is registered once under the same bean name.
 */
@Configuration
@ComponentScan(basePackages = {"ru.selnedor.meldevex", "su.obvaza.meldevex.dictionary", "su.obvaza.exchange.preinit"})
public class LibContextConfig {

    @Bean
    public RestOperations restTemplate() {
        // setMessageConverters replaces RestTemplate's default converter list instead of extending
        // it, so only Jackson for JSON and the form converter are used. Order matters, since
        // RestTemplate picks the first converter that accepts the object type and media type.
        RestTemplate restTemplate = new RestTemplate();
        List<HttpMessageConverter<?>> httpMessageConverters = new ArrayList<>();
        httpMessageConverters.add(new MappingJackson2HttpMessageConverter());
        httpMessageConverters.add(new FormHttpMessageConverter());
        restTemplate.setMessageConverters(httpMessageConverters);

        return restTemplate;
    }

    @Bean(name="exchangeTaskFactory")
    public ObjectFactoryCreatingFactoryBean exchangeTaskFactory() {
        // The ObjectFactory exposed here runs a lookup of the bean named by setTargetBeanName on
        // every getObject(); because exchangeTask is a prototype, each call yields a new
        // DictionaryExchangeTask. The name is resolved only at that call, so renaming the target
        // bean fails at run time, not at startup.
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("exchangeTask");
        return ofcfb;
    }

    // Prototype scope builds a new instance per lookup, and Spring runs no destroy callbacks for
    // it, so cleanup is left to the caller.
    @Bean(name="exchangeTask")
    @Scope("prototype")
    public DictionaryExchangeTask exchangeTask() {
        return new DictionaryExchangeTask();
    }

    @Bean(name="scaleExchangeTaskFactory")
    public ObjectFactoryCreatingFactoryBean scaleExchangeTaskFactory() {
        // Same pattern: each getObject() on this factory returns a new scaleExchangeTask.
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("scaleExchangeTask");
        return ofcfb;
    }

    @Bean(name="scaleExchangeTask")
    @Scope("prototype")
    public ScaleExchangeTask scaleExchangeTask() {
        return new ScaleExchangeTask();
    }

    // Singleton, unlike the scale tasks around it, so one handler instance is shared by every
    // consumer.
    @Bean(name="repriceScaleExchangeHandler")
    public RepriceScaleExchangeHandlerImpl repriceScaleExchangeHandler() {
        return new RepriceScaleExchangeHandlerImpl();
    }

    @Bean(name="scaleCommunicationFactory")
    public ObjectFactoryCreatingFactoryBean scaleCommunicationFactory() {
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("scaleCommunication");
        return ofcfb;
    }

    @Bean(name="scaleCommunication")
    @Scope("prototype")
    public ScaleCommunication scaleCommunication() {
        return new ScaleCommunication();
    }

    @Bean(name="priceTagDataFormatter")
    public PriceTagDataFormatter priceTagDataFormatter() {
        return new PriceTagDataFormatter();
    }

    // Each injection point or getBean("pricePrinterExchangeTask") call receives its own
    // PriceTagExchangeTask.
    @Bean(name="pricePrinterExchangeTask")
    @Scope("prototype")
    public PriceTagExchangeTask pricePrinterExchangeTask() {
        return new PriceTagExchangeTask();
    }

    @Bean(name="priceTagCommunicationFactory")
    public ObjectFactoryCreatingFactoryBean priceTagCommunicationFactory() {
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("priceTagCommunication");
        return ofcfb;
    }

    @Bean(name="priceTagCommunication")
    @Scope("prototype")
    public PriceTagCommunication priceTagCommunication() {
        return new PriceTagCommunication();
    }

    @Bean(name="repriceScaleCommunicationFactory")
    public ObjectFactoryCreatingFactoryBean repriceScaleCommunicationFactory() {
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("repriceScaleCommunication");
        return ofcfb;
    }

    @Bean(name="repriceScaleCommunication")
    @Scope("prototype")
    public RepriceScaleCommunication repriceScaleCommunication() {
        return new RepriceScaleCommunication();
    }

    @Bean(name="saleRunTaskFactory")
    public ObjectFactoryCreatingFactoryBean saleRunTaskFactory() {
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("saleRunTask");
        return ofcfb;
    }

    @Bean(name="saleRunTask")
    @Scope("prototype")
    public SaleExchangeTask saleRunTask() {
        return new SaleExchangeTask();
    }

    // The factory is named unloadTaskProviderFactory while its target is unloadTask; the two
    // strings differ, so lookups must use them exactly as written.
    @Bean(name="unloadTaskProviderFactory")
    public ObjectFactoryCreatingFactoryBean unloadTaskProviderFactory() {
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("unloadTask");
        return ofcfb;
    }

    @Bean(name="unloadTask")
    @Scope("prototype")
    public DictionaryUnloadTask unloadTask() {
        return new DictionaryUnloadTask();
    }

    @Bean(name="salesUnloader")
    public SalesUnloader salesUnloader() {
        return new SalesUnloader();
    }

    @Bean(name="statusService")
    public DictionaryStatusServiceImpl statusService() {
        return new DictionaryStatusServiceImpl();
    }

    @Bean
    public UnloadOnClosedShiftListener unloadOnClosedShiftListener() {
        return new UnloadOnClosedShiftListener();
    }

    // Named methodInvokingFactoryBean, distinct from LibConfig's
    // subscribeSetStateOnLoadSalesListener, so both subscriptions are registered. At startup it
    // calls addListener(unloadOnClosedShiftListener) on the DataLoader chosen by the name
    // aiDataLoader.
    @Bean
    public MethodInvokingFactoryBean methodInvokingFactoryBean(
            UnloadOnClosedShiftListener unloadOnClosedShiftListener,
            @Qualifier("aiDataLoader") DataLoader aiDataLoader){

        MethodInvokingFactoryBean methodInvokingFactoryBean = new MethodInvokingFactoryBean();
        methodInvokingFactoryBean.setTargetObject(aiDataLoader);
        methodInvokingFactoryBean.setTargetMethod("addListener");
        methodInvokingFactoryBean.setArguments(new Object[]{unloadOnClosedShiftListener});
        return methodInvokingFactoryBean;
    }

    @Bean(name="migrateAndSetTreeObjectStatusTask")
    @Scope("prototype")
    public MigrateAndSetTreeObjectStatusTask migrateAndSetTreeObjectStatusTask() {
        return new MigrateAndSetTreeObjectStatusTask();
    }

    // Declared after its target, but @Bean method order does not matter here, because the target
    // name is looked up only when getObject() is called.
    @Bean(name="migrateAndSetTreeObjectStatusTaskFactory")
    public ObjectFactoryCreatingFactoryBean migrateAndSetTreeObjectStatusTaskFactory() {
        ObjectFactoryCreatingFactoryBean ofcfb = new ObjectFactoryCreatingFactoryBean();
        ofcfb.setTargetBeanName("migrateAndSetTreeObjectStatusTask");
        return ofcfb;
    }
}
