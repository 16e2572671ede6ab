/*
 * Builds the Quartz schedulers, the processors that run jobs on them, and the HTTP clients for a
 * remote transfer service, all as Spring beans. Each schedule type follows the same path: a
 * SchedulerFactoryBean gets a thread count from getPoolSize, a SchedulerServiceImpl wraps its
 * scheduler, and a ScheduleProcessor gets that same scheduler plus an object factory from
 * ExchangeConfig and a ScheduleType. Because @Bean methods here are called through the
 * configuration proxy, a factory bean named in two places yields one shared instance, so a service
 * and its processor drive the same Quartz scheduler. Only the expire-collection scheduler starts
 * with the context; every other factory sets autoStartup to false.
 */
package su.obvaza.meldevex.rest.configuration;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.ObjectFactoryCreatingFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.scheduling.quartz.SchedulerFactoryBean;
import org.springframework.web.util.UriComponentsBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.expire.ExpireMongoCollectionBean;
import su.obvaza.meldevex.rest.schedulerclient.DataTransferScheduleRestService;
import su.obvaza.meldevex.rest.schedulerclient.ScheduleRestClient;
import su.obvaza.meldevex.rest.schedulerclient.WorkingStateConverter;
import su.obvaza.meldevex.sales.LoadSalesHandler;
import su.obvaza.meldevex.sales.impl.SalesDaemonImpl;
import su.obvaza.meldevex.scheduler.ScheduleProcessor;
import su.obvaza.meldevex.scheduler.SchedulerServiceImpl;
import su.obvaza.meldevex.scheduler.impl.ExpireMongoScheduleProcessor;
import su.obvaza.meldevex.scheduler.impl.LoadSaleScheduleProcessor;
import su.obvaza.meldevex.scheduler.impl.RepriceScaleScheduleProcessor;

@Configuration
@ComponentScan("su.obvaza.meldevex.scheduler")
public class ScheduleConfig {
    private static final Logger log = LoggerFactory.getLogger(ScheduleConfig.class);
    /**
     * Every path segment below ends with a slash because Retrofit rejects a base URL that does not
     * end in "/", and getClient uses url plus one of these as its base URL.
     */
    private static final String CONTEXT_PATH = "/schedulers/";
    private static final String GENERATE_TRANSFER_DICTIONARIES = "generateTransferDictionaries/";
    private static final String GENERATE_TRANSFER_GLOBAL_DICTIONARIES = "generateTransferGlobalDictionaries/";
    private static final String GENERATE_TRANSFER_SALE = "generateTransferSale/";
    private static final String GENERATE_TRANSFER_GLOBAL_SALE = "generateTransferGlobalSale/";
    private static final String GENERATE_TRANSFER_STRUCT = "generateTransferStruct/";
    private static final String GENERATE_TRANSFER_BONUS = "generateTransferBonus/";

    /**
     * Quartz reads this key to size each scheduler's worker thread pool; the value must be put as
     * a String, since Properties.getProperty returns null for non-String values.
     */
    private static final String THREAD_COUNT_PROPERTY = "org.quartz.threadPool.threadCount";

    /**
     * Key names passed to getPoolSize; the two dictionary and load-sale keys are written inline at
     * their call sites instead.
     */
    private static final String SALE_HANDLER_POOL_SIZE = "SALE_HANDLER_POOL_SIZE";
    private static final String SCALE_EXCHANGE_HANDLER_POOL_SIZE = "SCALE_EXCHANGE_HANDLER_POOL_SIZE";

    private static final String EXCHANGE_HANDLER_POOL_SIZE = "EXCHANGE_HANDLER_POOL_SIZE";

    /**
     * Root URL of the remote scheduler endpoints, fixed once in the constructor and shared by
     * every client built in getClient.
     */
    private final String url;

    /**
     * Both sales directories are handed to the SalesDaemonImpl in loadSaleHandler; unlike host and
     * port they have no default value.
     */
    @Value("${sales.directory.upload}")
    private String uploadDirectory;

