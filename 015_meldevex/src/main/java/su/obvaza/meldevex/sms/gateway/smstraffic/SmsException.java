/*
 * Checked base failure for SMS sending, with fatal and transient subclasses.
 */
package su.obvaza.meldevex.sms.gateway.smstraffic;

public class SmsException extends Exception {

	public SmsException(String msg) {
		super(msg);
	}
}
