/*
 * Routes JDBC calls to per-cluster and per-shop connection pools, chosen by a key held per thread.
 * On startup, init builds a cached list of existing database names. fillDataSources then reads
 * clusters from MongoDB, creates and registers a pool for each cluster's "All" database, re-adds
 * known shop pools whose database still exists, and picks CLUSTER or SINGLE mode. Callers pick a
 * target with setDataSourceLookup, and determineCurrentLookupKey hands that key to the base class,
 * which selects the pool. An unknown cluster key makes resetDataSourceLookup close every pool and
 * rebuild the registry.
 */
package su.obvaza.accounting.common.internal;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/** Datasource with routing between clusters
 * @see #setDataSourceLookup(String)
 *
 */
public class MeldevexArtixcsRoutingDataSource extends AbstractRoutingDataSource implements MeldevexArtixcsRoutingDataSourceManager {

  private static final Logger log = LoggerFactory.getLogger(MeldevexArtixcsRoutingDataSource.class);

  public enum ServerMode {
    SINGLE, CLUSTER
  }

  /**
   * Becomes CLUSTER once at least one cluster with a non-empty id is registered, otherwise SINGLE;
   * only CLUSTER changes how the default key is routed.
   */
  private ServerMode serverMode = ServerMode.SINGLE;

  private String dbsuffix;

  /**
   * Holds the selection for the calling thread only; null is reported as "DEFAULT_DATA_SOURCE".
   */
  private final ThreadLocal<String> currentLookUp = new ThreadLocal<>();
  /**
   * Holds every registered routing key: a bare clusterId for cluster pools, or clusterId.shopId
   * for shop pools.
   */
  private final Set<String> lookups = Collections.synchronizedSet(new HashSet<>());
  /**
   * Holds known shop selections as (shopId, clusterId) pairs. They are kept across resets so
   * fillDataSources can rebuild their pools, and pruned when their database is gone.
   */
  private final Set<Map.Entry<String, String>> shopLookups = Collections.synchronizedSet(new HashSet<>());

  /**
   * Seconds the cached database-name list stays valid before the next read queries the server
   * again.
   */
  @Value("${su.obvaza.accounting.common.internal.get.new.database.names.duration:300}")
  private int getNewDatabaseNamesDuration;

  private MeldevexRawDataSourceFactory meldevexRawDataSourceFactory;

  private MongoOperations mongoOperations;


  private static final String STUB_KEY = "STUB_KEY";
  /**
   * Holds a single entry under STUB_KEY: the set of database names matching the suffix pattern.
   */
  private LoadingCache<String, Set<String>> databaseNames;

  /**
   * Keyed by lookup string and given to the base class as its target map; additions only become
   * routable after afterPropertiesSet re-resolves it.
   */
  private Map<Object, Object> dataSources = new ConcurrentHashMap<>();


  private DataSource createDataSource(String dbname, String clusterId) throws PropertyVetoException {
    // Cluster pools always pass shop id "All", which the factory uses only in its log line.
    return meldevexRawDataSourceFactory.createDataSource(dbname, clusterId, "All");
  }

  private static void createDB(Connection connection, String createDatabaseTemplate, String dbNameSuffix, String clusterId) throws SQLException {

    try (Statement statement = connection.createStatement()) {
      // With clusterId "c1" and suffix "_accAll", the MySQL template becomes create database if
      // not exists `c1_accAll` character set 'utf8'.
      String sql = StringUtils.replaceEach(createDatabaseTemplate, new String[]{"${dbNameSuffix}", "${clusterId}"}, new String[]{dbNameSuffix, clusterId});
      log.trace("create DB sql={}", sql);
      statement.execute(sql);
    }

  }

  @PostConstruct
  protected void init() throws PropertyVetoException, SQLException {
    log.info("MeldevexArtixcsRoutingDataSource init begin...");
    // Built before fillDataSources runs, since filling reads this cache.
    databaseNames = CacheBuilder.newBuilder()
      .expireAfterWrite(getNewDatabaseNamesDuration, TimeUnit.SECONDS)
      .build(new CacheLoader<String, Set<String>>() {
        @Override
        public Set<String> load(String key) throws Exception {
          // Queries over the shared server-level connection, not over a per-database pool.
          JdbcTemplate template = new JdbcTemplate(meldevexRawDataSourceFactory.createBasicDataSource());
          Set<String> dbNames = new HashSet<>();
          // The template's db_suffix placeholder becomes the configured suffix, so the suffix
          // "_acc" gives the LIKE pattern '%_acc%'.
          template.query(meldevexRawDataSourceFactory.getShowDatabasesNameLikesSql().replace("db_suffix", dbsuffix), new RowCallbackHandler() {
              @Override
              public void processRow(ResultSet rs) throws SQLException {
                dbNames.add(rs.getString(1));
              }
            }
          );
          return dbNames;
        }
      });
    fillDataSources();
    log.info("MeldevexArtixcsRoutingDataSource init end.");
  }

