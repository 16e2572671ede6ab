package su.obvaza.meldevex.system;

/**
 * Поправляет предельное число открытых файлов для процесса.
 */
public interface OpenFilesCorrector {
	/**
	 * The shown implementation logs failures instead of throwing.
	 */
	void execute();
}
