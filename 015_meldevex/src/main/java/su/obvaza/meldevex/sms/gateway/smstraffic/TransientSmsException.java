package su.obvaza.meldevex.sms.gateway.smstraffic;

/** 
 * Exception caused by a temporary failure.
 *
 */
public class TransientSmsException extends SmsException {

	/**
	 * sendSms does not retry; it returns false as for any SmsException.
	 */
	public TransientSmsException(String msg) {
		super(msg);
	}
}
