// Stand-in for the outside scales library su.obvaza.netscales: byte and text helpers.
package su.obvaza.netscales.util;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public final class Utils {

    private Utils() {
    }

    /** "AB 00 31" for {0xAB, 0x00, 0x31}. */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(String.format("%02X", b));
        }
        return result.toString();
    }

    /** The bytes as ASCII digits and letters, as barcode readers send them. */
    public static String byteArrayToString(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    public static byte[] stringToBytes(String text, String charset) throws UnsupportedEncodingException {
        return text.getBytes(charset);
    }
}
