/*
 * Builds the JDBC pools the routing data source uses: a c3p0 pool per routed database, a c3p0
 * default pool on its own URL, and one shared dbcp connection to the server without a database for
 * admin queries. postConstruct picks MySQL or MSSQL from the driver class. That choice sets the
 * idle-test period, the URL ending and the SQL templates. The setters must supply driver,
 * credentials and URLs before postConstruct runs.
 */
package su.obvaza.accounting.common.internal;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.PostConstruct;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.util.Assert;

public class MeldevexRawDataSourceFactory {

  /**
   * c3p0 checkout timeout in milliseconds: how long a caller waits for a pooled connection before
   * getting an error.
   */
  @Value("${su.obvaza.accounting.common.internal.meldevex.raw.data.source.factory.database.connection.checkout.timeout:10000}")
  private int databaseConnectionCheckoutTimeout; // database connection timeout 10 sec

  private static final Logger log = LoggerFactory.getLogger(MeldevexRawDataSourceFactory.class);

  private String driverClass;
  private String userName;
  private String password;
  private String routeUrl;
  private String defaultUrl;
  private String dbsuffix;

  /**
   * Seconds an idle connection is kept: the max idle time for routed pools, and for excess
   * connections in the default pool.
   */
  @Value("${meldevex.dictionary.mysql.maxLifeTimeSleepingConnection:30}")
  private Integer maxLifeTimeSleepingConnection;
  @Value("${meldevex.dictionary.mysql.maxRetainedNumberDefaultConnections:3}")
  private Integer maxRetainedNumberDefaultConnections;

  private SqlServerType sqlServerType;
  private static final int DATABASE_WAIT_TIMEOUT_NOT_SET_YET = -1;
  /**
   * Static, so the value is shared by every factory instance; -1 means the server has not been
   * asked yet.
   */
  private static final AtomicInteger DATABASE_WAIT_TIMEOUT = new AtomicInteger(DATABASE_WAIT_TIMEOUT_NOT_SET_YET);

  private BasicDataSource basicDataSource;

  @PostConstruct
  private void postConstruct(){
    // Any driver class name containing "mysql" selects MYSQL; every other driver is treated as
    // MSSQL.
    sqlServerType = driverClass.contains("mysql") ? SqlServerType.MYSQL : SqlServerType.MSSQL;
  }

  /**
   * Returns the seconds used as c3p0's idle-connection test period. For MySQL it reads the
   * server's wait_timeout the first time and keeps it. For other servers it stores and returns a
   * fixed 3600.
   */
  private int getDatabaseWaitTimeout() {
    if (sqlServerType == SqlServerType.MYSQL && DATABASE_WAIT_TIMEOUT.get() == DATABASE_WAIT_TIMEOUT_NOT_SET_YET) {
      synchronized (this){
        Integer waitTimeout = new JdbcTemplate(createBasicDataSource())
        .queryForObject("SHOW GLOBAL VARIABLES LIKE \"wait_timeout\"",
        new RowMapper<Integer>() {
          @Override
          public Integer mapRow(ResultSet rs, int rowNum) throws SQLException {
            // Column 2 of the SHOW VARIABLES row is the value; column 1 is the variable name.
            return rs.getInt(2);
          }
        }
        );
        Assert.notNull(waitTimeout, "Can't get sql database wait timeout!");
        log.info("Wait timeout for database is: {}", waitTimeout);
        DATABASE_WAIT_TIMEOUT.set(waitTimeout);
      }
    }
    else if (sqlServerType != SqlServerType.MYSQL) {
      DATABASE_WAIT_TIMEOUT.set(60 * 60);
    }
    return DATABASE_WAIT_TIMEOUT.get();
  }