    @Value("${sales.directory.broken}")
    private String brokenDirectory;

    /**
     * Source of the object factories and the reprice handler that the processors below wrap.
     */
    @Autowired
    private ExchangeConfig exchangeConfig;

    /**
     * Read by getPoolSize each time a scheduler factory is built, so thread counts come from the
     * settings current at context start-up.
     */
    @Autowired
    private SettingsHolder settingsHolder;

    public ScheduleConfig(
            @Value("${generate.transfer.host:127.0.0.1}")
                    String host,
            @Value("${generate.transfer.port:38066}")
                    Integer port
    ) {
        this.url = UriComponentsBuilder.newInstance()
                     .scheme("http")
                     .host(host)
                     .port(port)
                     .path(CONTEXT_PATH)
                     .build()
                     .encode()
                     .toString();
        log.debug("init context path: {}", this.url);
    }

    /**
     * Each of the six transfer services below gets its own Retrofit client, differing only in the
     * path segment appended to url.
     */
    @Bean
    public DataTransferScheduleRestService generateTransferDictionarySchedulerService() {
        return new DataTransferScheduleRestService(getClient(GENERATE_TRANSFER_DICTIONARIES));
    }

    @Bean
    public DataTransferScheduleRestService generateTransferGlobalDictionarySchedulerService() {
        return new DataTransferScheduleRestService(getClient(GENERATE_TRANSFER_GLOBAL_DICTIONARIES));
    }

    @Bean
    public DataTransferScheduleRestService generateTransferStructSchedulerService() {
        return new DataTransferScheduleRestService(getClient(GENERATE_TRANSFER_STRUCT));
    }

    @Bean
    public DataTransferScheduleRestService generateTransferSaleSchedulerService() {
        return new DataTransferScheduleRestService(getClient(GENERATE_TRANSFER_SALE));
    }

    @Bean
    public DataTransferScheduleRestService generateTransferGlobalSaleSchedulerService() {
        return new DataTransferScheduleRestService(getClient(GENERATE_TRANSFER_GLOBAL_SALE));
    }

    @Bean
    public DataTransferScheduleRestService generateTransferBonusSchedulerService() {
        return new DataTransferScheduleRestService(getClient(GENERATE_TRANSFER_BONUS));
    }

    private ScheduleRestClient getClient(String path) {
        return new Retrofit.Builder()
                       .baseUrl(url + path)
                       .addConverterFactory(ScalarsConverterFactory.create())
                       .addConverterFactory(GsonConverterFactory.create())
                       .addConverterFactory(WorkingStateConverter.create())
                       .build()
                       .create(ScheduleRestClient.class);
    }

