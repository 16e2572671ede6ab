/*
 * Contract for reading the current license terms, checking their validity and getting the hardware
 * id.
 */
package su.obvaza.meldevex.li4j;

import su.obvaza.meldevex.hardware.HardwareException;

public interface License {
    Li4j getLicense();

    boolean isValid();

    String getHardwareId() throws HardwareException;

}
