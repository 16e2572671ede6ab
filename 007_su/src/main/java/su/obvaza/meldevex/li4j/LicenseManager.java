/*
 * Decides which license terms are in force for this installation and whether they still hold. With
 * checking disabled it returns an unlimited license. Otherwise it gets the license text for the
 * configured path from the verifier, parses the JSON into Li4j and checks it against this
 * machine's hardware id. When reading or validation fails, or the license has lapsed, it falls
 * back to a one-month trial anchored in a hash-protected info file. Validity combines field
 * checks, the hardware-id match, end dates and each device repository's count compared with its
 * limit; every call rereads the files and nothing is kept between calls.
 */
package su.obvaza.meldevex.li4j;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.Assert;

import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.hardware.Hardware;
import su.obvaza.meldevex.hardware.HardwareException;
import su.obvaza.meldevex.rsa.Verifier;

public class LicenseManager implements License {

    /**
     * Used as the key id of the unlimited license and as the hardware id when checking is off, so
     * validate's key-id comparison matches for the unlimited object.
     */
    private static final String UNLIMITED_LICENSE = "UNLIMITED";

    /**
     * Product name that a non-trial license must carry exactly to pass isValidLi4j.
     */
    private static final String PRODUCT_NAME = "ObvazaMeldeVex";

    /**
     * MAGIC WORD
     **/
    private static final String CHECK_TRIAL_MODE_MAGIC = "TRIAL_MODE_MAGIC_PLACEHOLDER";

    private final static Logger log = LoggerFactory.getLogger(LicenseManager.class);

    /**
     * Parses license JSON, so endDate and endTrialDate must be written as yyyy-MM-dd; fields
     * absent from the JSON keep Li4j's initial values.
     */
    private static Gson gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd").create();

    /**
     * Path passed to the verifier; getInternalLic treats the license as unreadable if that call
     * throws or returns null.
     */
    @Value("${core.license.filename:/opt/virgo/configuration/limited.li4j}")
    private String licensePath;

