package su.obvaza.meldevex.lock;

/**
 * Single-exchange variant of LockExchange: the same operations, but the exchange is implied, so no
 * id is passed.
 */
public interface LockEchangeFull {
	/**
	 * Заблокировать биржу
	 * 
	 * @return true, если успешно
	 */
	public boolean lock();

	/**
	 * Разблокировать биржу
	 * 
	 * @return true, если успешно разблокирована
	 */
	public boolean unlock();

	/**
	 * Жесткое снятие блокировки
	 */
	public boolean unlockHard();

	/**
	 * Получение информации об блокировке
	 * 
	 * @return объект класса {@link LockInfo}
	 */
	public LockInfo getLockInfo();
}
