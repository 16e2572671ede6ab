/*
 * Unchecked exception for a failed external command; its message names the command line and the
 * cause is kept.
 */
package su.obvaza.meldevex.system;

/**
 * Исключение при вызове системной команды.
 */
public class ExecuteSystemCommandException extends RuntimeException {
	public ExecuteSystemCommandException(String commandLine, Exception reason) {
		super("System command execution error. Command line: " + commandLine, reason);
	}
}
