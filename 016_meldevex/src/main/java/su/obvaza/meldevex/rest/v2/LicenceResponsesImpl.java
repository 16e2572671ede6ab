/*
 * REST front for licence handling that delegates all licence work to
 * LicenceCsVerificationServiceImpl and only reshapes results. The service's LicenceErrorCode is
 * turned into LicenceErrorCodeDto by constant name and paired with its error text. Uploaded
 * licences are decoded from bytes and stored only when valid. The expiration summary turns
 * yyyy-MM-dd strings or LocalDate values into java.util.Date at the start of the day in the system
 * default zone.
 */
package su.obvaza.meldevex.rest.v2;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Objects;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.licence.service.LicenceCsVerificationServiceImpl;
import su.obvaza.meldevex.rest.v2.api.LicenceResponsesApi;
import su.obvaza.meldevex.rest.v2.api.models.BodyDto;
import su.obvaza.meldevex.rest.v2.api.models.LicenceErrorCodeDto;
import su.obvaza.meldevex.rest.v2.api.models.LicenceExpDateResultDto;
import su.obvaza.meldevex.rest.v2.api.models.LicenceResponseDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.licence.objects.LicenceItem;
import su.obvaza.licence.util.LicenceErrorCode;

@Component
@EnableScheduling
public class LicenceResponsesImpl implements LicenceResponsesApi.Interface {

    /**
     * Only this exact form parses in convertToDate(String).
     */
    private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Taken once when the class loads, so a later change of the default zone has no effect here.
     */
    private static final ZoneId ZONE_OFFSET = ZoneId.systemDefault();

    @Autowired
    private LicenceCsVerificationServiceImpl licenceService;

    @Override
    public SimpleBooleanDto checkLicenceIsExists(Authentication principal, HttpServletRequest request) throws Exception {
        return new SimpleBooleanDto().value(licenceService.isLicenceExists());
    }

    @Override
    public String getHardwareId(Authentication principal, HttpServletRequest request) throws Exception {
        return licenceService.getHardwareId();
    }

    @Override
    public LicenceResponseDto getOnlineLicence(String contragentId, Authentication principal, HttpServletRequest request) throws Exception {
        LicenceErrorCode licResult = licenceService.getOnlineLicence(contragentId);
        // The DTO constant is found by the service enum's name, so both enums need matching names.
        return new LicenceResponseDto()
                .code(LicenceErrorCodeDto.valueOf(licResult.name()))
                .message(licResult.getErrorText());
    }

    @Override
    public LicenceResponseDto putLicence(BodyDto body, Authentication principal, HttpServletRequest request) throws Exception {
        // The uploaded bytes are read as UTF-8 text.
        String licence = new String(body.getFile(), StandardCharsets.UTF_8);
        LicenceErrorCode validateResult = licenceService.isLicenceValid(licence);
        // The licence file is saved only when validation returns OK, but the validation result is
        // returned either way.
        if (Objects.equals(LicenceErrorCode.OK, validateResult)) {
            licenceService.saveLicenceFile(licence);
        }
        return new LicenceResponseDto()
                .code(LicenceErrorCodeDto.valueOf(validateResult.name()))
                .message(validateResult.getErrorText());
    }

    @Override
    public LicenceExpDateResultDto getExpirationDate(Authentication principal, HttpServletRequest request) {

        LicenceExpDateResultDto resultDto = new LicenceExpDateResultDto();
        Optional<LicenceItem> licenceItem = licenceService.getCurrentLicenceInfo();

        // A present licence gives code 200 and four dates, with the build date taken from the
        // service rather than the item. An absent one gives code 500, the reading-error text and
        // no dates.
        if (licenceItem.isPresent()) {
            LicenceItem item = licenceItem.get();
            resultDto.code(200);
            resultDto.expirationDate(convertToDate(item.getExpirationDate()));
            resultDto.lastBuildDate(convertToDate(item.getLastBuildDate()));
            resultDto.lastOnlineLicencingDate(convertToDate(item.getLastOnlineLicencingDate()));
            resultDto.buildDate(convertToDate(licenceService.getBuildDate()));
        } else {
            resultDto.code(500).message(LicenceErrorCode.ERROR_READING_LICENCE.getErrorText());
        }
        return resultDto;
    }

    /**
     * A null or empty string gives null. Any other format makes LocalDate.parse throw.
     */
    private static Date convertToDate(String date) {
        if (StringUtils.isNotEmpty(date)) {
            LocalDate localDate = LocalDate.parse(date, DATE_FORMATTER);
            return Date.from(localDate.atStartOfDay(ZONE_OFFSET).toInstant());
        }
        return null;
    }

    /**
     * A null LocalDate gives null. Otherwise the result is midnight of that day in the system
     * zone.
     */
    private static Date convertToDate(LocalDate date) {
        return date == null ? null : Date.from(date.atStartOfDay(ZONE_OFFSET).toInstant());
    }
}
