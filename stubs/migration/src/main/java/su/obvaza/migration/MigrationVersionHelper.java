// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

public final class MigrationVersionHelper {

    private static final Logger log = LoggerFactory.getLogger(MigrationVersionHelper.class);

    private MigrationVersionHelper() {
    }

    /**
     * Version written by the version changelog into the migrate_version table of database dbName;
     * 0 when the database, the table or the row is missing.
     */
    public static int getMigrationVersion(DataSource dataSource, String dbName, String repositoryId, boolean isPsql) {
        String query = "SELECT `version` FROM `" + dbName + "`.`migrate_version` WHERE `repository_id` = ?";
        try {
            Integer version = new JdbcTemplate(dataSource)
                    .queryForObject(isPsql ? query.replace('`', '"') : query, Integer.class, repositoryId);
            return version == null ? 0 : version;
        } catch (DataAccessException e) {
            log.warn("Can't get migration version for {}. {}", dbName, e.getMessage());
            return 0;
        }
    }
}
