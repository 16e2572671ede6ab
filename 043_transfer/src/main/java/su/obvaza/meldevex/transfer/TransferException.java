package su.obvaza.meldevex.transfer;

/**
 * Thrown when a transfer run for a store cannot be carried out as a whole.
 */
public class TransferException extends Exception {

	private static final long serialVersionUID = 1L;

	public TransferException(String message, Throwable cause) {
		super(message, cause);
	}
}
