/*
 * Starts data migrations on the server and reads their state back. The migrate methods issue
 * bodyless PUTs and choose their scope either through the path or through the dbtype, clusterid
 * and shopid query parameters. The dictionary and sales variants return the server's Boolean and
 * have matching GET checks, while getProgress and getFileMigrateVersion read status values.
 */
package su.obvaza.meldevex.rest.client;

import org.springframework.http.HttpMethod;
import su.obvaza.meldevex.core.DBType;
import su.obvaza.migration.MigrationStatus;

public class Migration {

    private final RestClient restClient;

    Migration(RestClient restClient) {
        this.restClient = restClient;
    }

    /**
     * Of the two fixed paths, this one uses migration/full and migrateInner uses
     * migration/mongodb. Both send no body and ignore the reply.
     */
    public void migrate() {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration/full");
    }

    public void migrateInner() {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration/mongodb");
    }

    /**
     * The DB type fills dbtype as a string. No clusterid or shopid is sent, so any narrowing of
     * scope is left to the server.
     */
    public void migrateAll(DBType dbType) {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration?dbtype={dbType}", dbType);
    }

    public void migrateAll(DBType dbType, String clusterId) {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration?dbtype={dbType}&clusterid={clusterId}", dbType, clusterId);
    }

    /**
     * shopid=All is a literal in the path, so this method always asks for every store.
     * migrateStore sends a real store id in its place.
     */
    public void migrateStores(DBType dbType) {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration?dbtype={dbType}&shopid=All", dbType);
    }

    public void migrateStores(DBType dbType, String clusterId) {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration?dbtype={dbType}&clusterid={clusterId}&shopid=All", dbType, clusterId);
    }

    /**
     * Placeholders are filled by position, so dbType, storeId and clusterId must be passed in the
     * order they appear in the query.
     */
    public void migrateStore(DBType dbType, String storeId, String clusterId) {
        restClient.call(HttpMethod.PUT, null, Void.class, "migration?dbtype={dbType}&shopid={storeId}&clusterid={clusterId}", dbType, storeId, clusterId);
    }

    /**
     * The Boolean reply is unboxed, so a response with no body throws a NullPointerException. The
     * same holds for isMigrateDictionaries, migrateSales and isMigrateSales.
     */
    public boolean migrateDictionaries() {
        return restClient.call(HttpMethod.PUT, null, Boolean.class, "migration/dictionaries");
    }

    public boolean isMigrateDictionaries() {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "migration/isMigrateDictionaries");
    }

    public boolean migrateSales() {
        return restClient.call(HttpMethod.PUT, null, Boolean.class, "migration/sales");
    }

    public boolean isMigrateSales() {
        return restClient.call(HttpMethod.GET, null, Boolean.class, "migration/isMigrateSales");
    }

    /**
     * Returns the MigrationStatus object from the server, or null when the reply has no body.
     */
    public MigrationStatus getProgress() {
        return restClient.call(HttpMethod.GET, null, MigrationStatus.class, "migration/progress");
    }

    public Integer getFileMigrateVersion() {
        return restClient.call(HttpMethod.GET, null, Integer.class, "migration/fileMigrateVersion");
    }
}
