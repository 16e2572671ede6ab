/*
 * Declares locking and unlocking of exchanges by id or id array, lock-info queries, and release of
 * all server-held locks.
 */
package su.obvaza.meldevex.lock;

import java.util.List;

public interface LockExchangeService {
	public List<LockInfo> getLockInfos();

	public LockInfo getLockInfo(String id);

	public boolean lock(String id);

	public boolean unlock(String id);

	public boolean lock(String[] ids);

	public boolean unlock(String[] ids);

	public boolean unlockAllServerLocks();
}
