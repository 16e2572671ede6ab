/*
 * Declares three connection managers of the same class. Each has its own URL and driver keys, all
 * share one connection-count key, and the keys come from a properties file on the classpath.
 * Because the managers share a type, consumers must select one by bean name. If the properties
 * file is not on the classpath, @PropertySource fails context startup by default.
 */
package su.obvaza.meldevex.rest.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

import su.obvaza.meldevex.connection.InnerConnectionManagerImpl;

@Configuration
@PropertySource("classpath:config/connection-properties.properties")
public class ConnectionContextConfig {

    //Контекст для Подключений

    @Bean(name = "settingsConnectionManager")
    public InnerConnectionManagerImpl settingsConnectionManager(
            @Value("${urls.settings.url}") String url,
            @Value("${urls.settings.driver}") String driver,
            @Value("${connection.connectionCount}") int connectionCount) {
        // The managers are only configured through setters here. connectionCount comes from the
        // single key connection.connectionCount, so changing it changes all three managers at
        // once.
        InnerConnectionManagerImpl innerConnectionManagerImpl = new InnerConnectionManagerImpl();
        innerConnectionManagerImpl.setUrl(url);
        innerConnectionManagerImpl.setDriver(driver);
        innerConnectionManagerImpl.setConnectionCount(connectionCount);
        return innerConnectionManagerImpl;
    }

    /**
     * This manager reads urls.create.*, while the Postgre manager below reads
     * urls.create.postgre.*. The two can therefore point at different databases and drivers even
     * though both are create managers.
     */
    @Bean(name = "createConnectionManager")
    public InnerConnectionManagerImpl createConnectionManager(
            @Value("${urls.create.url}") String url,
            @Value("${urls.create.driver}") String driver,
            @Value("${connection.connectionCount}") int connectionCount) {
        InnerConnectionManagerImpl innerConnectionManagerImpl = new InnerConnectionManagerImpl();
        innerConnectionManagerImpl.setUrl(url);
        innerConnectionManagerImpl.setDriver(driver);
        innerConnectionManagerImpl.setConnectionCount(connectionCount);
        return innerConnectionManagerImpl;
    }

    /**
     * The URL and driver must agree with each other. The driver class named in
     * urls.create.postgre.driver has to be on the classpath for the URL it is paired with.
     */
    @Bean(name = "createPostgreConnectionManager")
    public InnerConnectionManagerImpl createPostgreConnectionManager(
            @Value("${urls.create.postgre.url}") String url,
            @Value("${urls.create.postgre.driver}") String driver,
            @Value("${connection.connectionCount}") int connectionCount) {
        InnerConnectionManagerImpl innerConnectionManagerImpl = new InnerConnectionManagerImpl();
        innerConnectionManagerImpl.setUrl(url);
        innerConnectionManagerImpl.setDriver(driver);
        innerConnectionManagerImpl.setConnectionCount(connectionCount);
        return innerConnectionManagerImpl;
    }
}
