package su.obvaza.meldevex.system;

/**
 * Команда для задания предельно возможного максимального числа открытых файлов процесса.
 */
public class SetMaxFilesForProcess extends ShellCommand {
	public SetMaxFilesForProcess(String pid, long maxFilesLimit) {
		super("prlimit");
		// The soft and hard limits are set to the same value.
		params("--pid", pid, String.format("--nofile=%s:%s", maxFilesLimit, maxFilesLimit));
	}
}
