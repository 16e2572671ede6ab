/*
 * Declares locking and unlocking of one exchange by id, each returning a boolean.
 */
package su.obvaza.meldevex.lock;

public interface LockExchangeDBMigration {
	public boolean lock(String id);

	public boolean unlock(String id);
}
