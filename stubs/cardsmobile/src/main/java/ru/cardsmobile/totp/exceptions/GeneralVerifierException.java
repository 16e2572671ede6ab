// Replacement for the outside library ru.cardsmobile (not served by any registry): a barcode that cannot be verified.
package ru.cardsmobile.totp.exceptions;

public class GeneralVerifierException extends Exception {

    public GeneralVerifierException(String message) {
        super(message);
    }
}
