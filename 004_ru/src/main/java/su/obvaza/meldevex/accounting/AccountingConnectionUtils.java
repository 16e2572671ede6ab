/*
 * Builds accounting RPC clients of logic or admin type from stored connection info, either
 * directly or through Guava caches keyed by account id. Every path ends in getClient. There,
 * getLocations turns the primary connection and each alternative into host:port:timeout strings,
 * and a new client of the requested type receives that list. The cache loaders look up the info by
 * account id and pass no timeout override, so stored timeouts apply.
 */
package su.obvaza.meldevex.accounting;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;

import su.obvaza.accounting.rpc.logic.AbstractAccountingClient;
import su.obvaza.accounting.rpc.logic.AdminLogicClient;
import su.obvaza.accounting.rpc.logic.LogicClient;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;

public abstract class AccountingConnectionUtils {

    /**
     * A cached client expires this many seconds after it is loaded and is rebuilt from fresh
     * repository data on its next access.
     */
    private static final int TIME_TO_LIVE_IN_SEC = 60;

    /**
     * Chooses both the port written into each location and the client class that is created.
     */
    public enum TypeOfConnection {
        LOGIC, ADMIN
    }

    /**
     * Each call builds a new, separate cache, so lookups are only saved if the returned instance
     * is kept and reused.
     */
    public static LoadingCache<String, LogicClient> getLogicCache(final AccountingConnectionInfoRepository accountingConnectionInfoRepository) {
        return CacheBuilder.newBuilder().expireAfterWrite(TIME_TO_LIVE_IN_SEC, TimeUnit.SECONDS)
                .build(new CacheLoader<String, LogicClient>() {
                    @Override
                    public LogicClient load(String accountId) throws Exception {
                        // For an account missing from the repository the loader returns null, and
                        // Guava's get then throws InvalidCacheLoadException instead of caching it.
                        return (LogicClient) prepareCachedObject(accountingConnectionInfoRepository, accountId, TypeOfConnection.LOGIC);
                    }
                });
    }

    /**
     * Works like getLogicCache but yields admin clients whose locations use the admin port.
     */
    public static LoadingCache<String, AdminLogicClient> getAdminLogicClientCache(final AccountingConnectionInfoRepository accountingConnectionInfoRepository) {
        return CacheBuilder.newBuilder().expireAfterWrite(TIME_TO_LIVE_IN_SEC, TimeUnit.SECONDS)
                .build(new CacheLoader<String, AdminLogicClient>() {
                    @Override
                    public AdminLogicClient load(final String accountId) throws Exception {
                        return (AdminLogicClient) prepareCachedObject(accountingConnectionInfoRepository, accountId, TypeOfConnection.ADMIN);
                    }
                });
    }

    public static AdminLogicClient getAdminLogicClient(AccountingConnectionInfo accountingConnectionInfo) {
        // A null timeout makes getLocations use each connection's own stored timeout.
        return getAdminLogicClient(accountingConnectionInfo, null);
    }

    public static AdminLogicClient getAdminLogicClient(AccountingConnectionInfo accountingConnectionInfo, Long requestTimeout) {
        return (AdminLogicClient) getClient(accountingConnectionInfo, TypeOfConnection.ADMIN, requestTimeout);
    }

    public static LogicClient getLogicClient(AccountingConnectionInfo accountingConnectionInfo) {
        return getLogicClient(accountingConnectionInfo, null);
    }

    public static LogicClient getLogicClient(AccountingConnectionInfo accountingConnectionInfo, Long requestTimeout) {
        return (LogicClient) getClient(accountingConnectionInfo, TypeOfConnection.LOGIC, requestTimeout);
    }

    public static List<String> getLocations(AccountingConnectionInfo accountingConnectionInfo, TypeOfConnection typeOfConnection, Long requestTimeout) {
        List<String> locations = Lists.newArrayList();
        // For example, host h with logic port 9000 and stored timeout 30 gives h:9000:30 when
        // requestTimeout is null, and h:9000:5 when requestTimeout is 5.
        locations.add(new StringBuffer(accountingConnectionInfo.getHost())
                .append(":")
                .append(typeOfConnection == TypeOfConnection.ADMIN ? accountingConnectionInfo.getPortAdmin() : accountingConnectionInfo.getPortLogic())
                .append(":")
                .append(requestTimeout == null ? accountingConnectionInfo.getTimeout() : requestTimeout)
                .toString());
        // Alternatives follow the primary in list order, and a request timeout overrides their
        // timeouts as well. A null or empty list leaves only the primary.
        if (CollectionUtils.isNotEmpty(accountingConnectionInfo.getAlternativeConnections())) {
            for (AccountingConnectionInfo alternativeConnectionInfo : accountingConnectionInfo.getAlternativeConnections()) {
                locations.add(new StringBuffer(alternativeConnectionInfo.getHost())
                        .append(":")
                        .append(typeOfConnection == TypeOfConnection.ADMIN ? alternativeConnectionInfo.getPortAdmin() : alternativeConnectionInfo.getPortLogic())
                        .append(":")
                        .append(requestTimeout == null ? alternativeConnectionInfo.getTimeout() : requestTimeout)
                        .toString());
            }
        }
        return locations;
    }

    private static AbstractAccountingClient<?> getClient(AccountingConnectionInfo accountingConnectionInfo, TypeOfConnection typeOfConnection, Long requestTimeout) {
        List<String> locations = getLocations(accountingConnectionInfo, typeOfConnection, requestTimeout);
        // The created class follows the connection type, which keeps the casts in the public
        // getters and the cache loaders consistent.
        AbstractAccountingClient<?> client = typeOfConnection == TypeOfConnection.ADMIN ? new AdminLogicClient() : new LogicClient();
        client.setLocations(locations);
        return client;
    }

    private static AbstractAccountingClient<?> prepareCachedObject(AccountingConnectionInfoRepository accountingConnectionInfoRepository, String accountId, TypeOfConnection typeOfConnection) {
        // A null id or an account absent from the repository yields null rather than a client.
        if (accountId == null) {
            return null;
        }
        AccountingConnectionInfo accountingConnectionInfo = accountingConnectionInfoRepository.findOne(accountId);
        if (accountingConnectionInfo == null) {
            return null;
        }
        return getClient(accountingConnectionInfo, typeOfConnection, null);
    }

}
