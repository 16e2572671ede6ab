/*
 * Declares shared infrastructure beans: two communication endpoints that differ only in timeout, a
 * database logger provider, a thread pool for cache work, several services built with no-argument
 * constructors, a CashManager produced as a proxy, and a client for the accounting service.
 * Connection settings come from properties without defaults. The cashManagerService bean takes the
 * proxyBeanCreator and cashManagerInvocationHandler beans as parameters, so Spring creates both
 * before it.
 */
package su.obvaza.meldevex.rest.configuration;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

import su.obvaza.accounting.rpc.logic.LogicClient;
import su.obvaza.meldevex.cashcommunication.thrift.CashCommunicationImpl;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.log.impl.DBLoggerProviderOne;
import su.obvaza.meldevex.queue.service.CashManagerInvocationHandler;
import su.obvaza.meldevex.reflection.ProxyBeanCreator;
import su.obvaza.meldevex.service.CacheSchedulerService;
import su.obvaza.meldevex.service.IpValidationService;

@Configuration
public class CommonContextConfig {

    /**
     * Configuration goes through setters after construction. The only key that differs from the
     * sale bean is the timeout (timeoutDictionary here, timeoutSale there), so a change to any
     * shared key affects both endpoints.
     */
    @Bean(name = "cashCommunicationDictionary")
    public CashCommunicationImpl cashCommunicationDictionary(
            @Value("${port}") int port,
            @Value("${rest.port}") int httpPort,
            @Value("${dict.http.host}") String dictUrlHost,
            @Value("${dict.http.port}") int dictUrlPort,
            @Value("${dict.http.ignoreAutoDictHostResolve}") boolean ignoreAutoDictHostResolve,
            @Value("${timeoutDictionary}") int timeout) {
        CashCommunicationImpl cashCommunicationImpl = new CashCommunicationImpl();
        cashCommunicationImpl.setPort(port);
        cashCommunicationImpl.setHttpPort(httpPort);
        cashCommunicationImpl.setDictUrlHost(dictUrlHost);
        cashCommunicationImpl.setDictUrlPort(dictUrlPort);
        cashCommunicationImpl.setIgnoreAutoDictHostResolve(ignoreAutoDictHostResolve);
        cashCommunicationImpl.setTimeout(timeout);
        return cashCommunicationImpl;
    }


    /**
     * Two beans share the CashCommunicationImpl type, so every injection point must pick one by
     * bean name or qualifier.
     */
    @Bean(name = "cashCommunicationSale")
    public CashCommunicationImpl cashCommunicationSale(
            @Value("${port}") int port,
            @Value("${rest.port}") int httpPort,
            @Value("${dict.http.host}") String dictUrlHost,
            @Value("${dict.http.port}") int dictUrlPort,
            @Value("${dict.http.ignoreAutoDictHostResolve}") boolean ignoreAutoDictHostResolve,
            @Value("${timeoutSale}") int timeout) {
        CashCommunicationImpl cashCommunicationImpl = new CashCommunicationImpl();
        cashCommunicationImpl.setPort(port);
        cashCommunicationImpl.setHttpPort(httpPort);
        cashCommunicationImpl.setDictUrlHost(dictUrlHost);
        cashCommunicationImpl.setDictUrlPort(dictUrlPort);
        cashCommunicationImpl.setIgnoreAutoDictHostResolve(ignoreAutoDictHostResolve);
        cashCommunicationImpl.setTimeout(timeout);
        return cashCommunicationImpl;
    }

    @Bean(name = "dbLoggerProvider")
    public DBLoggerProviderOne dbLoggerProvider() { return new DBLoggerProviderOne(); }

    /**
     * The core size is fixed at 10, and the pool starts threads beyond it only when the queue is
     * full. With queueCapacity 100 and maxPoolSize 20, tasks 11 to 110 wait in the queue, tasks
     * 111 to 120 start extra threads, and task 121 is rejected by the default abort policy. A
     * maxPoolSize below 10 makes pool initialization throw IllegalArgumentException.
     */
    @Bean(name = "middleCacheTaskExecutor")
    public ThreadPoolTaskExecutor middleCacheTaskExecutor(
        @Value("${meldevex.mcs.cache.maxPoolSize}") int maxPoolSize,
        @Value("${meldevex.mcs.cache.queueCapacity}") int queueCapacity) {
        ThreadPoolTaskExecutor threadPoolTaskExecutor = new ThreadPoolTaskExecutor();
        threadPoolTaskExecutor.setCorePoolSize(10);
        threadPoolTaskExecutor.setMaxPoolSize(maxPoolSize);
        threadPoolTaskExecutor.setQueueCapacity(queueCapacity);
        return threadPoolTaskExecutor;
    }

    @Bean(name = "cashManagerInvocationHandler")
    public CashManagerInvocationHandler cashManagerInvocationHandler() {
        return new CashManagerInvocationHandler();
    }

    @Bean(name = "cacheSchedulerService")
    public CacheSchedulerService cacheSchedulerService() {
        return new CacheSchedulerService();
    }

    @Bean(name = "ipValidationService")
    public IpValidationService ipValidationService() {
        return new IpValidationService();
    }

    @Bean(name = "proxyBeanCreator")
    public ProxyBeanCreator proxyBeanCreator() {
        return new ProxyBeanCreator();
    }

    /**
     * The CashManager bean has no implementation class of its own. It is whatever newProxy returns
     * for that interface together with the handler bean.
     */
    @Bean(name = "cashManagerService")
    public CashManager cashManagerService(
            ProxyBeanCreator proxyBeanCreator,
            CashManagerInvocationHandler cashManagerInvocationHandler) {
        return proxyBeanCreator.newProxy(CashManager.class, cashManagerInvocationHandler);
    }

    /**
     * The three values are read as strings and joined with colons into one location entry, so the
     * list always holds exactly one location. For example, host "acc-host", port "9090" and
     * timeout "3000" give "acc-host:9090:3000".
     */
    @Bean(name = "logicClient")
    public LogicClient logicClient(
            @Value("${accounting.host}") String host,
            @Value("${accounting.port}") String port,
            @Value("${accounting.timeout}") String timeout) {
        LogicClient logicClient = new LogicClient();
        logicClient.setLocations(Arrays.asList(host + ":" + port + ":" + timeout));
        return logicClient;
    }
}
