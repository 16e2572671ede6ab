/*
 * Runs a program directly with its arguments, waits up to 30 seconds and returns standard output.
 * Subclasses name the program in the constructor and set arguments through params. Execute wraps
 * I/O failures, a non-zero exit and interruption in ExecuteSystemCommandException.
 */
package su.obvaza.meldevex.system;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Системная команда, запускаемая как внешний процесс; результатом является её стандартный вывод.
 */
public class ShellCommand implements SystemCommand {
	protected final String command;
	/**
	 * Each params call replaces the previous arguments rather than adding to them. This field must
	 * be set before execute, which reads its length.
	 */
	protected String[] params;

	public ShellCommand(String command) {
		this.command = command;
	}

	public ShellCommand params(String... params) {
		this.params = params;
		return this;
	}

	@Override
	public String execute() {
		// The program name takes slot 0 and the arguments follow in order.
		var commandLine = new String[1 + params.length];
		commandLine[0] = command;

		for (int i = 0; i < params.length; i++) {
			commandLine[i + 1] = params[i];
		}
		try {
			var processBuilder = new ProcessBuilder(commandLine);
			var process = processBuilder.start();
			// A process that does not finish in time or exits with a non-zero code is a failure.
			if (!process.waitFor(30, TimeUnit.SECONDS)) {
				process.destroy();
				throw new IOException("Process did not finish in time");
			}
			if (process.exitValue() != 0) {
				throw new IOException("Process exited with code " + process.exitValue());
			}

			try (
					var inputStreamReader = new InputStreamReader(process.getInputStream());
					var bufferedReader = new BufferedReader(inputStreamReader);
			) {
				var stringBuilder = new StringBuilder();
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// A separator goes only between lines, so lines "a" and "b" give "a\nb" with
					// no trailing newline.
					if (stringBuilder.length() > 0) {
						stringBuilder.append("\n");
					}
					stringBuilder.append(line);
				}
				return stringBuilder.toString();
			}
		} catch (InterruptedException interruptedException) {
			// The interrupt flag is restored so callers up the stack can still see the
			// interruption.
			Thread.currentThread().interrupt();
			throw new ExecuteSystemCommandException(Arrays.toString(commandLine),
					interruptedException
			);
		} catch (IOException ioEx) {
			throw new ExecuteSystemCommandException(Arrays.toString(commandLine), ioEx);
		}
	}
}
