/*
 * Answers license questions by asking the server's system entity through a client that is fetched
 * for each request. Validity is checked before the license details are read, and a missing answer
 * counts as invalid. Only the hardware id lookup turns HTTP errors into IllegalArgumentException
 * through HandingExceptions. The other methods let HTTP errors propagate unchanged.
 */
package meldevex.cashregistry.rest.core;

import meldevex.cashregistry.rest.HandingExceptions;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.license.InvalidLicenseException;
import su.obvaza.meldevex.core.license.License;
import su.obvaza.meldevex.core.license.LicenseInformer;
import su.obvaza.meldevex.rest.client.IClientGetter;
import su.obvaza.meldevex.rest.domain.LicenseInfo;

@Component
public class LicenseInformerRest implements LicenseInformer {

    @Autowired
    private IClientGetter clientGetter;

    @Override
    public String getHardwareId() {
        try {
            // The hardware info is a map keyed by "hardwareId"; a missing or null value gives "".
            final Object obj = clientGetter.getClient().getSystemEntity().getHardwareInfo().get("hardwareId");
            return obj == null ? "" : obj.toString();
        } catch (final HttpStatusCodeException e) {
            // This call always throws, so the return below is reached only if it does not, which
            // the shown code never allows.
            HandingExceptions.illegalArgumentHandingException(e);
        }
        return null;
    }

    @Override
    public License getLicense() throws InvalidLicenseException {
        // The Boolean can be null, and null is treated the same as false.
        final Boolean isValidLicense = clientGetter.getClient().getSystemEntity().isValidLicense();
        if (isValidLicense != null && isValidLicense) {
            // A second remote request, made only after the validity check has passed.
            final LicenseInfo licenseInfo = clientGetter.getClient().getSystemEntity().getLicenseInfo();
            if (licenseInfo != null) {
                final License license = new License();
                license.setKeyId(licenseInfo.getLicenseKeyId());
                license.setLicenseKeyFromLicense(licenseInfo.getLicenseKeyFromLicense());
                license.setBeginDate(licenseInfo.getBeginDate());
                license.setEndDate(licenseInfo.getEndDate());
                license.setCountCash(licenseInfo.getCountCash());
                license.setCountScale(licenseInfo.getCountScale());
                license.setCountPricePrinter(licenseInfo.getCountPricePrinter());
                license.setCountPriceChecker(licenseInfo.getCountPriceChecker());
                license.setEndTrialDate(licenseInfo.getEndTrialDate());
                license.setTrialMode(licenseInfo.getTrialMode());

                return license;
            } else {
                // A valid license with no details is reported as an unchecked error, not as
                // InvalidLicenseException.
                throw new IllegalStateException("Incorrect data");
            }
        } else {
            // The checked exception is used only when the server says the license is not valid or
            // gives no answer.
            throw new InvalidLicenseException("Invalid license");
        }
    }

    @Override
    public boolean isValid() {
        final Boolean isValidLicense = clientGetter.getClient().getSystemEntity().isValidLicense();
        // Null-safe unboxing: null or false gives false.
        return isValidLicense != null && isValidLicense;
    }
}
