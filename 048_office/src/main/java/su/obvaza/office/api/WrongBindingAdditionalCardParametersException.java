/*
 * Checked exception for invalid parameters when binding an additional card; the caller supplies
 * the whole message.
 */
package su.obvaza.office.api;

public class WrongBindingAdditionalCardParametersException extends Exception {

	private static final long serialVersionUID = 4295657509037806445L;
	
	public WrongBindingAdditionalCardParametersException(String message) {
        super(message);
    }
}
