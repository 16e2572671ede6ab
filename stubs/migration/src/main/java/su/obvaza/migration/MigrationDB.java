// Stand-in for the outside migration library su.obvaza.migration (no registry serves it): only the members the project calls.
package su.obvaza.migration;

import java.util.Map;

import javax.sql.DataSource;

public interface MigrationDB {

    /**
     * Applies a changelog. The parameters are handed to the changelog; returns whether any
     * change set was due.
     */
    boolean migrate(DataSource dataSource, Map<String, String> parameters) throws MigrationException;
}