    /**
     * The four dictionary-generation schedulers are separate Quartz instances sized from the same
     * DICTIONARY_HANDLER_POOL_SIZE setting; SchedulerFactoryBean names each scheduler after its
     * bean name, which keeps them distinct.
     */
    @Bean
    public SchedulerFactoryBean generateDictionaryGlobalSchedulerFactoryBean() {
        SchedulerFactoryBean globalDictGenFactoryBean = new SchedulerFactoryBean();
        // With autoStartup false the scheduler is created but not started on context refresh, so
        // something else must start it before triggers fire.
        globalDictGenFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize("DICTIONARY_HANDLER_POOL_SIZE"));
        globalDictGenFactoryBean.setQuartzProperties(quartzProperties);
        return globalDictGenFactoryBean;
    }

    /**
     * The proxied call to generateDictionaryGlobalSchedulerFactoryBean returns the container's
     * instance, so this service and the generateGlobal processor share one scheduler.
     */
    @Bean
    public SchedulerServiceImpl generateDictionaryGlobalSchedulerService() {
        SchedulerServiceImpl globalDictGenScheduler = new SchedulerServiceImpl();
        globalDictGenScheduler.setSchedulerFactory(generateDictionaryGlobalSchedulerFactoryBean().getScheduler());
        return globalDictGenScheduler;
    }

    @Bean
    public SchedulerFactoryBean generateDictionaryIdleNodesSchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryIdleNodesGenerateFactoryBean = new SchedulerFactoryBean();
        dictionaryIdleNodesGenerateFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize("DICTIONARY_HANDLER_POOL_SIZE"));
        dictionaryIdleNodesGenerateFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryIdleNodesGenerateFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl generateDictionaryIdleNodesSchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(generateDictionaryIdleNodesSchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    @Bean
    public SchedulerFactoryBean generateDictionaryCategorySchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryCategoryGenerateFactoryBean = new SchedulerFactoryBean();
        dictionaryCategoryGenerateFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize("DICTIONARY_HANDLER_POOL_SIZE"));
        dictionaryCategoryGenerateFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryCategoryGenerateFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl generateDictionaryCategorySchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(generateDictionaryCategorySchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    @Bean
    public SchedulerFactoryBean generateDictionarySchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryGenerateFactoryBean = new SchedulerFactoryBean();
        dictionaryGenerateFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize("DICTIONARY_HANDLER_POOL_SIZE"));
        dictionaryGenerateFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryGenerateFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl generateDictionarySchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(generateDictionarySchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    /**
     * The dictionary-run scheduler is sized from EXCHANGE_HANDLER_POOL_SIZE, which getPoolSize
     * looks up by that key with 4 as the fallback argument.
     */
    @Bean
    public SchedulerFactoryBean dictionaryRunSchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryGenerateFactoryBean = new SchedulerFactoryBean();
        dictionaryGenerateFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize(EXCHANGE_HANDLER_POOL_SIZE));
        dictionaryGenerateFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryGenerateFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl dictionaryRunSchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(dictionaryRunSchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    /**
     * Paired with priceTagRunSchedulerService and the priceTag processor below despite the
     * differing name.
     */
    @Bean
    public SchedulerFactoryBean pricePrinterRunSchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryGenerateFactoryBean = new SchedulerFactoryBean();
        dictionaryGenerateFactoryBean.setAutoStartup(false);
        // The delay is in seconds and applies when the factory bean itself starts the scheduler.
        dictionaryGenerateFactoryBean.setStartupDelay(20);
        Properties quartzProperties = new Properties();
        // A fixed pool of three threads, independent of the settings.
        quartzProperties.put(THREAD_COUNT_PROPERTY, "3");
        dictionaryGenerateFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryGenerateFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl priceTagRunSchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(pricePrinterRunSchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    /**
     * Its thread count comes from the dedicated load-sale getter in getPoolSize; this scheduler is
     * shared by salesSchedulerService and the loadsale processor.
     */
    @Bean
    public SchedulerFactoryBean loadSalesSchedulerFactoryBean() {
        SchedulerFactoryBean loadSalesSchedulerFactoryBean = new SchedulerFactoryBean();
        loadSalesSchedulerFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize("LOAD_SALE_HANDLER_POOL_SIZE"));
        loadSalesSchedulerFactoryBean.setQuartzProperties(quartzProperties);
        return loadSalesSchedulerFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl salesSchedulerService() {
        SchedulerServiceImpl loadSaleScheduler = new SchedulerServiceImpl();
        loadSaleScheduler.setSchedulerFactory(loadSalesSchedulerFactoryBean().getScheduler());
        return loadSaleScheduler;
    }

    /**
     * Scale and discount-price schedulers read the same SCALE_EXCHANGE_HANDLER_POOL_SIZE key but
     * remain two separate schedulers with separate pools.
     */
    @Bean
    public SchedulerFactoryBean scaleRunSchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryGenerateSchedulerFactoryBean = new SchedulerFactoryBean();
        dictionaryGenerateSchedulerFactoryBean.setAutoStartup(false);
        dictionaryGenerateSchedulerFactoryBean.setStartupDelay(20);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize(SCALE_EXCHANGE_HANDLER_POOL_SIZE));
        dictionaryGenerateSchedulerFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryGenerateSchedulerFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl scaleRunSchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(scaleRunSchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    /**
     * One thread, so reprice-scale jobs on this scheduler run one at a time.
     */
    @Bean
    public SchedulerFactoryBean repriceScaleSchedulerFactoryBean() {
        SchedulerFactoryBean dictionaryGenerateSchedulerFactoryBean = new SchedulerFactoryBean();
        dictionaryGenerateSchedulerFactoryBean.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, "1");
        dictionaryGenerateSchedulerFactoryBean.setQuartzProperties(quartzProperties);
        return dictionaryGenerateSchedulerFactoryBean;
    }

    @Bean
    public SchedulerServiceImpl repriceScaleSchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(repriceScaleSchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    /**
     * Sized from SALE_HANDLER_POOL_SIZE; shared by saleRunSchedulerService and the sale processor.
     */
    @Bean
    public SchedulerFactoryBean saleRunSchedulerFactoryBean() {
        SchedulerFactoryBean saleRunSchedulerFactory = new SchedulerFactoryBean();
        saleRunSchedulerFactory.setAutoStartup(false);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize(SALE_HANDLER_POOL_SIZE));
        saleRunSchedulerFactory.setQuartzProperties(quartzProperties);
        return saleRunSchedulerFactory;
    }

    @Bean
    public SchedulerServiceImpl saleRunSchedulerService() {
        SchedulerServiceImpl saleRunScheduler = new SchedulerServiceImpl();
        saleRunScheduler.setSchedulerFactory(saleRunSchedulerFactoryBean().getScheduler());
        return saleRunScheduler;
    }

    /**
     * Each processor below binds one ScheduleType to one scheduler and one object factory from
     * ExchangeConfig through createScheduleProcessorBean.
     */
    @Bean
    public ScheduleProcessor generate() {
        return createScheduleProcessorBean(
                exchangeConfig.generateDictionaryExchangeFactory(),
                generateDictionarySchedulerFactoryBean(),
                ScheduleType.GENERATE
        );
    }

    @Bean
    public ScheduleProcessor generateGlobal() {
        return createScheduleProcessorBean(
                exchangeConfig.generateDictionaryGlobalExchangeFactory(),
                generateDictionaryGlobalSchedulerFactoryBean(),
                ScheduleType.GLOBAL_GENERATE
        );
    }

    @Bean
    public ScheduleProcessor generateCategory() {
        return createScheduleProcessorBean(
                exchangeConfig.generateDictionaryCategoryExchangeFactory(),
                generateDictionaryCategorySchedulerFactoryBean(),
                ScheduleType.CATEGORY_GENERATE
        );
    }

    @Bean
    public ScheduleProcessor generateIdleNodes() {
        return createScheduleProcessorBean(
                exchangeConfig.generateDictionaryExchangeIdleNodesFactory(),
                generateDictionaryIdleNodesSchedulerFactoryBean(),
                ScheduleType.IDLE_NODES_GENERATE
        );
    }

    @Bean
    public ScheduleProcessor dictionary() {
        return createScheduleProcessorBean(
                exchangeConfig.dictionaryRunExchangeFactory(),
                dictionaryRunSchedulerFactoryBean(),
                ScheduleType.DICTIONARY
        );
    }

    @Bean
    public ScheduleProcessor priceTag() {
        return createScheduleProcessorBean(
                exchangeConfig.pricePrinterRunExchangeFactory(),
                pricePrinterRunSchedulerFactoryBean(),
                ScheduleType.PRICE_TAG
        );
    }

    @Bean
    public ScheduleProcessor scale() {
        return createScheduleProcessorBean(
                exchangeConfig.scaleRunExchangeFactory(),
                scaleRunSchedulerFactoryBean(),
                ScheduleType.SCALE
        );
    }

    @Bean
    public ScheduleProcessor sale() {
        return createScheduleProcessorBean(
                exchangeConfig.saleRunExchangeFactory(),
                saleRunSchedulerFactoryBean(),
                ScheduleType.SALE
        );
    }

    /**
     * Unlike the processors above, this one gets a single target handler instead of an object
     * factory, and sets its scheduler before its type.
     */
    @Bean
    public RepriceScaleScheduleProcessor repriceScale() {
        RepriceScaleScheduleProcessor processor = new RepriceScaleScheduleProcessor();
        processor.setTargetBean(exchangeConfig.repriceScaleExchangeHandler());
        processor.setScheduler(repriceScaleSchedulerFactoryBean().getScheduler());
        processor.setType(ScheduleType.REPRICE_SCALE);
        return processor;
    }

    /**
     * One singleton handler that knows where uploaded sales files go and where broken ones are
     * moved, taken from the two injected directory properties.
     */
    @Bean
    public LoadSalesHandler loadSaleHandler() {
        SalesDaemonImpl handler = new SalesDaemonImpl();
        handler.setUploadDirectory(uploadDirectory);
        handler.setBrokenDirectory(brokenDirectory);
        return handler;
    }

    /**
     * Calling loadSaleHandler() through the proxy returns the singleton handler, not a new
     * SalesDaemonImpl.
     */
    @Bean
    public LoadSaleScheduleProcessor loadsale() {
        LoadSaleScheduleProcessor processor = new LoadSaleScheduleProcessor();
        processor.setType(ScheduleType.LOAD_SALE);
        processor.setTargetBean(loadSaleHandler());
        processor.setScheduler(loadSalesSchedulerFactoryBean().getScheduler());
        return processor;
    }

    /**
     * The only scheduler here that starts with the context, using a single thread.
     */
    @Bean
    public SchedulerFactoryBean expireMongoCollectionSchedulerFactoryBean() {
        SchedulerFactoryBean saleRunSchedulerFactory = new SchedulerFactoryBean();
        saleRunSchedulerFactory.setAutoStartup(true);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, "1");
        saleRunSchedulerFactory.setQuartzProperties(quartzProperties);
        return saleRunSchedulerFactory;
    }

    /**
     * Prototype scope makes every lookup by name return a new ExpireMongoCollectionBean instead of
     * a shared one.
     */
    @Bean
    @Scope("prototype")
    public ExpireMongoCollectionBean expireMongoCollectionBean() {
        return new ExpireMongoCollectionBean();
    }

    /**
     * getObject on this factory bean yields an ObjectFactory whose own getObject looks up
     * "expireMongoCollectionBean" in the container, so each call produces a fresh prototype
     * instance.
     */
    @Bean
    public ObjectFactoryCreatingFactoryBean expireMongoCollectionFactory() {
        ObjectFactoryCreatingFactoryBean expireMongoCollectionFactory = new ObjectFactoryCreatingFactoryBean();
        // The name must match the @Bean method name above, which is the bean's default name.
        expireMongoCollectionFactory.setTargetBeanName("expireMongoCollectionBean");
        return expireMongoCollectionFactory;
    }

    /**
     * The setters run in order inside one try block, so if obtaining the object factory throws,
     * the scheduler and type stay unset and the processor is still returned.
     */
    @Bean
    public ExpireMongoScheduleProcessor expireMongoCollection() {
        ExpireMongoScheduleProcessor expireMongoScheduleProcessor = new ExpireMongoScheduleProcessor();
        try {
            // The raw cast is needed because ObjectFactoryCreatingFactoryBean.getObject is
            // declared to return a generic ObjectFactory and throws Exception.
            expireMongoScheduleProcessor.setFactory((ObjectFactory) expireMongoCollectionFactory().getObject());
            expireMongoScheduleProcessor.setScheduler(expireMongoCollectionSchedulerFactoryBean().getScheduler());
            expireMongoScheduleProcessor.setType(ScheduleType.EXPIRE_MONGO_COLLECTION);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return expireMongoScheduleProcessor;
    }

    /**
     * Shared builder for the ScheduleProcessor beans: it unwraps the ObjectFactory, then sets type
     * and scheduler; the factory beans passed in come from proxied calls, so they are already
     * initialized.
     */
    private ScheduleProcessor createScheduleProcessorBean(ObjectFactoryCreatingFactoryBean factory, SchedulerFactoryBean schedulerFactory, ScheduleType type) {
        ScheduleProcessor scheduledProcessor = new ScheduleProcessor();
        try {
            scheduledProcessor.setFactory((ObjectFactory) factory.getObject());
            scheduledProcessor.setType(type);
            scheduledProcessor.setScheduler(schedulerFactory.getScheduler());
        } catch (Exception e) {
            // A failure is only logged; the partly configured processor is still registered, with
            // any setters after the failing call left unapplied.
            log.error(e.getMessage(), e);
        }
        return scheduledProcessor;
    }

    /**
     * Returns the thread count as a String, ready to put into Quartz properties.
     */
    private String getPoolSize(String key) {
        int resultPoolSize;
        // Two keys have dedicated getters on the current settings; any other key is passed through
        // to getInt.
        if ("DICTIONARY_HANDLER_POOL_SIZE".equals(key)) {
            resultPoolSize = settingsHolder.getCurrent().getDictionaryHandlerPoolSize();
        } else if ("LOAD_SALE_HANDLER_POOL_SIZE".equals(key)) {
            resultPoolSize = settingsHolder.getCurrent().getLoadSaleHandlerPoolSize();
        } else {
            // For example SALE_HANDLER_POOL_SIZE goes here, with 4 passed as the second argument
            // of getInt.
            resultPoolSize = settingsHolder.getCurrent().getInt(key, 4);
        }
        // Example: a setting of 8 becomes "8", which Quartz parses as eight worker threads.
        return String.valueOf(resultPoolSize);
    }

    /**
     * Shares the scale pool-size key and the 20-second start-up delay with
     * scaleRunSchedulerFactoryBean, but builds its own scheduler.
     */
    @Bean
    public SchedulerFactoryBean calculateDiscountPricesSchedulerFactoryBean() {
        SchedulerFactoryBean calcDiscPriceDictionaryGenerateSchedulerFactoryBean = new SchedulerFactoryBean();
        calcDiscPriceDictionaryGenerateSchedulerFactoryBean.setAutoStartup(false);
        calcDiscPriceDictionaryGenerateSchedulerFactoryBean.setStartupDelay(20);
        Properties quartzProperties = new Properties();
        quartzProperties.put(THREAD_COUNT_PROPERTY, getPoolSize(SCALE_EXCHANGE_HANDLER_POOL_SIZE));
        calcDiscPriceDictionaryGenerateSchedulerFactoryBean.setQuartzProperties(quartzProperties);
        return calcDiscPriceDictionaryGenerateSchedulerFactoryBean;
    }

    /**
     * Through the proxy this wraps the same scheduler that the discountPrices processor receives.
     */
    @Bean
    public SchedulerServiceImpl calculateDiscountPricesSchedulerService() {
        SchedulerServiceImpl dictionaryGenerateScheduler = new SchedulerServiceImpl();
        dictionaryGenerateScheduler.setSchedulerFactory(calculateDiscountPricesSchedulerFactoryBean().getScheduler());
        return dictionaryGenerateScheduler;
    }

    /**
     * Binds DISCOUNT_PRICE jobs to the discount-price scheduler and the object factory from
     * ExchangeConfig.
     */
    @Bean
    public ScheduleProcessor discountPrices() {
        return createScheduleProcessorBean(
                exchangeConfig.calculateDiscountPricesExchangeFactory(),
                calculateDiscountPricesSchedulerFactoryBean(),
                ScheduleType.DISCOUNT_PRICE
        );
    }
}
