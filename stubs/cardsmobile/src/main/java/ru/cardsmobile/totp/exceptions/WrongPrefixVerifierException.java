// Replacement for the outside library ru.cardsmobile (not served by any registry): the barcode has another prefix.
package ru.cardsmobile.totp.exceptions;

public class WrongPrefixVerifierException extends GeneralVerifierException {

    public WrongPrefixVerifierException(String message) {
        super(message);
    }
}
