/*
 * Lists the database kinds; formatDate picks its date pattern from these.
 */
package su.obvaza.meldevex.transfer;

public enum TypeConnection {
    MYSQL,
    MSSQL,
    POSTGRESQL
}
