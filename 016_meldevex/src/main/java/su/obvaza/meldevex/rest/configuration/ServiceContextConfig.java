/*
 * Registers the service-layer beans with Spring: plain instances of the scale driver, the SMS
 * gateways, the telegram service, the cashier-response provider and the dictionaries, plus five
 * proxy-backed services. Each proxy-backed service pairs an interface with its own
 * invocation-handler bean, and the one shared ProxyBeanCreator bean turns that pair into an object
 * typed as the interface. Spring resolves the parameters of those factory methods to the handler
 * and creator beans declared here. The five SMS gateway beans are also gathered into one map keyed
 * by SmsGatewayType. Each dictionary bean is registered under two names.
 */
package su.obvaza.meldevex.rest.configuration;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import su.obvaza.artixinterchange.load.dbprovider.impl.CashierResponseDBProvider;
import su.obvaza.artixinterchange.unload.impl.ExciseMarkDictionary;
import su.obvaza.artixinterchange.unload.impl.ExciseMarkWhiteDictionary;
import su.obvaza.artixinterchange.unload.impl.RemainDictionary;
import su.obvaza.artixinterchange.unload.impl.SoftCheckDictionary;
import su.obvaza.artixinterchange.unload.impl.TmcAlcocodeDictionary;
import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.cashcommunication.service.CashCommunicationInvocationHandler;
import su.obvaza.meldevex.cashregistry.netscales.ScaleDriver;
import su.obvaza.meldevex.cashregistry.netscales.ScaleDriverImpl;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.dao.TmcScaleImageRepository;
import su.obvaza.meldevex.queue.service.CashManagerInvocationHandler;
import su.obvaza.meldevex.reflection.ProxyBeanCreator;
import su.obvaza.meldevex.sales.ISalesLoadProvider;
import su.obvaza.meldevex.sales.service.SalesLoadProviderInvocationHandler;
import su.obvaza.meldevex.sales.service.SalesUnloadInvocationHandler;
import su.obvaza.meldevex.scale.service.ScaleDriverInvocationHandler;
import su.obvaza.meldevex.scale.service.TmcScaleImageService;
import su.obvaza.meldevex.scale.service.TmcScaleImageServiceImpl;
import su.obvaza.meldevex.sms.SmsServiceImpl;
import su.obvaza.meldevex.sms.gateway.DevinoTelecomGateway;
import su.obvaza.meldevex.sms.gateway.EasySmsGateway;
import su.obvaza.meldevex.sms.gateway.GatewayAdapter;
import su.obvaza.meldevex.sms.gateway.SmsGatewayType;
import su.obvaza.meldevex.sms.gateway.SmsRuGateway;
import su.obvaza.meldevex.sms.gateway.TderaGateway;
import su.obvaza.meldevex.sms.gateway.smstraffic.SmsTrafficGateway;
import su.obvaza.meldevex.telegram.TelegramServiceImpl;

@Configuration
public class ServiceContextConfig {
    /**
     * The concrete driver is registered under its own name, apart from the "scaleDriverService"
     * bean further down, so a class that needs the implementation itself can request it by this
     * name.
     */
    @Bean(name = "scaleDriverOriginal")
    public ScaleDriverImpl scaleDriverOriginal() {
        return new ScaleDriverImpl();
    }

    /**
     * A singleton handler, which Spring passes into cashManagerService through the parameter of
     * the same type.
     */
    @Bean(name = "cashManagerInvocationHandler")
    public CashManagerInvocationHandler cashManagerInvocationHandler() {
        return new CashManagerInvocationHandler();
    }

    /**
     * One creator instance serves all five proxy factory methods, and each of them receives it as
     * a parameter.
     */
    @Bean(name = "proxyBeanCreator")
    public ProxyBeanCreator proxyBeanCreator() {
        return new ProxyBeanCreator();
    }

    /**
     * Each proxy bean below implements the interface given to newProxy as its first argument.
     */
    @Bean(name = "cashManagerService")
    public CashManager cashManagerService(
            ProxyBeanCreator proxyBeanCreator,
            CashManagerInvocationHandler cashManagerInvocationHandler
    ) {
        // Callers that inject CashManager get this proxy object, not a class that implements the
        // interface directly.
        return proxyBeanCreator.newProxy(CashManager.class, cashManagerInvocationHandler);
    }

    @Bean(name = "salesLoadProviderInvocationHandler")
    public SalesLoadProviderInvocationHandler salesLoadProviderInvocationHandler() {
        return new SalesLoadProviderInvocationHandler();
    }

    /**
     * The same pattern repeats for sales loading, cash communication, sales unloading and the
     * scale driver: a handler bean plus the shared creator produce the interface-typed bean.
     */
    @Bean(name = "salesLoadProviderService")
    public ISalesLoadProvider salesLoadProviderService(
            ProxyBeanCreator proxyBeanCreator,
            SalesLoadProviderInvocationHandler salesLoadProviderInvocationHandler
    ) {
        return proxyBeanCreator.newProxy(ISalesLoadProvider.class, salesLoadProviderInvocationHandler);
    }

    @Bean(name = "cashCommunicationInvocationHandler")
    public CashCommunicationInvocationHandler cashCommunicationInvocationHandler() {
        return new CashCommunicationInvocationHandler();
    }

