/*
 * Unchecked exception that carries a caller-supplied message and returns the same fixed code
 * string from getCode for every instance.
 */
package su.obvaza.meldevex.licence.exception;

public class MissingCc5ModuleException extends RuntimeException {

	private static final String MISSING_CC5_MODULE = "MISSING_CC5_MODULE";

	private static final long serialVersionUID = 1L;

	public MissingCc5ModuleException(String message) {
		super(message);
	}

	public String getCode() {
		return MISSING_CC5_MODULE;
	}

}
