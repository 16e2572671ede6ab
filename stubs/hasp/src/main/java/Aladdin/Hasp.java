// Stand-in for the protection-key device API (Aladdin.Hasp): no key device is attached here, so
// every login fails with error 7 (key not found) and nothing is decrypted.
package Aladdin;

public class Hasp {

    public static final String HASP_KEYINFO = "keyinfo";

    /** error code of the last call; 7 = no key found */
    private int lastError;

    public boolean login(String vendorCode) {
        lastError = 7;
        return false;
    }

    public String getSessionInfo(String format) {
        lastError = 7;
        return null;
    }

    public boolean decrypt(byte[] data) {
        lastError = 7;
        return false;
    }

    public int getLastError() {
        return lastError;
    }
}