    @Autowired
    @Qualifier("cashRepositoryOriginal")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryOriginal")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("scaleRepositoryOriginal")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryOriginal")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryOriginal")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    private Verifier verifier;

    @Autowired
    private Hardware hardware;

    /**
     * Trial info file: line one is the trial start in epoch milliseconds, line two the uppercase
     * MD5 hex that binds that start to the hardware id.
     */
    @Value("${su.obvaza.meldevex.li4j.license.manager.trial.info.path:/opt/virgo/configuration/info.md5}")
    private String trialInfoPath;

    /**
     * Defaults to false, in which case getInternalLic skips all file and hardware access and
     * returns the unlimited license.
     */
    @Value("${su.obvaza.meldevex.li4j.license.manager.trial.license.enabled:false}")
    private boolean licenseEnabled;


    /**
     * Runs once after injection and deletes the trial info file whenever the resulting license is
     * not in trial mode. That includes the unlimited license when checking is disabled, and a
     * trial whose month has passed. If the file is missing, Files.delete throws
     * NoSuchFileException; that and any other failure here is only logged, so this method never
     * fails startup.
     */
    @PostConstruct
    public void init() throws SecurityException {
        try {
            // обновляем информацию о лицензии --
            // берем лицензию на основниии файла лицензии
            Li4j license = this.getInternalLic();
            if (!license.isTrialMode()) {
                // если это лежит, то при последующих переклечениях в триальный режим - информация там будет жестко неверна и триальный рижим отвалится с ошибкой.
                // поэтому в случае, если стартуем c лицензией - удаляем триальный файл
                File infoFile = new File(this.trialInfoPath);
                Files.delete(infoFile.toPath());
            }
        } catch (Exception e) {
            log.error("Exception while prepare start license info.");
        }
    }

    /**
     * Подготовливает и проверяет лицензию на пробный период.
     * Если на носителе нет еще файла с информацией о триальном периоде, то создает его.
     * В частности, она означает то, что лицензию с файлом получить не получилось и теперь - буде пробный период.
     *
     * @param license    - пришедшая лицензия.
     * @param hardwareId - id железа
     * @return - лицензию
     */
    private Li4j prepareTrialLicense(final Li4j license, final String hardwareId) throws InvalidLicenseException {
        // The file is written at most once per path and later calls only read it, so the trial
        // start stays fixed until the file is removed.
        File infoFile = new File(this.trialInfoPath);
        try {
            // если файла нет, создаем его --
            if (!infoFile.isFile()) {
                List<String> trialInfo = Lists.newArrayListWithCapacity(2);
                // 1. добавляем время начала триального периода --
                trialInfo.add(Long.toString(System.currentTimeMillis()));
                // 2. добавляем MD5 от времени начала и id железа --
                trialInfo.add(DigestUtils.md5Hex(CHECK_TRIAL_MODE_MAGIC + trialInfo.get(0) + hardwareId).toUpperCase());
                // Written in the platform encoding, but it holds only digits and hex letters, so
                // reading it back as UTF-8 gives the same text.
                FileUtils.writeLines(infoFile, trialInfo);
            }
            // если файл есть, то пытаемся считать его --
            if (infoFile.isFile()) {
                // читаем файл и заполняем данные
                List<String> lines = FileUtils.readLines(infoFile, StandardCharsets.UTF_8);
                // должно быть две строки: время старта триального периода и MD5 для верификации --
                Assert.isTrue(lines.size() == 2, "Trial mode: wrong incoming data format");

                // MD5 - день начала пробного периода, id железа --
                String checked = DigestUtils.md5Hex(CHECK_TRIAL_MODE_MAGIC + lines.get(0) + hardwareId).toUpperCase();
                // A hand-edited start time, a file copied from a machine with another hardware id,
                // or a changed magic string makes the hashes differ and ends in
                // InvalidLicenseException.
                Assert.isTrue(StringUtils.equals(checked, lines.get(1)), "Trial mode: wrong checked data format");

                // всё совпало -- день начала --
                Date beginTrial = new Date(Long.parseLong(lines.get(0)));

                // Joda adds one calendar month and clamps to the month's last day: a start on 31
                // January ends on 28 or 29 February.
                license.setEndTrialDate(new DateTime(beginTrial).plusMonths(1).toDate());
                // trialMode is true only while the end is still ahead; afterwards the license
                // comes back with trialMode false and its end trial date kept.
                license.setTrialMode(license.getEndTrialDate().getTime() > System.currentTimeMillis());
                // The key id becomes the hardware id so validate's key-id check passes for the
                // trial; the key read from the license stays in licenseKeyFromLicense.
                license.setKeyId(hardwareId);
                return license;
            }
        } catch (IOException ioException) {
            // An IOException from writing or reading the file.
            log.warn("IO trial license exception: can't get trial info.");
            throw new InvalidLicenseException("Can't prepare trial license.");
        } catch (Exception e) {
            // Assert failures and an unparsable start time land here, and their message is passed
            // on.
            log.warn("License exception:", e);
            throw new InvalidLicenseException(String.format("Can't prepare trial license: %s", e.getMessage()));
        }

        // Reached only if the path is still not a regular file after the creation step.
        throw new InvalidLicenseException("Can't prepare license");
    }

    /**
     * With checking enabled, the result is chosen in this order: unreadable license gives a fresh
     * trial; failed validation gives a trial built on the parsed license; an end date still ahead
     * returns the parsed license without checking device counts; a fired license gives a trial.
     * Otherwise the parsed license is returned as is, which happens only when the end date is not
     * ahead yet isLicenseFired is false.
     */
    private Li4j getInternalLic() throws LicenseException, HardwareException {
        if (this.licenseEnabled) {
            // These two flags record how far the license got, and the branch chain below picks the
            // result from them.
            boolean successReadLicense = false;
            boolean successValidate = false;
            // Resolved before the file is read because validation and every trial path need it; a
            // HardwareException here propagates to the caller.
            String hardwareId = getHardwareId();
            // пробуем его проверить:
            // - найден ли:
            // - по нему удастся ли как-то идентифицировать его
            String rawLicense = null;
            Li4j license = null;
            try {
                // Any exception is logged and leaves rawLicense null, which leads to a fresh
                // trial.
                rawLicense = verifier.verifySignatureAndReturnRawLicense(this.licensePath);
            } catch (Exception e) {
                log.error("Can't verify signature of license: {}", e.getMessage());
            }

            if (rawLicense != null) {
                try {
                    String liAsJson = rawLicense;
                    license = gson.fromJson(liAsJson, Li4j.class);
                    Assert.notNull(license, "License can`t be null");
                    // Copy the file's key id now, before prepareTrialLicense may overwrite keyId
                    // with the hardware id.
                    license.setLicenseKeyFromLicense(license.getKeyId());
                    successReadLicense = true;
                } catch (Exception e) {
                    log.error("Can't read license: {}", e.getMessage());
                }
            }
            // лицензия успешно прочитана --
            if (successReadLicense) {
                try {
                    // проверяем параметры лицензии и id железа --
                    validate(hardwareId, license);
                    // Set only when validate returned without throwing, which requires the key id
                    // to equal this machine's hardware id.
                    successValidate = true;
                } catch (Exception e) {
                    // ошибка валидации --
                    log.error("Can't validate license: {}", e.getMessage());
                }
            }
            // смотрим -- если не получилось прочитать лицензию - готовим триальный режим --
            if (!successReadLicense) {
                // пробуем прочитать триальную лицензию --
                return prepareTrialLicense(new Li4j(), hardwareId);
            } else if (!successValidate) {
                // не получилось выполнить валидацию лицензии
                return prepareTrialLicense(license, hardwareId);
            } else if (license.getEndDate().getTime() > System.currentTimeMillis()) {
                // срок действия лицензии еще не истек
                return license;
            } else if (this.isLicenseFired(license)) {
                // а тута уже лицензия отсрочена, проверяем пробный период
                return prepareTrialLicense(license, hardwareId);
            } else {
                // ок, видимо полноценный ключь, возвращаем:
                return license;
            }
        }

        // проверка лицензии не включена - возвращаем фул-версию объекта
        final Li4j unlimited = new Li4j();
        unlimited.setProduct(PRODUCT_NAME);
        unlimited.setKeyId(UNLIMITED_LICENSE);
        unlimited.setLicenseKeyFromLicense(UNLIMITED_LICENSE);
        unlimited.setTrialMode(false);
        // GregorianCalendar months start at 0, so this end date is 1 January 2099.
        unlimited.setEndDate(new GregorianCalendar(2099, 0, 1).getTime());
        // Every device limit is Integer.MAX_VALUE, so no repository count can exceed it in
        // isLicenseFired.
        unlimited.setCountCash(Integer.MAX_VALUE);
        unlimited.setCountScale(Integer.MAX_VALUE);
        unlimited.setCountPricePrinter(Integer.MAX_VALUE);
        unlimited.setCountPriceChecker(Integer.MAX_VALUE);
        unlimited.setCountVirtualCash(Integer.MAX_VALUE);
        return unlimited;
    }

    /**
     * With checking disabled no hardware is queried and the constant is returned, which matches
     * the unlimited license's key id.
     */
    @Override
    public String getHardwareId() throws HardwareException {
        if (this.licenseEnabled) {
            return this.hardware.getId();
        }
        return UNLIMITED_LICENSE;
    }

    /**
     * Checks shape only and never compares dates with now. A trial license needs just an end trial
     * date. A non-trial license needs the exact product name, a non-empty key id, an end date, and
     * non-null, non-negative counts for cash, scale, price printer and virtual cash.
     */
    private static boolean isValidLi4j(Li4j license) {
        if (license == null) {
            return false;
        }
        if (license.isTrialMode()) {
            if (license.getEndTrialDate() == null) {
                return false;
            }
        } else {
            if (!StringUtils.equals(license.getProduct(), PRODUCT_NAME)) {
                return false;
            }
            if (StringUtils.isEmpty(license.getKeyId())) {
                return false;
            }
            if (license.getEndDate() == null) {
                return false;
            }
            if (license.getCountCash() == null || license.getCountCash() < 0) {
                return false;
            }
            if (license.getCountScale() == null || license.getCountScale() < 0) {
                return false;
            }
            if (license.getCountPricePrinter() == null || license.getCountPricePrinter() < 0) {
                return false;
            }
            if (license.getCountVirtualCash() == null || license.getCountVirtualCash() < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Throws InvalidLicenseException for bad fields first, then for a key id that differs from the
     * hardware id, such as a license issued for another machine; otherwise it returns the same
     * object so the call can be chained.
     */
    private static Li4j validate(final String hardwareId, final Li4j license) throws InvalidLicenseException {
        if (!isValidLi4j(license)) {
            throw new InvalidLicenseException("Wrong license parameters");
        }
        if (!StringUtils.equals(license.getKeyId(), hardwareId)) {
            throw new InvalidLicenseException("Different hardwareId at license file and for system. Please see hardwareId on rest/system/hardware/info");
        }
        return license;
    }

    /**
     * Wraps the checked failures in the unchecked PrepareLicenceException so callers of the
     * License interface need not declare them.
     */
    @Override
    public Li4j getLicense() {
        try {
            return getInternalLic();
        } catch (LicenseException | HardwareException e) {
            log.error("Can't prepare license info", e);
            throw new PrepareLicenceException("Cat't prepare license info: ", e);
        }
    }

    /**
     * True once the relevant end date has passed; for a non-trial license it is also true when any
     * device repository holds more entries than its limit. A count equal to the limit is allowed:
     * 3 registered cash devices with countCash 3 pass, and a fourth fires. Checks stop at the
     * first excess, so later repositories are not queried.
     */
    private boolean isLicenseFired(final Li4j li) {
        if (li.isTrialMode()) {
            // In trial mode only the date counts; device limits are not compared.
            return li.getEndTrialDate().getTime() < System.currentTimeMillis();
        } else {
            if (li.getEndDate().getTime() < System.currentTimeMillis()) {
                return true;
            }
            // проверяем, не превышено ли разрешенное количество устройств
            if (this.cashRepository.count() > li.getCountCash()) {
                return true;
            }
            if (this.virtualCashRepository.count() > li.getCountVirtualCash()) {
                return true;
            }
            if (this.scaleRepository.count() > li.getCountScale()) {
                return true;
            }
            if (this.pricePrinterRepository.count() > li.getCountPricePrinter()) {
                return true;
            }
            return this.priceCheckerRepository.count() > li.getCountPriceChecker();
        }
    }

    /**
     * Recomputes the license, repeats validate on it and then applies isLicenseFired. With
     * checking disabled, the unlimited license passes both steps. A trial whose month has passed
     * comes back with trialMode false, so it must also meet the non-trial field checks; one built
     * from a fresh Li4j has no product name, and validate throws for it.
     */
    @Override
    public boolean isValid() {
        try {
            Li4j li = validate(this.getHardwareId(), this.getInternalLic());
            // лицензия прошла валидацию, проверяем, не истекла ли она --
            return !this.isLicenseFired(li);
        } catch (HardwareException | LicenseException e) {
            // Logged and reported as invalid rather than rethrown.
            log.error(e.getMessage(), e);
            return false;
        }
    }

}
