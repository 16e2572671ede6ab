// Replacement for the outside library ru.cardsmobile (not served by any registry): the one-time pass does not match.
package ru.cardsmobile.totp.exceptions;

public class WrongPassVerifierException extends GeneralVerifierException {

    public WrongPassVerifierException(String message) {
        super(message);
    }
}
