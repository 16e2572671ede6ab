/*
 * Contract for pushing a text message to a user identified by phone number.
 */
package su.obvaza.meldevex.telegram;

public interface TelegramService {
	
	boolean pushMessage(String phoneNumber, String message);

}
