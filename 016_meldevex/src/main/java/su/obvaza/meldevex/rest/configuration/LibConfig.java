/*
 * Loads seven classpath property files, scans the listed packages for components and declares the
 * beans that need hand wiring: cash, shop and sale info repositories, tree-state and tree-filter
 * helpers, the external status notifier, the central and middle server senders with their factory,
 * and the scale image handler. Settings arrive through @Value placeholders, and the text after the
 * colon is used when a key is absent from every loaded file. Beans that take other beans as method
 * parameters are created after them: both senders before serverSenderFactory, the image dictionary
 * port before tmcScaleImageHandler, and the loader and listener before the subscription bean.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.MethodInvokingFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.client.RestOperations;

import ru.selnedor.meldevex.impl.ExternalExchangerStatusUpdateNotifierImpl;

import su.obvaza.artixinterchange.load.impl.AIDataLoader;
import su.obvaza.artixinterchange.unload.TmcScaleImageDictionaryPort;
import su.obvaza.artixinterchange.unload.impl.TmcScaleImageDictionary;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TreeExchangeMessageRepository;
import su.obvaza.meldevex.core.cashregistry.repository.impl.CashInfoRepositoryImpl;
import su.obvaza.meldevex.core.cashregistry.repository.impl.CashInfoRepositorySimple;
import su.obvaza.meldevex.core.cashregistry.repository.impl.SaleInfoRepositorySimple;
import su.obvaza.meldevex.core.cashregistry.repository.impl.ShopInfoRepositorySimple;
import su.obvaza.meldevex.li4j.License;
import su.obvaza.meldevex.li4j.LicenseManager;
import su.obvaza.meldevex.rest.client.RestConnectionHolder;
import su.obvaza.meldevex.sales.impl.SetStateOnLoadSalesListener;
import su.obvaza.meldevex.scale.dict.helper.TmcScaleImageHandler;
import su.obvaza.meldevex.service.middle.tree.CentralServerSender;
import su.obvaza.meldevex.service.middle.tree.MiddleServerSender;
import su.obvaza.meldevex.service.middle.tree.ServerSenderFactory;
import su.obvaza.meldevex.service.middle.tree.TreeStateExchange;
import su.obvaza.meldevex.service.middle.tree.TreeStateExchangeImpl;
import su.obvaza.meldevex.service.tree.TreeElementsFilter;
import su.obvaza.meldevex.service.tree.TreeElementsInformationImpl;

@Configuration
@PropertySource({
        "classpath:config/meldevex-core.properties",
        "classpath:config/meldevex-sales.properties",
        "classpath:config/meldevex-frontoffice.properties",
        "classpath:config/meldevex-cashcommunication.properties",
        "classpath:config/rest-connection.properties",
        "classpath:config/meldevex-cache.properties",
        "classpath:config/accounting-scheduled.properties"
})
@ComponentScan({
        "su.obvaza.meldevex.cashregistry.jdbc",
        "su.obvaza.meldevex.cashregistry.mysql",
        "su.obvaza.exchange.preinit.impl",
        "su.obvaza.meldevex.service.sql",
        "su.obvaza.meldevex.frontoffice.messages",
        "su.obvaza.meldevex.rsa",
        "su.obvaza.meldevex.hardware",
        "su.obvaza.meldevex.rest.client",
        "su.obvaza.artixinterchange",
        "su.obvaza.meldevex.cache",
        "su.obvaza.meldevex.cashregistry.rest",
        "meldevex.cashregistry.rest",
        "su.obvaza.meldevex.dictionary.impl",
        "ru.selnedor.meldevex.impl",
        "su.obvaza.meldevex.puppet",
        "su.obvaza.meldevex.online.shop",
        "su.obvaza.meldevex_price_report",
        "su.obvaza.meldevex.tcp",
        "su.obvaza.meldevex.rest.pricechecker",
        "su.obvaza.artixinterchange.unload"
})
public class LibConfig {

    // MethodInvokingFactoryBean calls the named method while it is itself being initialized, so at
    // startup this performs aiDataLoader.addListener(setStateOnLoadSalesListener) once. The method
    // name is a plain string, so a renamed addListener is only detected when this bean is created.
    @Bean(value = "subscribeSetStateOnLoadSalesListener")
    public MethodInvokingFactoryBean methodInvokingFactoryBean(
            AIDataLoader aiDataLoader,
            SetStateOnLoadSalesListener setStateOnLoadSalesListener){
        MethodInvokingFactoryBean factoryBean = new MethodInvokingFactoryBean();
        factoryBean.setTargetObject(aiDataLoader);
        factoryBean.setTargetMethod("addListener");
        factoryBean.setArguments(new Object[]{setStateOnLoadSalesListener});
        return factoryBean;
    }

    @Bean
    public TreeElementsInformationImpl treeElementsInformation(){
        return new TreeElementsInformationImpl();
    }

    @Bean
    public CashInfoRepositoryImpl cashInfoSaleRepository(){
        // Two beans of CashInfoRepositoryImpl differ only in their type string, "sale" here and
        // "dictionary" in the next method. With two candidates of the same class, an injection
        // point typed CashInfoRepositoryImpl needs a qualifier or a parameter name matching
        // cashInfoSaleRepository or cashInfoDictionaryRepository.
        CashInfoRepositoryImpl bean = new CashInfoRepositoryImpl();
        bean.setType("sale");
        return bean;
    }

    @Bean
    public CashInfoRepositoryImpl cashInfoDictionaryRepository(){
        CashInfoRepositoryImpl bean = new CashInfoRepositoryImpl();
        bean.setType("dictionary");
        return bean;
    }

    @Bean
    public CashInfoRepositorySimple cashInfoRepository(){
        return new CashInfoRepositorySimple();
    }

    @Bean
    public ShopInfoRepositorySimple shopInfoRepository(){
        return new ShopInfoRepositorySimple();
    }

    @Bean
    public SaleInfoRepositorySimple saleInfoRepository(){
        return new SaleInfoRepositorySimple();
    }

    @Bean
    public TreeStateExchange treeStateExchange(){
        return new TreeStateExchangeImpl();
    }

    @Bean
    public License licenseManager() {
        return new LicenseManager();
    }

    @Bean
    public TreeElementsFilter treeElementsFilter(){
        return new TreeElementsFilter();
    }

    // Host defaults to localhost and port to 8998, but
    // core.exchange.dictstatus.send.external.notifies has no default, so it must be set in a
    // loaded file with a value Spring can convert to boolean, or startup fails. The RestOperations
    // parameter is resolved by type, for example to the restTemplate bean of LibContextConfig with
    // its JSON and form converters.
    @Bean
    public ExternalExchangerStatusUpdateNotifierImpl externalExchangerStatusUpdateNotifier(@Value("${core.exchange.dictstatus.host:localhost}") String host,
                                                                                           @Value("${core.exchange.dictstatus.port:8998}") int port,
                                                                                           @Value("${core.exchange.dictstatus.send.external.notifies}") boolean sendExternalNotifies,
                                                                                           RestOperations restTemplate){
        ExternalExchangerStatusUpdateNotifierImpl externalExchangerStatusUpdateNotifier = new ExternalExchangerStatusUpdateNotifierImpl();
        externalExchangerStatusUpdateNotifier.setHost(host);
        externalExchangerStatusUpdateNotifier.setPort(port);
        externalExchangerStatusUpdateNotifier.setRestTemplate(restTemplate);
        externalExchangerStatusUpdateNotifier.setSendExternalNotifies(sendExternalNotifies);
        return externalExchangerStatusUpdateNotifier;
    }

    // Every setting has a default: 10 pool threads, queue capacity 20, 5000 for each of the
    // connect, response and request timeouts, REST port 8080 and prefix /CSrest/rest/. The prefix
    // key is read exactly as rest.preffix, so a property under any other spelling leaves the
    // default in place. A value that cannot convert to Integer or Long stops startup.
    @Bean
    public CentralServerSender centralServerSender(@Value("${central.server.sender.pool.size:10}")
                                                           Integer threadPoolSize,
                                                   @Value("${central.server.sender.queue.capacity:20}")
                                                           Integer queueCapacity,
                                                   @Value("${central.server.sender.connect.timeout:5000}")
                                                           Long connectionTimeout,
                                                   @Value("${central.server.sender.response.timeout:5000}")
                                                           Long responseTimeout,
                                                   @Value("${central.server.sender.request.timeout:5000}")
                                                           Long requestTimeout,
                                                   @Value("${rest.port:8080}")
                                                           Integer restPort,
                                                   @Value("${rest.preffix:/CSrest/rest/}")
                                                           String restPrefix){
        // Arguments are positional, and the three timeouts are all Long, so swapping them here
        // would still compile; their order must match the CentralServerSender constructor.
        return new CentralServerSender(
                threadPoolSize,
                queueCapacity,
                connectionTimeout,
                responseTimeout,
                requestTimeout,
                restPort,
                restPrefix
        );
    }

    // Both parameters are resolved by type, so the context must hold exactly one matching
    // candidate of each, or a primary one.
    @Bean
    public MiddleServerSender middleServerSender(TreeExchangeMessageRepository treeExchangeMessageRepository,
                                                 RestConnectionHolder restConnectionHolder){
        return new MiddleServerSender(treeExchangeMessageRepository, restConnectionHolder);
    }

    // Receives both sender beans together with MeldeVexModeExtendedRepository, so it is built only
    // after centralServerSender and middleServerSender exist.
    @Bean
    public ServerSenderFactory serverSenderFactory(CentralServerSender centralServerSender,
                                                   MiddleServerSender middleServerSender,
                                                   MeldeVexModeExtendedRepository repository){
        return new ServerSenderFactory(centralServerSender, middleServerSender, repository);
    }

    @Bean
    public TmcScaleImageDictionaryPort tmcScaleImageDictionaryPort(){
        return new TmcScaleImageDictionary();
    }

    // Both arguments go to the constructor, so a missing SettingsHolder bean stops context startup
    // instead of leaving a half-built handler.
    @Bean
    public TmcScaleImageHandler tmcScaleImageHandler(TmcScaleImageDictionaryPort tmcScaleImageDictionaryPort,
                                                     SettingsHolder settingsHolder){
        return new TmcScaleImageHandler(tmcScaleImageDictionaryPort, settingsHolder);
    }
}
