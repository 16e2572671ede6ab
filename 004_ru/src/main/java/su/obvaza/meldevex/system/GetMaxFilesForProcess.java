package su.obvaza.meldevex.system;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Команда для получения предельного числа открытых файлов для процесса.
 */
public class GetMaxFilesForProcess extends ShellCommand {
	public GetMaxFilesForProcess(String pid) {
		super("prlimit");
		params("--pid", pid);
	}

	@Override
	public String execute() {
		var listResource = super.execute();
		// The lazy .*? picks the first whitespace-enclosed number on the NOFILE line. For "1024
		// 4096 files" it returns 1024.
		var pattern = Pattern.compile("NOFILE.*?\\p{Zs}(\\d+)\\p{Zs}");
		Matcher matcher = pattern.matcher(listResource);

		if (matcher.find()) {
			return matcher.group(1);
		}
		// The full output goes into the message to aid diagnosis.
		throw new ExecuteSystemCommandException(listResource,
				new IllegalStateException("Not found NOFILE property")
		);
	}
}
