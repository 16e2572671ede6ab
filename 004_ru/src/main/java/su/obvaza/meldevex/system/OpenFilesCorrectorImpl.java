/*
 * Raises the open-file limit of the process listening on the server port to the count of real plus
 * virtual cash registers times a ratio. It finds the PID with fuser, reads the current limit with
 * prlimit and sets equal soft and hard limits only when more files are needed.
 */
package su.obvaza.meldevex.system;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;

import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

@Slf4j
public class OpenFilesCorrectorImpl implements OpenFilesCorrector {
	private final int openFilesRatio;
	private final int serverPort;
	private final CashRepository cashRepository;
	private final VirtualCashRepository virtualCashRepository;

	public OpenFilesCorrectorImpl(CashRepository cashRepository,
			VirtualCashRepository virtualCashRepository,
			@Value("${openFilesRatio:3}") int openFilesRatio,
			@Value(("${server.port:38051}")) int serverPort
	) {
		this.cashRepository = cashRepository;
		this.virtualCashRepository = virtualCashRepository;
		this.openFilesRatio = openFilesRatio;
		this.serverPort = serverPort;
	}

	@Override
	public void execute() {
		try {
			var amountCashes = cashRepository.count() + virtualCashRepository.count();
			// For 100 real and 20 virtual cashes with ratio 3 the limit needed is 360.
			var needMaxFilesLimit = amountCashes * openFilesRatio;
			var pid = new GetPidCommand(String.valueOf(serverPort)).execute();
			// Output that is not a plain number makes parseLong throw, which the catch below
			// handles.
			var currentMaxFilesLimit = Long.parseLong(new GetMaxFilesForProcess(pid).execute());

			// The limit is only raised, never lowered; with a current limit of 1024 and 360 needed
			// nothing changes.
			if (needMaxFilesLimit > currentMaxFilesLimit) {
				new SetMaxFilesForProcess(pid, needMaxFilesLimit).execute();
				log.debug("The number of maximum open files per process has been increased"
						+ " from {} to {}", currentMaxFilesLimit, needMaxFilesLimit
				);
			}
		} catch (Exception ex) {
			log.error("Failed to adjust the number of open files for the service.", ex);
		}
	}
}
