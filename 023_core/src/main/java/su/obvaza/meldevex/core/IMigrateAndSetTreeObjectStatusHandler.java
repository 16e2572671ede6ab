/*
 * Migrates data of one DBType from one tree node id to another and returns a boolean.
 */
package su.obvaza.meldevex.core;

public interface IMigrateAndSetTreeObjectStatusHandler {

    boolean startMigrate(String fromTreeNodeId, String toTreeNodeId, DBType dbType);
}
