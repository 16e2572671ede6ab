package su.obvaza.routing.connection;

/**
 * Returns SQL as text so each implementation can supply its own query.
 */
public interface ConnectionRawQueries {
  /**
   * SQL Query for determining migration version of database.
   *
   * @return SQL query that selects migration version of db.
   *
   */
  String getMigrateVersionSql();
}
