/*
 * Supplies the base licence service with this application's data: the app type name as product
 * name, a version trimmed from the build properties, and a hardware id generated once from the app
 * type name. It also gives the build date and one fixed licence file path, which is used both to
 * read and to save the licence. Version checks compare only the part before the first dot.
 */
package su.obvaza.meldevex.licence.service;

import com.google.common.base.Objects;

import java.time.LocalDate;
import java.time.ZoneId;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.info.BuildProperties;

import su.obvaza.meldevex.licence.domain.AppType;
import su.obvaza.licence.service.BaseLicenceService;
import su.obvaza.licence.util.LicenceFileUtil;
import su.obvaza.licence.util.LicenceKeyGenerator;

/**
 * Simple version of implementation to work with licences.
 *
 */
public class SimpleLicenceService extends BaseLicenceService {
    private static final Logger log = LoggerFactory.getLogger(SimpleLicenceService.class);

    private static final String LICENCE_PATH = "/opt/artixcs-rest/licence/licence.li4";

    private final BuildProperties buildProperties;
    private final AppType appType;
    private final String productKey;

    /**
     * Constructor.
     *
     * @param buildProperties {@link BuildProperties}.
     * @param appType         {@link AppType}.
     */
    public SimpleLicenceService(BuildProperties buildProperties, AppType appType) {
        this.buildProperties = buildProperties;
        this.appType = appType;
        // The key is generated once and depends only on the app type name, so getHardwareId
        // returns the same value for the lifetime of the instance.
        this.productKey = LicenceKeyGenerator.getLicenceKey(appType.name());
    }

    @Override
    public String getApplicationName() {
        return appType.name();
    }

    @Override
    public String getApplicationVersion() {
        String version = StringUtils.defaultIfEmpty(buildProperties.getVersion(), "");
        // Cuts everything from the last dot onward, so "3.2.1" becomes "3.2", which then passes
        // isValidVersionFormat.
        return version.substring(0, version.lastIndexOf('.'));
    }

    @Override
    public LocalDate getCurrentDate() {
        return LocalDate.now();
    }

    @Override
    public String getHardwareId() {
        return this.productKey;
    }

    @Override
    public LocalDate getLastBuildDate() {
        return null;
    }

    /**
     * Получить дату сборки сервиса.
     *
     * @return Дата сборки сервиса.
     */
    public LocalDate getBuildDate() {
        // Uses the system time zone, so near midnight the date can differ from the date in UTC.
        return buildProperties.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    @Override
    public String getLicencePath() {
        return LICENCE_PATH;
    }

    @Override
    public boolean isApplicationVersionCorrect(String serviceVersion, String licenceVersion) {
        if (serviceVersion == null || licenceVersion == null) {
            return false;
        }
        if (!isValidVersionFormat(licenceVersion) || !isValidVersionFormat(serviceVersion)) {
            return false;
        }
        // For example, service "3.2" and licence "3.7" share major "3" and match, while "3.2.1"
        // fails the two-part format check and returns false.
        String serviceMajorVersion = serviceVersion.split("\\.")[0];
        String licenseMajorVersion = licenceVersion.split("\\.")[0];
        return Objects.equal(serviceMajorVersion, licenseMajorVersion);
    }

    private static boolean isValidVersionFormat(String version) {
        String regex = "^\\d+\\.\\d+$";
        return version.matches(regex);
    }

    /**
     * Метод для записи данных лицензии в файл.
     *
     * @param data строка лицензии.
     */
    public void saveLicenceFile(String data) {
        LicenceFileUtil.saveLicenceFile(data, LICENCE_PATH);
    }

    /**
     * Get current licence string by licence path.
     *
     * @return licence info string or empty value.
     */
    public String getCurrentLicenceString() {
        return LicenceFileUtil.getLicenceFromFile(LICENCE_PATH);
    }
}
