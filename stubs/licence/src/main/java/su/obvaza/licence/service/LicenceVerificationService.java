// Stand-in for the outside licence library su.obvaza.licence (no registry serves it): only the members the project calls.
package su.obvaza.licence.service;

import java.util.List;

import su.obvaza.licence.exceptions.LicenceVerificationException;
import su.obvaza.licence.objects.LicenceInfo;
import su.obvaza.licence.objects.LicenceInputData;
import su.obvaza.licence.objects.LicenceItem;
import su.obvaza.licence.util.LicenceErrorCode;
import su.obvaza.licence.util.LicenceUtil;

/**
 * Checks a licence. This replacement holds no public key of the licence issuer, so no signature
 * can be verified: a licence that gets as far as the signature check is refused with
 * INVALID_SIGNATURE_LICENCE, and no licence is ever reported OK.
 */
public class LicenceVerificationService {

    private final BaseLicenceService licenceService;

    public LicenceVerificationService(BaseLicenceService licenceService) {
        this.licenceService = licenceService;
    }

    public LicenceInfo getLicenceInfo(LicenceInputData input) throws LicenceVerificationException {
        if (input == null) {
            return result(null, LicenceErrorCode.EMPTY_PARAM_VERIFICATION);
        }
        if (input.getApplicationName() == null || input.getApplicationVersion() == null
                || input.getCurrentDate() == null || input.getHardwareId() == null) {
            return result(null, LicenceErrorCode.MISSING_REQUIRED_VERIFICATION_PARAMS);
        }
        if (input.getLicence() == null || input.getLicence().trim().isEmpty()) {
            return result(null, LicenceErrorCode.LICENCE_FILE_EMPTY);
        }
        List<LicenceItem> items;
        try {
            items = LicenceUtil.getLicenceItems(LicenceUtil.getStringLicenceData(input.getLicence()));
        } catch (LicenceVerificationException | RuntimeException e) {
            return result(null, LicenceErrorCode.CONVERT_LICENCE_ERROR);
        }
        if (items.isEmpty()) {
            return result(null, LicenceErrorCode.NOT_FOUND_ANY_LICENCES);
        }
        LicenceItem item = items.stream().filter(i -> i.getKeys() != null && i.getKeys().contains(input.getHardwareId()))
                .findFirst().orElse(null);
        if (item == null) {
            return result(null, LicenceErrorCode.KEY_LICENCE_NOT_FOUND);
        }
        return result(item, LicenceErrorCode.INVALID_SIGNATURE_LICENCE);
    }

    private static LicenceInfo result(LicenceItem item, LicenceErrorCode code) {
        return LicenceInfo.builder().licenceItem(item).errorCode(code).build();
    }
}