  public DataSource createMeldevexDefaultDataSource() throws PropertyVetoException {
    ComboPooledDataSource dataSource = new ComboPooledDataSource();
    dataSource.setPreferredTestQuery("SELECT 1;");
    dataSource.setIdleConnectionTestPeriod(getDatabaseWaitTimeout());
    dataSource.setDriverClass(driverClass);
    dataSource.setJdbcUrl(defaultUrl);
    dataSource.setUser(userName);
    dataSource.setPassword(password);
    // Keeps this many connections open; maxIdleTimeExcessConnections lets only connections above
    // this minimum expire when idle.
    dataSource.setMinPoolSize(maxRetainedNumberDefaultConnections);
    dataSource.setMaxIdleTimeExcessConnections(maxLifeTimeSleepingConnection);
    dataSource.setCheckoutTimeout(databaseConnectionCheckoutTimeout);
    return dataSource;
  }

  public DataSource createDataSource(String dbname, String clusterId, String shopId) throws PropertyVetoException {
    ComboPooledDataSource comboPooledDataSource = new ComboPooledDataSource();
    comboPooledDataSource.setDriverClass(driverClass);
    comboPooledDataSource.setPreferredTestQuery("select 1;");
    // Must run before the URL is built: for MSSQL it sets the shared timeout to 3600, which is
    // then appended below.
    comboPooledDataSource.setIdleConnectionTestPeriod(getDatabaseWaitTimeout());
    comboPooledDataSource.setPassword(password);
    comboPooledDataSource.setUser(userName);
    // Routed pools start with no connections and can shrink back to none, so an unused database
    // holds no connections.
    comboPooledDataSource.setMinPoolSize(0);
    comboPooledDataSource.setInitialPoolSize(0);
    comboPooledDataSource.setMaxIdleTime(maxLifeTimeSleepingConnection);

    // %dbname% in the route URL is replaced by the target database name.
    String dataSourceString = routeUrl.replace("%dbname%",dbname);
    if(sqlServerType == SqlServerType.MSSQL){
      // For MSSQL this appends ";Connection Timeout=3600;".
      dataSourceString += ";Connection Timeout=" + DATABASE_WAIT_TIMEOUT.get() + ";";
    }
    comboPooledDataSource.setJdbcUrl(dataSourceString);

    log.info("for cluster {} and shop {} set datasource: {}", clusterId, shopId, dataSourceString);
    comboPooledDataSource.setCheckoutTimeout(databaseConnectionCheckoutTimeout);
    return comboPooledDataSource;
  }

  /**
   * Created once and then reused. The empty database name gives a server-level URL, used for
   * listing and creating databases.
   */
  public DataSource createBasicDataSource() {
    if (basicDataSource == null) {
      basicDataSource = new BasicDataSource();
      basicDataSource.setPassword(password);
      basicDataSource.setUsername(userName);
      // Each borrowed connection is first validated with SELECT 1.
      basicDataSource.setTestOnBorrow(true);
      basicDataSource.setValidationQuery("SELECT 1");
      basicDataSource.setDriverClassName(driverClass);
      basicDataSource.setUrl(routeUrl.replace("%dbname%",""));
    }
    return basicDataSource;
  }

  public String getDriverClass() {
    return driverClass;
  }

  public void setDriverClass(String driverClass) {
    this.driverClass = driverClass;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getRouteUrl() {
    return routeUrl;
  }

  public void setRouteUrl(String routeUrl) {
    this.routeUrl = routeUrl;
  }

  public String getDbsuffix() {
    return dbsuffix;
  }

  public void setDbsuffix(String dbsuffix) {
    this.dbsuffix = dbsuffix;
  }

  public String getDefaultUrl() {
    return defaultUrl;
  }

  public void setDefaultUrl(String defaultUrl) {
    this.defaultUrl = defaultUrl;
  }

  /**
   * Both template getters need postConstruct to have set sqlServerType.
   */
  public String getCreateDatabaseTemplate() {
    return sqlServerType.getCreateDatabaseTemplate();
  }

  public String getShowDatabasesNameLikesSql() {
    return sqlServerType.getShowDatabasesNameLikeTemplate();
  }
}
