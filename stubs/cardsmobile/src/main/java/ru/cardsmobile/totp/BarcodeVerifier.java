// Replacement for the outside library ru.cardsmobile (not served by any registry).
// A barcode is: prefix + card number + a one-time pass of passLength digits, the pass being the
// HMAC (keyed by the vendor key) of the number of whole intervals since the epoch, taken modulo 10^passLength.
// The current and the previous interval are accepted.
package ru.cardsmobile.totp;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Mac;

import ru.cardsmobile.totp.exceptions.GeneralVerifierException;
import ru.cardsmobile.totp.exceptions.WrongPassVerifierException;
import ru.cardsmobile.totp.exceptions.WrongPrefixVerifierException;

public class BarcodeVerifier {

    private final Mac mac;
    private final String prefix;
    private final int passLength;

    private BarcodeVerifier(Mac mac, String prefix, int passLength) {
        this.mac = mac;
        this.prefix = prefix;
        this.passLength = passLength;
    }

    public static BarcodeVerifier createInstance(Mac mac, String prefix, int passLength) {
        return new BarcodeVerifier(mac, prefix, passLength);
    }

    public void init(Key key) throws InvalidKeyException {
        mac.init(key);
    }

    public String verifyAndExtractCardNumber(String barcode, int intervalSeconds) throws GeneralVerifierException {
        if (barcode == null || intervalSeconds <= 0) {
            throw new GeneralVerifierException("Barcode and a positive interval are required");
        }
        if (!barcode.startsWith(prefix)) {
            throw new WrongPrefixVerifierException("Barcode does not start with prefix " + prefix);
        }
        String body = barcode.substring(prefix.length());
        if (body.length() <= passLength || !body.chars().allMatch(Character::isDigit)) {
            throw new GeneralVerifierException("Barcode has no card number and pass");
        }
        String cardNumber = body.substring(0, body.length() - passLength);
        String pass = body.substring(body.length() - passLength);
        long step = System.currentTimeMillis() / 1000L / intervalSeconds;
        if (!pass.equals(pass(step)) && !pass.equals(pass(step - 1))) {
            throw new WrongPassVerifierException("One-time pass is wrong or expired");
        }
        return cardNumber;
    }

    private String pass(long step) {
        byte[] hash = mac.doFinal(ByteBuffer.allocate(Long.BYTES).putLong(step).array());
        int offset = hash[hash.length - 1] & 0x0f;
        int value = ByteBuffer.wrap(hash, offset, Integer.BYTES).getInt() & 0x7fffffff;
        int modulo = (int) Math.pow(10, passLength);
        return String.format("%0" + passLength + "d", value % modulo);
    }
}
