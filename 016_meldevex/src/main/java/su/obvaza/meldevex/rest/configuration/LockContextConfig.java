/*
 * Builds the dictionary-exchange lock chain: the DataSource of the settings connection manager
 * becomes the bean dataSource, a database lock implementation is built on it with LockedBy.SERVER,
 * and that implementation is set into lockExchangeServiceDictionaries. Spring creates them in that
 * order because each one is a parameter of the next.
 */
package su.obvaza.meldevex.rest.configuration;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import su.obvaza.meldevex.connection.InnerConnectionManagerImpl;
import su.obvaza.meldevex.lock.LockedBy;
import su.obvaza.meldevex.lock.impl.LockExchangeDictionariesDBImpl;
import su.obvaza.meldevex.lock.impl.LockExchangeServiceImpl;

@Configuration
public class LockContextConfig {

    /**
     * Nothing new is created: the bean is whatever getDataSource() returns from the manager named
     * settingsConnectionManager, and every bean qualified with dataSource shares that same object.
     */
    @Bean(name = "dataSource")
    public DataSource dataSource(@Qualifier(value = "settingsConnectionManager")
                                         InnerConnectionManagerImpl settingsConnectionManager) {
        return settingsConnectionManager.getDataSource();
    }

    @Bean(name = "lockExchangeDictionariesDBImpl")
    public LockExchangeDictionariesDBImpl lockExchangeDictionariesDBImpl(
            @Qualifier(value = "dataSource") DataSource dataSource) {
        return new LockExchangeDictionariesDBImpl(LockedBy.SERVER, dataSource);
    }

    @Bean(name = "lockExchangeServiceDictionaries")
    public LockExchangeServiceImpl lockExchangeServiceDictionaries(
            @Qualifier(value = "lockExchangeDictionariesDBImpl") LockExchangeDictionariesDBImpl lockExchangeDictionariesDBImpl) {
        LockExchangeServiceImpl lockExchangeServiceImpl = new LockExchangeServiceImpl();
        lockExchangeServiceImpl.setLockExchange(lockExchangeDictionariesDBImpl);

        return lockExchangeServiceImpl;
    }
}