  /**
   * Ensures the cluster's "All" database exists; the statement does nothing when it already
   * exists. Failures are logged and rethrown.
   */
  private void createDatabase(String clusterId) throws SQLException {
    Assert.notNull("ClusterId can't be null", clusterId);
    try (Connection connection = meldevexRawDataSourceFactory.createBasicDataSource().getConnection()) {
      // "All" is appended so the created name matches the database the cluster pool in
      // fillDataSources connects to.
      createDB(connection, meldevexRawDataSourceFactory.getCreateDatabaseTemplate(), dbsuffix + "All", clusterId);
    } catch (SQLException e) {
      log.error("Can't create database: ", e);
      throw e;
    }
  }

  private void fillDataSources() throws PropertyVetoException, SQLException {
    log.info("Get list of avaliable bases...");
    try {
      boolean clustersFound = false;
      List<Cluster> clusters = mongoOperations.findAll(Cluster.class);
      if (!CollectionUtils.isEmpty(clusters)) {
        log.info("found {} clusters", clusters.size());
        log.info("Avaliable databases: {}", databaseNames.get(STUB_KEY));
        for (Cluster cluster : clusters) {
          // Clusters with an empty id are skipped and do not count toward CLUSTER mode.
          if (StringUtils.isNotEmpty(cluster.getClusterId())) {
            log.info("Check cluster {}:{}", cluster.getClusterId(), cluster.getTitle());
            // With cluster "c1" and suffix "_acc", the pool targets database "c1_accAll" under
            // lookup key "c1".
            DataSource dataSource = createDataSource(cluster.getClusterId() + dbsuffix + "All", cluster.getClusterId());
            createDatabase(cluster.getClusterId());
            dataSources.put(cluster.getClusterId(), dataSource);
            clustersFound = true;
            lookups.add(cluster.getClusterId());
          }
        }
      }
      // Failed entries are collected and removed after forEach, because a HashSet cannot be
      // changed while it is being iterated.
      List<Map.Entry<String, String>> notFindedShopLookups = Lists.newArrayList();
      shopLookups.forEach(shopLookup -> {
        log.info("Check cluster {} and shop {}", shopLookup.getValue(), shopLookup.getKey());
        // The shop database name is clusterId + suffix + shopId, e.g. "c1_acc42", registered under
        // key "c1.42".
        String databaseName = shopLookup.getValue() + dbsuffix + shopLookup.getKey();
        try {
          // Existence is checked against the cached list, which can be up to
          // getNewDatabaseNamesDuration seconds old.
          if (databaseNames.get(STUB_KEY).contains(databaseName)) {
            String curLookupStr = shopLookup.getValue() + "." + shopLookup.getKey();
            dataSources.put(curLookupStr, meldevexRawDataSourceFactory.createDataSource(databaseName, shopLookup.getValue(), shopLookup.getKey()));
            lookups.add(curLookupStr);
          } else {
            log.warn("Database {} not found in DBMS!!!", databaseName);
            notFindedShopLookups.add(shopLookup);
          }
        } catch (ExecutionException | PropertyVetoException e) {
          log.error("Error while create meldevex datasource with shopId: {} and clusterId: {}", shopLookup.getKey(), shopLookup.getValue());
          notFindedShopLookups.add(shopLookup);
        }
      });
      for (Map.Entry<String, String> lookup : notFindedShopLookups) {
        shopLookups.remove(lookup);
      }
      if (clustersFound) {
        // Takes the first key in HashSet order, so which pool becomes this thread's selection is
        // not fixed.
        currentLookUp.set(new ArrayList<>(lookups).stream().findFirst().orElseThrow(RuntimeException::new));
        serverMode = ServerMode.CLUSTER;
      } else {
        // With no clusters, the database for an empty cluster id, i.e. suffix + "All", is created
        // instead.
        createDatabase("");
        serverMode = ServerMode.SINGLE;
      }
    } catch (ExecutionException e) {
      log.error(e.getMessage(), e);
      throw new IllegalStateException(e);
    }
    // Passes the same map instance, so later puts are seen once afterPropertiesSet runs again.
    setTargetDataSources(dataSources);
  }


  /**
   * In CLUSTER mode the default key has no pool in dataSources, so the first registered key is
   * substituted and the caller's stack is logged. In SINGLE mode the default key is returned
   * unchanged for the base class to resolve.
   */
  @Override
  protected Object determineCurrentLookupKey() {
    String lookup = getCurrentLookup();
    if ("DEFAULT_DATA_SOURCE".equals(lookup) && serverMode == ServerMode.CLUSTER) {
      lookup = new ArrayList<>(lookups).stream().findFirst().orElseThrow(RuntimeException::new);
      log.warn("Use null lookup on cluster mode! Set {} lookup forcibly", lookup);
      log.warn("{}", StringUtils.join(Thread.currentThread().getStackTrace(), "\nat "));
    }
    return lookup;
  }

