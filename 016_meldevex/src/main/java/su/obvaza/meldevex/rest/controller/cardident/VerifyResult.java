package su.obvaza.meldevex.rest.controller.cardident;

import su.obvaza.meldevex.rest.domain.CardIdentVerificationResultType;

/**
 * Результат проверки, производимой при
 * идентификации пользователя при помощи карты
 *
 */
public class VerifyResult {

    /**
     * Номер карты пользователя
     */
    private final String cardNumber;

    /**
     * Код проверки для идентификации
     */
    private final String verificationCode;

    /**
     * Результат проверки
     */
    private CardIdentVerificationResultType verificationResult;

    public VerifyResult(String cardNumber, String verificationCode) {
        this.cardNumber = cardNumber;
        this.verificationCode = verificationCode;
    }

    public VerifyResult(String cardNumber, String verificationCode, CardIdentVerificationResultType verificationResult) {
        this(cardNumber, verificationCode);
        this.verificationResult = verificationResult;
    }

    /**
     * Возвращает номер карты пользователя
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Возвращает код проверки для идентификации
     */
    public String getVerificationCode() {
        return verificationCode;
    }

    /**
     * Возвращает результат проверки
     */
    public CardIdentVerificationResultType getVerificationResult() {
        return verificationResult;
    }

    /**
     * Задает результат проверки
     *
     * @param verificationResult результат проверки
     */
    public void setVerificationResult(CardIdentVerificationResultType verificationResult) {
        this.verificationResult = verificationResult;
    }
}
