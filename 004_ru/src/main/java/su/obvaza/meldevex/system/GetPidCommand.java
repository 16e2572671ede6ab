package su.obvaza.meldevex.system;

/**
 * Команда получения PID процесса, слушающего указанный порт.
 */
public class GetPidCommand extends ShellCommand {

	public GetPidCommand(String port) {
		super("fuser");
		// For port 38051 this passes "38051/tcp". The output is used as the PID unchanged.
		params(port + "/tcp");
	}
}