  /**
   * The default key clears this thread's selection. A non-empty key without a dot is treated as a
   * cluster id: if unknown, all pools are rebuilt once, and the call throws
   * WrongAccountingClusterException if the key is still unknown. Keys with a dot, and empty or
   * null keys, are stored without checks.
   */
  @Override
  public void setDataSourceLookup(String lookup) throws WrongAccountingClusterException {
    log.info("set {} datasource with lookup", lookup);
    if ("DEFAULT_DATA_SOURCE".equals(lookup)) {
      currentLookUp.set(null);
    } else {
      if (StringUtils.isNotEmpty(lookup) &&
        !lookup.contains(".") && !lookups.contains(lookup)) {// need update data sources
        resetDataSourceLookup();
        if (!lookups.contains(lookup)) {
          throw new WrongAccountingClusterException(lookup);
        }
      }
      currentLookUp.set(lookup);
    }
  }

  @Override
  public void setDataSourceLookup(String clusterId, String shopId) throws WrongAccountingClusterException {
    // Shop id "All" means the cluster pool itself.
    if ("All".equals(shopId)) {
      setDataSourceLookup(clusterId);
      return;
    }
    // A null cluster id is treated as empty, so shop "42" gets key ".42".
    String notNullClusterId = clusterId == null ? "" : clusterId;
    Map.Entry<String, String> curLookup = new AbstractMap.SimpleEntry<>(shopId, notNullClusterId);
    String curLookupStr = notNullClusterId + "." + shopId;
    if (!shopLookups.contains(curLookup)) {
      String databaseName = notNullClusterId + dbsuffix + shopId;
      try {
        if (databaseNames.get(STUB_KEY).contains(databaseName)) {
          dataSources.put(curLookupStr, meldevexRawDataSourceFactory.createDataSource(databaseName, notNullClusterId, shopId));
          // Re-resolves the target map so the new pool is routable before its key is published in
          // the sets below.
          afterPropertiesSet();
          shopLookups.add(curLookup);
          lookups.add(curLookupStr);
        }
      } catch (PropertyVetoException | ExecutionException e) {
        log.error("Error while create meldevex datasource with shopId: {} and clusterId: {}", shopId, notNullClusterId);
      }
      if (!shopLookups.contains(curLookup)) {
        // Message is shopId and clusterId joined with no separator, e.g. "42c1".
        throw new WrongAccountingClusterException(StringUtils.join(
          new String[]{curLookup.getKey(), curLookup.getValue()}
        ));
      }
    }
    // The key contains a dot, so this call skips the cluster refresh.
    setDataSourceLookup(curLookupStr);
  }

  @Override
  public List<String> getLookups() {
    return new ArrayList<>(lookups);
  }

  @Override
  public String getCurrentLookup() {
    // Null means no selection was made.
    if (currentLookUp.get() == null) {
      return "DEFAULT_DATA_SOURCE";
    }
    return currentLookUp.get();
  }

  /**
   * Synchronized so only one rebuild runs at a time. Closes every current pool, drops all keys and
   * pools, forces a fresh name read, then refills as at startup; any failure is rethrown as
   * IllegalStateException.
   */
  @Override
  public synchronized boolean resetDataSourceLookup() {
    try {
      // Each key is selected on this thread so determineTargetDataSource returns its pool. Every
      // key is already registered, so these calls never start a nested reset.
      for (String lookup : new ArrayList<>(lookups)) {
        setDataSourceLookup(lookup);
        DataSource ds = determineTargetDataSource();
        if (ds instanceof ComboPooledDataSource) {
          ((ComboPooledDataSource)ds).resetPoolManager(true);
          ((ComboPooledDataSource)ds).close();
        }
      }
      lookups.clear();
      dataSources.clear();
      // Forces the next read to query the server, so databases created since the last read are
      // seen.
      databaseNames.invalidateAll();
      fillDataSources();
      // The rebuilt map only becomes routable here.
      afterPropertiesSet();
      return true;
    } catch (Exception e) {
      log.error("Cann't reset datasourcesLookups: ", e);
      throw new IllegalStateException(e);
    }
  }

  /***
   * Set applications database suffix
   */
  public void setDbsuffix(String dbsuffix) {
    this.dbsuffix = dbsuffix;
  }

  public String getDbsuffix() {
    return dbsuffix;
  }

  public void setMeldevexRawDataSourceFactory(MeldevexRawDataSourceFactory meldevexRawDataSourceFactory) {
    this.meldevexRawDataSourceFactory = meldevexRawDataSourceFactory;
  }

  public MeldevexRawDataSourceFactory getMeldevexRawDataSourceFactory() {
    return meldevexRawDataSourceFactory;
  }

  public void setMongoOperations(MongoOperations mongoOperations) {
    this.mongoOperations = mongoOperations;
  }
}
