/*
 * Registers exchange jobs as prototype beans and pairs nine of them with an
 * ObjectFactoryCreatingFactoryBean. Each such factory looks up its target by bean name each time
 * getObject is called, so every call yields a fresh exchange instead of one shared instance.
 * Injection points declare ObjectFactory, because Spring exposes the product of a FactoryBean
 * rather than the factory itself. The reprice scale handler is the only exchange registered as a
 * plain singleton.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.config.ObjectFactoryCreatingFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;

import ru.selnedor.meldevex.RepriceScaleExchangeHandler;
import ru.selnedor.meldevex.impl.RepriceScaleExchangeHandlerImpl;

import su.obvaza.meldevex.exchange.CalculateDiscountPricesExchange;
import su.obvaza.meldevex.exchange.DictionaryRunExchange;
import su.obvaza.meldevex.exchange.GenerateDictionaryExchangeAll;
import su.obvaza.meldevex.exchange.GenerateDictionaryExchangeCategory;
import su.obvaza.meldevex.exchange.GenerateDictionaryExchangeIdleNodes;
import su.obvaza.meldevex.exchange.GenerateDictionaryExchangeStore;
import su.obvaza.meldevex.exchange.PriceTagRunExchange;
import su.obvaza.meldevex.exchange.SaleRunExchange;
import su.obvaza.meldevex.exchange.ScaleRunExchange;

/**
 * Each pair below follows the same rule: the factory's target name must equal the prototype bean's
 * method name exactly.
 */
@Configuration
public class ExchangeConfig {

    //The Dictionary Run Exchange
    @Bean
    public ObjectFactoryCreatingFactoryBean dictionaryRunExchangeFactory() {
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        // The target is resolved only when getObject runs, so a misspelled name fails at first use
        // rather than at startup.
        objectFactoryCreatingFactoryBean.setTargetBeanName("dictionaryRunExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    /**
     * The prototype scope is what makes each getObject call return a new instance. The object
     * built with new still goes through Spring's bean post-processing, so any annotations it
     * carries are applied.
     */
    @Bean
    @Scope("prototype")
    public DictionaryRunExchange dictionaryRunExchangeBean() {
        return new DictionaryRunExchange();
    }


    //The Price Printer Run Exchange
    @Bean
    public ObjectFactoryCreatingFactoryBean pricePrinterRunExchangeFactory() {
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        // This bean name says price printer but it produces a PriceTagRunExchange, so search by
        // bean name rather than class name.
        objectFactoryCreatingFactoryBean.setTargetBeanName("pricePrinterRunExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public PriceTagRunExchange pricePrinterRunExchangeBean() {
        return new PriceTagRunExchange();
    }

    //The Scale Run Exchange

    @Bean
    public ObjectFactoryCreatingFactoryBean scaleRunExchangeFactory() {
        // This factory targets scaleRunExchangeBean, which creates a new ScaleRunExchange for each
        // getObject call.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("scaleRunExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public ScaleRunExchange scaleRunExchangeBean() {
        return new ScaleRunExchange();
    }

    //The Sale Run Exchange

    @Bean
    public ObjectFactoryCreatingFactoryBean saleRunExchangeFactory() {
        // This factory targets saleRunExchangeBean, so each sale run gets its own SaleRunExchange.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("saleRunExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public SaleRunExchange saleRunExchangeBean() {
        return new SaleRunExchange();
    }

    //The Dictionary Generate For Store
    @Bean
    public ObjectFactoryCreatingFactoryBean generateDictionaryExchangeFactory() {
        // The unqualified name generateDictionaryExchangeBean produces the store-level variant,
        // while the global and category variants use longer names.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("generateDictionaryExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public GenerateDictionaryExchangeStore generateDictionaryExchangeBean() {
        return new GenerateDictionaryExchangeStore();
    }

    //The Dictionary Generate Global Store

    @Bean
    public ObjectFactoryCreatingFactoryBean generateDictionaryGlobalExchangeFactory() {
        // Global generation maps to GenerateDictionaryExchangeAll through the name
        // generateDictionaryGlobalExchangeBean.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("generateDictionaryGlobalExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public GenerateDictionaryExchangeAll generateDictionaryGlobalExchangeBean() {
        return new GenerateDictionaryExchangeAll();
    }

    //The Dictionary Generate Category Store

    @Bean
    public ObjectFactoryCreatingFactoryBean generateDictionaryCategoryExchangeFactory() {
        // Category generation maps to GenerateDictionaryExchangeCategory through the name
        // generateDictionaryCategoryExchangeBean.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("generateDictionaryCategoryExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public GenerateDictionaryExchangeCategory generateDictionaryCategoryExchangeBean() {
        return new GenerateDictionaryExchangeCategory();
    }

    //The Dictionary Generate Idle Nodes Exchange

    @Bean
    public ObjectFactoryCreatingFactoryBean generateDictionaryExchangeIdleNodesFactory() {
        // Idle-node generation maps to GenerateDictionaryExchangeIdleNodes through the name
        // generateDictionaryExchangeIdleNodesBean.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("generateDictionaryExchangeIdleNodesBean");
        return objectFactoryCreatingFactoryBean;
    }

    @Bean
    @Scope("prototype")
    public GenerateDictionaryExchangeIdleNodes generateDictionaryExchangeIdleNodesBean() {
        return new GenerateDictionaryExchangeIdleNodes();
    }

    //The Reprice Scale Exchange
    @Bean
    public RepriceScaleExchangeHandler repriceScaleExchangeHandler() {
        // This handler has no factory and no prototype scope, so a single instance is created at
        // startup and shared by every caller; any state it holds is shared too.
        return new RepriceScaleExchangeHandlerImpl();
    }

    //The Calculate Discount Prices Exchange
    @Bean
    public ObjectFactoryCreatingFactoryBean calculateDiscountPricesExchangeFactory() {
        // This factory targets calculateDiscountPricesExchangeBean, giving each discount
        // calculation its own instance.
        ObjectFactoryCreatingFactoryBean objectFactoryCreatingFactoryBean = new ObjectFactoryCreatingFactoryBean();
        objectFactoryCreatingFactoryBean.setTargetBeanName("calculateDiscountPricesExchangeBean");
        return objectFactoryCreatingFactoryBean;
    }

    /**
     * Dropping the prototype scope here would make the factory above return the same
     * CalculateDiscountPricesExchange on every call.
     */
    @Bean
    @Scope("prototype")
    public CalculateDiscountPricesExchange calculateDiscountPricesExchangeBean() {
        return new CalculateDiscountPricesExchange();
    }
}
