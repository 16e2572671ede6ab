// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.util;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The hardware id (machine code) an application shows for licensing: a digest of the application
 * name and this machine's id. It is no licence and unlocks nothing.
 */
public final class LicenceKeyGenerator {

    private LicenceKeyGenerator() {
    }

    public static String getLicenceKey(String applicationName) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((applicationName + ":" + getMachineId()).getBytes(StandardCharsets.UTF_8));
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < 10; i++) {
                key.append(String.format("%02X", digest[i]));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String getMachineId() {
        try {
            return new String(Files.readAllBytes(Paths.get("/etc/machine-id")), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            try {
                return InetAddress.getLocalHost().getHostName();
            } catch (IOException ex) {
                return "";
            }
        }
    }
}
