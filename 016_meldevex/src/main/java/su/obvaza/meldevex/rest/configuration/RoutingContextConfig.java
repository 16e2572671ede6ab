/*
 * Builds JDBC connection pools for two databases, dictionary and operation day, from factory beans
 * filled by property placeholders. Each MeldevexRawDataSourceFactory gets a driver, credentials, a
 * route URL, a default URL and a database suffix. Its default pool bean is then produced by
 * calling createMeldevexDefaultDataSource on that factory. For the dictionary database, a
 * MeldevexArtixcsRoutingDataSource is wired from that default pool, the same factory, the suffix
 * and the mongoTemplate bean. Only the checkout-test flag has a default value, so any other
 * missing key stops startup.
 */
package su.obvaza.meldevex.rest.configuration;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.mongodb.core.MongoOperations;

import su.obvaza.accounting.common.internal.MeldevexArtixcsRoutingDataSource;
import su.obvaza.accounting.common.internal.MeldevexRawDataSourceFactory;

/**
 * Connection settings for the dictionary and operation-day databases come from
 * meldevex-routing-connection.properties.
 */
@PropertySource("classpath:config/meldevex-routing-connection.properties")
@Configuration
public class RoutingContextConfig {

    @Bean(name = "dictionaryRawDataSourceFactory")
    public  MeldevexRawDataSourceFactory dictionaryRawDataSourceFactory(
            @Value("${meldevex.dictionary.mysql.driver}") String driverClass,
            @Value("${meldevex.dictionary.mysql.username}") String userName,
            @Value("${meldevex.dictionary.mysql.password}") String password,
            @Value("${meldevex.dictionary.mysql.url.route}") String routeUrl,
            @Value("${meldevex.dictionary.mysql.url.default}") String defaultUrl,
            @Value("${meldevex.dictionary.mysql.dbsuffix}") String dbsuffix
    )
    {
        // Settings are copied into the factory exactly as given, with no checks here. The pool
        // bean below obtains its connection pool from this factory.
        MeldevexRawDataSourceFactory meldevexRawDataSourceFactory = new MeldevexRawDataSourceFactory();
        meldevexRawDataSourceFactory.setDriverClass(driverClass);
        meldevexRawDataSourceFactory.setUserName(userName);
        meldevexRawDataSourceFactory.setPassword(password);
        meldevexRawDataSourceFactory.setRouteUrl(routeUrl);
        meldevexRawDataSourceFactory.setDefaultUrl(defaultUrl);
        meldevexRawDataSourceFactory.setDbsuffix(dbsuffix);
        return meldevexRawDataSourceFactory;
    }

    /**
     * There are two MeldevexRawDataSourceFactory beans and no qualifier here. The parameter name
     * must match the dictionary factory's bean name. The pool is closed at shutdown.
     */
    @Bean(name = "dictionaryDataSourceDefault", destroyMethod = "close")
    public  DataSource dictionaryDataSourceDefault(
            MeldevexRawDataSourceFactory dictionaryRawDataSourceFactory
    ) throws PropertyVetoException
    {
        return dictionaryRawDataSourceFactory.createMeldevexDefaultDataSource();
    }

    @Bean(name = "dictionaryRoutingDataSource")
    public MeldevexArtixcsRoutingDataSource dictionaryRoutingDataSource(
            @Qualifier("dictionaryDataSourceDefault") DataSource dictionaryDataSourceDefault,
            @Qualifier("dictionaryRawDataSourceFactory") MeldevexRawDataSourceFactory dictionaryRawDataSourceFactory,
            @Value("${meldevex.dictionary.mysql.dbsuffix}") String dbsuffix,
            @Qualifier("mongoTemplate") MongoOperations mongoTemplate
    )
    {
        // Both dependencies are taken by qualifier, and the dictionary suffix property is read
        // again, so the router and its factory hold the same suffix value. A MongoOperations bean
        // named mongoTemplate must exist.
        MeldevexArtixcsRoutingDataSource meldevexArtixcsRoutingDataSource = new MeldevexArtixcsRoutingDataSource();

        meldevexArtixcsRoutingDataSource.setDefaultTargetDataSource(dictionaryDataSourceDefault);
        meldevexArtixcsRoutingDataSource.setMeldevexRawDataSourceFactory(dictionaryRawDataSourceFactory);
        meldevexArtixcsRoutingDataSource.setDbsuffix(dbsuffix);
        meldevexArtixcsRoutingDataSource.setMongoOperations(mongoTemplate);
        return meldevexArtixcsRoutingDataSource;
    }

    @Bean(name = "operationDayRawDataSourceFactory")
    public  MeldevexRawDataSourceFactory operationDayRawDataSourceFactory(
            @Value("${meldevex.operationday.driver}") String driverClass,
            @Value("${meldevex.operationday.username}") String userName,
            @Value("${meldevex.operationday.password}") String password,
            @Value("${meldevex.operationday.url.route}") String routeUrl,
            @Value("${meldevex.operationday.url.default}") String defaultUrl,
            @Value("${meldevex.operationday.dbsuffix}") String dbsuffix
    ) {
        // Same setup as the dictionary factory, fed from the meldevex.operationday keys.
        MeldevexRawDataSourceFactory operationDayRawDataSourceFactory = new MeldevexRawDataSourceFactory();
        operationDayRawDataSourceFactory.setDriverClass(driverClass);
        operationDayRawDataSourceFactory.setUserName(userName);
        operationDayRawDataSourceFactory.setPassword(password);
        operationDayRawDataSourceFactory.setRouteUrl(routeUrl);
        operationDayRawDataSourceFactory.setDefaultUrl(defaultUrl);
        operationDayRawDataSourceFactory.setDbsuffix(dbsuffix);
        return operationDayRawDataSourceFactory;
    }



    @Bean(name = "operationDayDataSourceDefault", destroyMethod = "close")
    public DataSource operationDayDataSourceDefault(
            MeldevexRawDataSourceFactory operationDayRawDataSourceFactory, @Value("${meldevex.operationday.connection.testOnCheckOut: false}")boolean isTestConnectionOnCheckOut
    ) throws PropertyVetoException
    {
        // The parameter name picks the operation-day factory out of the two candidate beans, and
        // destroyMethod closes this pool at shutdown. The cast requires the factory to return a
        // c3p0 ComboPooledDataSource; any other type throws ClassCastException during startup.
        ComboPooledDataSource dataSource = (ComboPooledDataSource)operationDayRawDataSourceFactory.createMeldevexDefaultDataSource();
        // When the flag is true, c3p0 tests each connection as it is checked out of the pool, so a
        // dead connection is not handed out, at the cost of one test per checkout. The default of
        // false skips this test.
        dataSource.setTestConnectionOnCheckout(isTestConnectionOnCheckOut);
        return dataSource;
    }




}
