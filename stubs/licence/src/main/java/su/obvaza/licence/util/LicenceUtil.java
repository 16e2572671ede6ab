// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import su.obvaza.licence.exceptions.LicenceVerificationException;
import su.obvaza.licence.objects.LicenceItem;

/**
 * A licence is two Base64 blocks separated by white space: the licence data (a JSON array of
 * licence items) and its signature.
 */
public final class LicenceUtil {

    private LicenceUtil() {
    }

    /**
     * The licence data as JSON text.
     */
    public static String getStringLicenceData(String licence) throws LicenceVerificationException {
        try {
            String[] parts = licence.trim().split("\\s+");
            if (parts.length != 2) {
                throw new IllegalArgumentException("licence must hold data and signature");
            }
            Base64.getDecoder().decode(parts[1]);
            return new String(Base64.getDecoder().decode(parts[0]), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new LicenceVerificationException("Can't read licence data", e);
        }
    }

    public static List<LicenceItem> getLicenceItems(String licenceData) {
        List<LicenceItem> items = new Gson().fromJson(licenceData, new TypeToken<List<LicenceItem>>() { }.getType());
        return items == null ? new ArrayList<>() : items;
    }
}
