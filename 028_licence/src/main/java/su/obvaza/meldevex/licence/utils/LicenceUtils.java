/*
 * Static helpers for licence checks. One trims a version string to its leading major.minor part.
 * The other turns a licence verification result into a map of details chosen by its error code,
 * reading values from the licence item and, for some codes, from the verification service. The
 * class cannot be instantiated.
 */
package su.obvaza.meldevex.licence.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import su.obvaza.meldevex.licence.service.LicenceCSVerificationService;
import su.obvaza.licence.objects.LicenceInfo;
import su.obvaza.licence.objects.LicenceItem;

public final class LicenceUtils {
	
	/**
	 * Anchored at the start and needs digits on both sides of the dot, so "2.15.3-beta" yields
	 * "2.15".
	 */
	private static final Pattern MAJOR_MINOR_VERSION_PATTERN = Pattern.compile("^(\\d+\\.\\d+)");
	
	public static String extractMajorMinorVersion(String version) {
        Matcher matcher = MAJOR_MINOR_VERSION_PATTERN.matcher(version);
        if (matcher.find()) {
            return matcher.group(1);
        }
        // Input with no leading digits.digits prefix, such as "v2.1" or "3", is returned
        // unchanged.
        return version;
    }
	
	public static Map<String, Object> getLicenceDetails(LicenceInfo licenceInfo,
			LicenceCSVerificationService licenceService) {
		Map<String, Object> details = new HashMap<>();
		LicenceItem licenceItem = licenceInfo.getLicenceItem();
		// Signature, reading and missing-input failures yield null rather than an empty map, so
		// callers must check for null.
		switch (licenceInfo.getErrorCode()) {
			case INVALID_TYPE_KEY:
				details.put("licenceKeyType", licenceItem.getType());
				break;
			case ERROR_SIGNATURE_LICENCE:
			case INVALID_SIGNATURE_LICENCE:
			case KEY_LICENCE_NOT_FOUND:
			case LICENCE_FILE_EMPTY:
			case CONVERT_LICENCE_ERROR:
			case MISSING_REQUIRED_VERIFICATION_PARAMS:
			case NOT_FOUND_ANY_LICENCES:
			case ERROR_READING_LICENCE:
			case EMPTY_PARAM_VERIFICATION:
				details = null;
				break;
		    case OVERDUE_LICENCE:
		    	details.put("licenceExpirationDate", licenceItem.getExpirationDate());
		        break;
		    case BUILD_DATE_EXPIRED:
		    	// A null build date from the service would throw a NullPointerException at
		    	// toString.
		    	details.put("actualBuildDate",licenceService.getBuildDate().toString());
		    	details.put("licenceLastBuildDate", licenceItem.getLastBuildDate());
		        break;
		    case INVALID_VERSION_PRODUCT:
		    	details.put("licenceProductVersion", licenceItem.getVersion());
		        break;
		    case INVALID_TYPE_PRODUCT:
		    	details.put("licenceProductType", licenceItem.getProduct());
		        break;
		    case INVALID_HARDWARE_ID:
		    	details.put("currentHardwareId", licenceService.getHardwareId());
		    	details.put("lastValidHardwareId", licenceService.getLastValidHardwareId());
		        break;
		    case OK:
		    	String date = licenceItem.getExpirationDate();
		    	// Returns an immutable one-entry map, unlike the mutable HashMap of the other
		    	// cases, or null when the expiration date is null or empty.
		    	details = StringUtils.isNotEmpty(date) ? Collections.singletonMap("licenceExpirationDate", date) : null;
		    	break;
		    default:
		        // Any error code not handled above fails fast here instead of returning an empty
		        // map.
		        throw new IllegalArgumentException("Unexpected error: " + licenceInfo.getErrorCode());
		}
		return details;
	}

	/**
	 * Throwing here blocks creation even through reflection.
	 */
	private LicenceUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
