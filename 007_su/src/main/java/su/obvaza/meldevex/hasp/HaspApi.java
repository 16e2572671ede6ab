package su.obvaza.meldevex.hasp;

import su.obvaza.meldevex.hasp.info.XmlInfo;

/**
 * Access to a protection key: read its info and decrypt data with it.
 */
public interface HaspApi {

    /**
     * Get hasp information
     *
     * @return Hasp information
     * @throws HaspException on error
     */
    XmlInfo getInfo() throws HaspException;

    /**
     * Decrypt data
     *
     * @param buffer bytes for decrypt
     * @return decrypted data
     * @throws HaspException on error
     */
    byte[] decrypt(byte[] buffer) throws HaspException;

}
