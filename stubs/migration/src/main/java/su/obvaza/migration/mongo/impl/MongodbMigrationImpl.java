// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration.mongo.impl;

import com.github.mongobee.Mongobee;
import com.github.mongobee.exception.MongobeeException;

import java.util.Map;

import javax.sql.DataSource;

import lombok.Setter;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.migration.MigrationDB;
import su.obvaza.migration.MigrationException;

/**
 * Runs the Mongo change sets (package su.obvaza.migration.mongo.changeset) through Mongobee. The
 * SQL arguments are not used.
 */
@Setter
public class MongodbMigrationImpl implements MigrationDB {

    private Mongobee mongobee;
    private MigrationMongoTemplate migrationMongoTemplate;
    private SettingsHolder settingsHolder;

    @Override
    public boolean migrate(DataSource dataSource, Map<String, String> parameters) throws MigrationException {
        try {
            mongobee.execute();
            return true;
        } catch (MongobeeException e) {
            throw new MigrationException(e);
        }
    }
}
