/*
 * Builds and caches one pooled connection provider per cluster and shop pair, using a configured
 * URL template and driver. getConnectionProvider looks the pair up in a concurrent map and, on a
 * miss, creates the provider once. To do so, modifyConnectionString fills the template
 * placeholders through getDBHolderById, and the configured password in the URL is then replaced by
 * its URL-encoded form. The setters for url, driver and pool size must run before the first
 * lookup, because cached providers keep the values they were built with. The public accessors all
 * go through this cache, either for the inner database or for a whole cluster.
 */
package su.obvaza.meldevex.connection;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;

public class InnerConnectionManagerImpl implements InnerConnectionManager {
    /**
     * The key is the cluster id (null read as empty) joined to the shop id, so getDataSource()
     * uses key INNER and getDataSource("c1") uses key c1.
     */
    private final Map<String, OneConnectionProvider> connectionMap = new ConcurrentHashMap<>();
	private String url;
	private String driver;
    /**
     * Passed to each new provider, which adds 20 to it, so the default of 5 yields pools of 25.
     */
    private int connectionCount = 5;

    @Value("${mysql.password:CHANGE_ME}")
    private String mysqlPass;
    @Value("${postgresql.password:CHANGE_ME}")
    private String pgsqlPass;

    private static final Logger log = LoggerFactory
			.getLogger(InnerConnectionManagerImpl.class);

	protected OneConnectionProvider getConnectionProvider(String clusterId, String shopId) {
        OneConnectionProvider connectionProvider;
        connectionProvider = null;
        String surrogateId = StringUtils.defaultString(clusterId) + shopId;
        if (connectionMap.containsKey(surrogateId)) connectionProvider = connectionMap.get(surrogateId);

		if (connectionProvider == null) {
			// The map lookup above runs without a lock; on a miss, creation happens under a
			// class-wide lock through computeIfAbsent, so a key gets one provider even when
			// threads race.
			synchronized (InnerConnectionManager.class) {
                connectionProvider = connectionMap.computeIfAbsent(surrogateId, k -> {
					String currentUrl = InnerConnectionManagerImpl.this
							.modifyConnectionString(clusterId, shopId, url);
                    log.trace("put id:{},url:{}", k, currentUrl);
                    // the password inside the URL must be URL-encoded
                    String passwordString = driver.contains("mysql") ? mysqlPass : pgsqlPass;
                    try {
                        currentUrl = currentUrl.replace(passwordString, URLEncoder.encode(passwordString, StandardCharsets.UTF_8.name()));
                    } catch (UnsupportedEncodingException e) {
                        log.warn("Can not encode password for DB to URL param",e);
                    }
                    return new OneConnectionProvider(driver, currentUrl, connectionCount);
				});

			}
		}
		return connectionProvider;
	}



    private String modifyConnectionString(String clusterId, String id, String url) {
        log.trace("Create connection.id={}. Base url ={}", id, url);
        String resolvedId = getDBHolderById(id);
        String resolvedUrl = StringUtils.replaceEach(url, new String[]{"$clusterId$", "$storeId$"},
                new String[]{StringUtils.defaultString(clusterId), resolvedId});
        log.trace("modifier={}. Modified  url ={}", resolvedId, resolvedUrl);
		return resolvedUrl;
	}

	@Override
	public String getDBHolderById(String id) {
        if (id == null) {
            throw new IllegalArgumentException("id is null");
        }

        // INNER matches in any case and maps to _struct; $$all$$ exactly, or ALL in any case, maps
        // to All; any other id, including empty, is returned unchanged.
        String resolvedId;
        if (INNER.equalsIgnoreCase(id)) {
            resolvedId = INNER_HOLDER;
        } else {
            resolvedId = ("$$all$$".equals(id) || ALL.equalsIgnoreCase(id)) ? ALL_HOLDER : id;
        }
        return resolvedId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return getConnectionProvider("", INNER).getConnection();
    }

	@Override
	public DataSource getDataSource() {
		return getConnectionProvider("", INNER).getDataSource();
	}

    @Override
    public DataSource getDataSource(String clusterId) {
        // Passes an empty shop id, so $storeId$ becomes empty and the cache key is the cluster id
        // alone.
        return getConnectionProvider(clusterId, "").getDataSource();
    }
}
