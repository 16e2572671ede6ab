/*
 * Performs database creation followed by migration for one tree object as a Runnable run on the
 * migration handler's pool. Two tasks are equal when their treeObjectId and dbType match, whatever
 * their clusterId, which lets the handler detect duplicate queued work.
 */
package su.obvaza.meldevex.migrate;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.DBType;
import su.obvaza.migration.Migration;
import su.obvaza.migration.MigrationException;

@Getter
@Setter
@EqualsAndHashCode(of = {"treeObjectId", "dbType"})
public class MigrateAndSetTreeObjectStatusTask implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(MigrateAndSetTreeObjectStatusTask.class);

    private String treeObjectId;
    private String clusterId;
    private DBType dbType;

    @Autowired
    private Migration migration;

    @Override
    public void run() {
        try{
            // The database is created before it is migrated; if createDB throws, migrateDB is not
            // attempted.
            migration.createDB(dbType, treeObjectId, clusterId);
            migration.migrateDB(dbType, treeObjectId, clusterId);
        } catch (MigrationException e) {
             log.error("Can't migrate object {}", treeObjectId);
             log.error(e.getMessage(), e);
             // The checked MigrationException is wrapped as unchecked because run cannot declare
             // it; it ends this task on the pool thread and does not reach startMigrate's caller.
             throw new MigrateException(e);
        }
    }
}
