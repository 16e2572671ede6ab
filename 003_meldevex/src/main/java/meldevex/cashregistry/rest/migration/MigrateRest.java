/*
 * Runs migrations by delegating each call to the remote client's migration endpoint, fetching the
 * client from the injected IClientGetter each time. The void migrate methods catch
 * HttpServerErrorException and hand it to the inherited handingException, which always throws
 * MigrationException, so a 5xx reply surfaces as that checked exception. The boolean methods,
 * getProgress and fileMigrateVersion have no catch, so their server errors reach the caller as an
 * unchecked HttpServerErrorException.
 */
package meldevex.cashregistry.rest.migration;

import org.apache.commons.lang3.NotImplementedException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.web.client.HttpServerErrorException;

import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.migration.Migrate;
import su.obvaza.migration.MigrationException;
import su.obvaza.migration.MigrationStatus;

@Repository
public class MigrateRest extends AbstractMigrationRest implements Migrate {

    @Autowired
    private IClientGetter clientGetter;

    @Override
    public void migrateFull() throws MigrationException {
        try {
            // The full migration maps to the remote call named migrate.
            clientGetter.getClient().getMigration().migrate();
        } catch (HttpServerErrorException exception) {
            // handingException always throws, so this catch never falls through to a normal
            // return.
            handingException(exception);
        }
    }

    @Override
    public void migrateInner() throws MigrationException {
        try {
            clientGetter.getClient().getMigration().migrateInner();
        } catch (HttpServerErrorException exception) {
            handingException(exception);
        }
    }

    @Override
    public void migrateAll(DBType dbType) throws MigrationException {
        try {
            // The database type is forwarded as is; this overload sends no cluster id, while the
            // next overload passes one along.
            clientGetter.getClient().getMigration().migrateAll(dbType);
        } catch (HttpServerErrorException exception) {
            handingException(exception);
        }
    }

    @Override
    public void migrateAll(DBType dbType, String clusterId) throws MigrationException {
        try {
            clientGetter.getClient().getMigration().migrateAll(dbType, clusterId);
        } catch (HttpServerErrorException exception) {
            handingException(exception);
        }
    }

    @Override
    public void migrateStore(DBType dbType, String storeId, String clusterId) throws MigrationException {
        try {
            // Store id and cluster id are passed straight through with the database type; no
            // checks are made here, so empty or null values reach the remote side.
            clientGetter.getClient().getMigration().migrateStore(dbType, storeId, clusterId);
        } catch (HttpServerErrorException exception) {
            handingException(exception);
        }
    }

    @Override
    public void migrateStores(DBType dbType) throws MigrationException {
        try {
            clientGetter.getClient().getMigration().migrateStores(dbType);
        } catch (HttpServerErrorException exception) {
            handingException(exception);
        }
    }

    @Override
    public void migrateStores(DBType dbType, String clusterId) throws MigrationException {
        try {
            clientGetter.getClient().getMigration().migrateStores(dbType, clusterId);
        } catch (HttpServerErrorException exception) {
            handingException(exception);
        }
    }

    @Override
    public boolean migrateDictionaries() {
        // Returns the remote boolean as is; a server error here is not converted to
        // MigrationException.
        return clientGetter.getClient().getMigration().migrateDictionaries();
    }

    @Override
    public boolean isMigrateDictionaries() {
        return clientGetter.getClient().getMigration().isMigrateDictionaries();
    }

    @Override
    public boolean migrateSales() {
        return clientGetter.getClient().getMigration().migrateSales();
    }

    @Override
    public boolean isMigrateSales() {
        return clientGetter.getClient().getMigration().isMigrateSales();
    }

    @Override
    public boolean migrateMongodb() {
        throw new NotImplementedException("");
    }


    @Override
    public MigrationStatus getProgress() {
        // Progress is read remotely on each call, so every poll makes one request.
        return clientGetter.getClient().getMigration().getProgress();
    }

    @Override
	public Integer fileMigrateVersion() {
		// Maps to the remote getFileMigrateVersion and returns its Integer unchanged.
		return clientGetter.getClient().getMigration().getFileMigrateVersion();
	}
}