    @Bean(name = "cashCommunicationService")
    public CashCommunication cashCommunicationService(
            ProxyBeanCreator proxyBeanCreator,
            CashCommunicationInvocationHandler cashCommunicationInvocationHandler
    ) {
        return proxyBeanCreator.newProxy(CashCommunication.class, cashCommunicationInvocationHandler);
    }

    @Bean(name = "salesUnloadInvocationHandler")
    public SalesUnloadInvocationHandler salesUnloadInvocationHandler() {
        return new SalesUnloadInvocationHandler();
    }

    @Bean(name = "salesUnloaderService")
    public ISalesUnloader salesUnloaderService(
            ProxyBeanCreator proxyBeanCreator,
            SalesUnloadInvocationHandler salesUnloadInvocationHandler
    ) {
        return proxyBeanCreator.newProxy(ISalesUnloader.class, salesUnloadInvocationHandler);
    }

    @Bean(name = "scaleDriverInvocationHandler")
    public ScaleDriverInvocationHandler scaleDriverInvocationHandler() {
        return new ScaleDriverInvocationHandler();
    }

    /**
     * This proxy, not the "scaleDriverOriginal" instance above, is the bean declared with the
     * ScaleDriver return type.
     */
    @Bean(name = "scaleDriverService")
    public ScaleDriver scaleDriverService(
            ProxyBeanCreator proxyBeanCreator,
            ScaleDriverInvocationHandler scaleDriverInvocationHandler
    ) {
        return proxyBeanCreator.newProxy(ScaleDriver.class, scaleDriverInvocationHandler);
    }



    @Bean(name = "cashierResponseRepository")
    public CashierResponseDBProvider cashierResponseRepository() {
        return new CashierResponseDBProvider();
    }

    /**
     * The SMS service, the gateways and the telegram service are built with no-argument
     * constructors, so anything else they need has to come from Spring after construction.
     */
    @Bean(name = "smsServiceImpl")
    public SmsServiceImpl smsServiceImpl() {
        return new SmsServiceImpl();
    }

    @Bean(name = "easySmsGateway")
    public EasySmsGateway easySmsGateway() {
        return new EasySmsGateway();
    }

    @Bean(name = "smsRuGateway")
    public SmsRuGateway smsRuGateway() {
        return new SmsRuGateway();
    }

    @Bean(name = "smsTrafficGateway")
    public SmsTrafficGateway smsTrafficGateway() {
        return new SmsTrafficGateway();
    }

    @Bean(name = "tderaGateway")
    public TderaGateway tderaGateway() {
        return new TderaGateway();
    }

    @Bean(name = "devinoTelecomGateway")
    public DevinoTelecomGateway devinoTelecomGateway() {
        return new DevinoTelecomGateway();
    }

    @Bean(name = "telegramServiceImpl")
    public TelegramServiceImpl telegramServiceImpl() {
        return new TelegramServiceImpl();
    }

    /**
     * Spring supplies the five gateway beans by type, and each one is stored under its own
     * distinct SmsGatewayType key. A lookup for a type that is not put here returns null from the
     * HashMap.
     */
    @Bean(name = "smsGatewayMap")
    public Map<SmsGatewayType, GatewayAdapter> smsGatewayMap(
            TderaGateway tderaGateway,
            SmsTrafficGateway smsTrafficGateway,
            SmsRuGateway smsRuGateway,
            EasySmsGateway easySmsGateway,
            DevinoTelecomGateway devinoTelecomGateway
    ) {
        Map<SmsGatewayType, GatewayAdapter> map = new HashMap<>();
        map.put(SmsGatewayType.TDERA, tderaGateway);
        map.put(SmsGatewayType.SMS_TRAFFIC, smsTrafficGateway);
        map.put(SmsGatewayType.SMS_RU, smsRuGateway);
        map.put(SmsGatewayType.EASY_SMS, easySmsGateway);
        map.put(SmsGatewayType.DEVINO_TELECOM, devinoTelecomGateway);
        return map;
    }

    @Bean(name = {"softCheckProvider", "softCheckDictionary"})
    public SoftCheckDictionary softCheckProvider() {
        return new SoftCheckDictionary();
    }

    @Bean(name = {"exciseMarkWhiteProvider", "exciseMarkWhiteDictionary"})
    public ExciseMarkWhiteDictionary exciseMarkWhiteProvider() {
        return new ExciseMarkWhiteDictionary();
    }

    @Bean(name = {"exciseMarkProvider", "exciseMarkDictionary"})
    public ExciseMarkDictionary exciseMarkProvider() {
        return new ExciseMarkDictionary();
    }

    @Bean(name = {"tmcAlcocodeProvider", "tmcAlcocodeDictionary"})
    public TmcAlcocodeDictionary tmcAlcocodeProvider() {
        return new TmcAlcocodeDictionary();
    }

    @Bean(name = {"remainProvider", "remainDictionary"})
    public RemainDictionary remainProvider() {
        return new RemainDictionary();
    }

    /**
     * This is the only bean here whose constructor takes a dependency. Spring resolves the
     * TmcScaleImageRepository bean and passes it in, and the result is exposed only as the
     * TmcScaleImageService interface.
     */
    @Bean(name = "tmcScaleImageService")
    public TmcScaleImageService tmcScaleImageService(
            TmcScaleImageRepository scaleImageRepository
    ) {
        return new TmcScaleImageServiceImpl(scaleImageRepository);
    }
}
