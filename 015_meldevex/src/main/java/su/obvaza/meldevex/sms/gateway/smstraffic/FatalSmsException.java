/*
 * Checked SmsException subtype; the gateway's catch treats it like any other SmsException.
 */
package su.obvaza.meldevex.sms.gateway.smstraffic;

public class FatalSmsException extends SmsException {

	public FatalSmsException(String msg) {
		super(msg);
	}
}
