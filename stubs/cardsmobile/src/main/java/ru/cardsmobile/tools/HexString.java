// Replacement for the outside library ru.cardsmobile (not served by any registry): hex text to bytes.
package ru.cardsmobile.tools;

public final class HexString {

    private HexString() {
    }

    public static byte[] parseHexString(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string must have an even length");
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            result[i] = (byte) ((hi << 4) | lo);
        }
        return result;
    }
}
