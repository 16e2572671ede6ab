package su.obvaza.meldevex.scheduler;

/**
 * SchedulerServiceImpl returns only WORKING or TERMINATED.
 */
public enum WorkingState {
	/**
	 * Процесс работает
	 */
	WORKING,
	/**
	 * Процесс не активен.
	 */
	TERMINATED,
	/**
	 * Не получилось определить статус жизни.
	 */
	UNKNOWN
}
