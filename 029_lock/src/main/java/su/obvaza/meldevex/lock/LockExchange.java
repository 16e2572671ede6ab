package su.obvaza.meldevex.lock;

import java.util.List;

/**
 * Lock operations on exchanges keyed by id. Each single-id method has an array overload covering
 * several exchanges, and unlockHard sits beside unlock as a separate, forced way to remove a lock.
 */
public interface LockExchange {

	/**
	 * Заблокировать биржи
	 * 
	 * @param ids идентификатор бирж
	 * @return true в случае успешной блокировки каждой биржи
	 */
	public boolean lock(String[] ids);

	/**
	 * Заблокировать биржу
	 * 
	 * @param id идентификатор биржи
	 * @return true в случае успешной блокировки биржи
	 */
	public boolean lock(String id);

	/**
	 * Разблокировать биржи
	 * 
	 * @param ids идентификаторы бирж
	 * @return true в случае успешной разблокировки каждой биржи
	 */
	public boolean unlock(String[] ids);

	/**
	 * Разблокировать биржу
	 * 
	 * @param id идентификатор биржи
	 * @return true в случае успешной разблокировки биржи
	 */
	public boolean unlock(String id);

	/**
	 * Жесткое снятие блокировки
	 * 
	 * @param ids идентификаторы бирж
	 */
	public boolean unlockHard(String[] ids);

	/**
	 * Жесткое снятие блокировки
	 * 
	 * @param id идентификатор биржи
	 */
	public boolean unlockHard(String id);

	/**
	 * Получение информации о блокировке
	 * 
	 * @param id идентификатор биржи
	 * @return информация о текущей блокировке
	 */
	public LockInfo getLockInfo(String id);

	/**
	 * Получение списка информации о блокировках
	 * 
	 * @return список информации о блокировках
	 */
	public List<LockInfo> getLockInfos();

	/**
	 * Разблокировка всех бирж когда-либо заблокированных сервером
	 */
	public boolean unlockAllServerLocks();
}
