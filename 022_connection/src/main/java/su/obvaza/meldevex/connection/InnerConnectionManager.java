/*
 * Extends the id lookup with serializable access to a default connection, a default data source
 * and a per-cluster data source.
 */
package su.obvaza.meldevex.connection;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public interface InnerConnectionManager extends ConnectionManager, Serializable{
	Connection getConnection() throws SQLException;
	DataSource getDataSource();
    DataSource  getDataSource(String clusterId);
}
