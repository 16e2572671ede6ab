/*
 * Builds Guava loading caches keyed by a connection-settings id: on a miss each one reads the
 * settings from the repository, and each entry expires a fixed time after it is loaded. The two
 * client caches turn the settings into a LOGIC or ADMIN billing client. Its location list comes
 * from getLocations. The third cache parses the configured terminal ids into a map. Every getter
 * call builds a new, empty cache, so callers must keep the returned instance to get any reuse.
 */
package su.obvaza.meldevex.transfer.accounting;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import su.obvaza.accounting.rpc.logic.AbstractAccountingClient;
import su.obvaza.accounting.rpc.logic.AdminLogicClient;
import su.obvaza.accounting.rpc.logic.LocationNotFound;
import su.obvaza.accounting.rpc.logic.LogicClient;
import su.obvaza.meldevex.core.cashregistry.domain.AccountingConnectionInfo;
import su.obvaza.meldevex.core.cashregistry.repository.AccountingConnectionInfoRepository;

/**
 * Утилиты для кеширования подключений к биллингу.
 */
public class AccountingCacheUtils {

	/**
	 * Entries expire this many seconds after they are written, not after last access, so a
	 * repository change reaches callers within a minute.
	 */
	private static final int TIME_TO_LIVE_IN_SEC = 60;

	/**
	 * Тип соединения с биллингом.
	 */
	public enum TypeOfConnection {
		/**
		 * Кассовое подключение к биллингу по порту, настроечный параметр portLogic.
		 */
		LOGIC,
		/**
		 * Адмистрирующее подключение к биллингу по порту, настроечный параметр portAdmin.
		 */
		ADMIN
	}

	/**
	 * Each location is "host:port:timeout", with the port picked by type; e.g. host h, portLogic
	 * 9090, timeout 3000 under LOGIC gives "h:9090:3000". The primary comes first, then the
	 * alternatives in list order; alternatives of alternatives are not read.
	 */
	private static List<String> getLocations(AccountingConnectionInfo info, TypeOfConnection type) {
		List<String> locations = Lists.newArrayList();
		locations.add(
				new StringBuffer(info.getHost())
						.append(":")
						.append(type == TypeOfConnection.ADMIN ? info.getPortAdmin() : info.getPortLogic())
						.append(":")
						.append(info.getTimeout()).toString());
		if (CollectionUtils.isNotEmpty(info.getAlternativeConnections())) {
			for (AccountingConnectionInfo alternativeInfo : info.getAlternativeConnections()) {
				locations.add(
						new StringBuffer(alternativeInfo.getHost())
								.append(":")
								.append(type == TypeOfConnection.ADMIN ? alternativeInfo.getPortAdmin() : alternativeInfo.getPortLogic())
								.append(":")
								.append(alternativeInfo.getTimeout()).toString());
			}
		}
		return locations;
	}

	/**
	 * Returns AdminLogicClient for ADMIN and LogicClient otherwise. The casts in the cache loaders
	 * depend on this pairing. An id without connection settings throws LocationNotFound, which the
	 * cache passes on as the cause of its ExecutionException.
	 */
	private static AbstractAccountingClient<?> prepareCachedObject(
			AccountingConnectionInfoRepository repository, String key, TypeOfConnection type) throws LocationNotFound {
		if (key == null) {
			return null;
		}
		AccountingConnectionInfo info = repository.findOne(key);
		if (info == null) {
			throw new LocationNotFound();
		}
		List<String> locations = getLocations(info, type);
		AbstractAccountingClient<?> client = type == TypeOfConnection.ADMIN? new AdminLogicClient() : new LogicClient();
		client.setLocations(locations);
		return client;
	}

	/**
	 * Кеширование кассовых подключений к биллингу по идентификатору настроек подключения.
	 */
	public LoadingCache<String, LogicClient> getLogicCache(final AccountingConnectionInfoRepository accountingConnectionInfoRepository) {
		// Each call creates an independent cache, so two calls with the same repository do not
		// share clients.
		return CacheBuilder.newBuilder()
				.expireAfterWrite(TIME_TO_LIVE_IN_SEC, TimeUnit.SECONDS)
				.build(new CacheLoader<String, LogicClient>() {
					public LogicClient load(String key) throws Exception {
						return (LogicClient) prepareCachedObject(accountingConnectionInfoRepository, key, TypeOfConnection.LOGIC);
					}
				});
	}

	/**
	 * Кеширование администрирующих подключений к биллингу по идентификатору настроек подключения.
	 */
	public LoadingCache<String, AdminLogicClient> getLogicAdminCache(final AccountingConnectionInfoRepository accountingConnectionInfoRepository) {
		return CacheBuilder.newBuilder()
				.expireAfterWrite(TIME_TO_LIVE_IN_SEC, TimeUnit.SECONDS)
				.build(new CacheLoader<String, AdminLogicClient>() {
					public AdminLogicClient load(String key) throws Exception {
						return (AdminLogicClient) prepareCachedObject(accountingConnectionInfoRepository, key, TypeOfConnection.ADMIN);
					}
				});
	}

	/**
	 * Кеширование идентификаторов терминалов по типу.
	 */
	public LoadingCache<String, Map<String, String>> getTerminalIdsCache(final AccountingConnectionInfoRepository accountingConnectionInfoRepository) {
		return CacheBuilder.newBuilder()
				.expireAfterWrite(TIME_TO_LIVE_IN_SEC, TimeUnit.SECONDS)
				.build(new CacheLoader<String, Map<String, String>>() {
					public Map<String, String> load(String key) throws Exception {
						if (key == null) {
							return Collections.emptyMap();
						}
						AccountingConnectionInfo info = accountingConnectionInfoRepository.findOne(key);
						// Unlike the client caches, missing settings or an empty terminal list
						// yield an empty map instead of an exception.
						if (info == null || CollectionUtils.isEmpty(info.getTerminalIds())) {
							return Collections.emptyMap();
						}
						Map<String, String> terminalIds = Maps.newHashMapWithExpectedSize(info.getTerminalIds().size());
						for (String terminalId : info.getTerminalIds()) {
							// An entry with a colon splits into key and value, e.g. "pay:T17" maps
							// "pay" to "T17", and any further colon-separated parts are dropped.
							// An entry without one goes under the SINGLE key. A repeated key keeps
							// the later entry.
							if (StringUtils.contains(terminalId, ':')) {
								String[] items = terminalId.split(":");
								terminalIds.put(items[0], items[1]);
							} else {
								terminalIds.put(TerminalUtils.SINGLE, terminalId);
							}
						}
						// The cached map is immutable, so callers sharing the same entry cannot
						// change it.
						return ImmutableMap.copyOf(terminalIds);
				}
			});
	}
}
