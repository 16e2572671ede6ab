/*
 * Checks licence validation on a service built with plain build properties and no other
 * dependency. One test runs only on machines that have no installed licence file and expects every
 * check to fail. The other builds a licence for this machine's own hardware id with a signature
 * that cannot verify, and expects the service to refuse it and remember no valid hardware id.
 */
package su.obvaza.meldevex.licence.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;

import org.junit.Test;
import org.springframework.boot.info.BuildProperties;

import su.obvaza.licence.util.LicenceErrorCode;

public class LicenceCsVerificationServiceImplTest {

    /**
     * The second constructor argument is null; the tests only call methods that work from the
     * build properties and the given text.
     */
    private final LicenceCsVerificationServiceImpl service = new LicenceCsVerificationServiceImpl(buildProperties(), null);

    private static BuildProperties buildProperties() {
        Properties properties = new Properties();
        properties.setProperty("version", "5.3.2");
        // Build time is the current moment, so the properties hold a fresh time on each run.
        properties.setProperty("time", String.valueOf(System.currentTimeMillis()));
        return new BuildProperties(properties);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void withoutLicenceFileTheLicenceIsInvalid() {
        // Skipped rather than failed where a licence file is installed, since the service would
        // then find it.
        assumeFalse(Files.exists(Paths.get("/opt/artixcs-rest/licence/licence.li4")));

        assertFalse(service.isLicenceExists());
        // An empty licence text yields LICENCE_FILE_EMPTY.
        assertEquals(LicenceErrorCode.LICENCE_FILE_EMPTY, service.isLicenceValid(""));
        assertFalse(service.isControlCenter5FeatureExists());
    }

    @Test
    public void licenceThatCannotBeVerifiedIsRefused() {
        // A licence item bound to this machine's hardware id, so only the signature can make it
        // fail.
        String item = "[{\"keys\":[\"" + service.getHardwareId() + "\"],\"features\":[\"ControlCenter5\"],"
                + "\"type\":\"HW\",\"product\":\"CONTROL_CENTER\",\"version\":\"5.0\",\"expirationDate\":\"2999-01-01\"}]";

        // The licence text is the base64 item, a newline, then the base64 signature; here the
        // signature bytes are not a real signature.
        assertEquals(LicenceErrorCode.INVALID_SIGNATURE_LICENCE, service.isLicenceValid(base64(item) + "\n" + base64("signature")));
        // Text that is not base64 fails earlier, at conversion.
        assertEquals(LicenceErrorCode.CONVERT_LICENCE_ERROR, service.isLicenceValid("not a licence"));
        // After only failed checks, no hardware id has been recorded as valid.
        assertNull(service.getLastValidHardwareId());
    }
}
