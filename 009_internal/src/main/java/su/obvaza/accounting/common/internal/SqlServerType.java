/*
 * Supplies server-specific SQL: a LIKE query listing databases whose names contain the db_suffix
 * placeholder, and an idempotent create-database statement with placeholders the caller fills.
 */
package su.obvaza.accounting.common.internal;

public enum SqlServerType {
  MYSQL {
    @Override
    String getShowDatabasesNameLikeTemplate() {
      return "SHOW DATABASES LIKE \'%db_suffix%\'";
    }

    @Override
    String getCreateDatabaseTemplate() {
      return "create database if not exists `${clusterId}${dbNameSuffix}` character set 'utf8'";
    }
  },
  MSSQL {
    @Override
    String getShowDatabasesNameLikeTemplate() {
      return "select name from sys.databases where name like \'%db_suffix%\';";
    }

    @Override
    String getCreateDatabaseTemplate() {
      return "IF(db_id(N'${clusterId}${dbNameSuffix}') IS NULL) BEGIN CREATE DATABASE [${clusterId}${dbNameSuffix}] END;";
    }
  };

  /**
   * Package-private, so only classes in this package can fetch the templates.
   */
  abstract String getShowDatabasesNameLikeTemplate();
  abstract String getCreateDatabaseTemplate();
}
