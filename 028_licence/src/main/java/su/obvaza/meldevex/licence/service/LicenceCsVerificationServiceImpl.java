/*
 * Checks, fetches and stores the licence of this service, built on a SimpleLicenceService whose
 * product name comes from the hierarchy mode read once at construction. Verification goes through
 * getLicenceInfo, which puts the verified licence item in a one-entry cache for an hour and
 * records the hardware id that passed. getOnlineLicence posts the product, version, hardware key
 * and build date to the licence center and writes the returned body to the licence file. Later
 * checks with an empty licence string then read that file.
 */
package su.obvaza.meldevex.licence.service;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.info.BuildProperties;
import org.springframework.stereotype.Service;
import org.springframework.ui.ModelMap;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.licence.api.OnlineLicenceApi;
import su.obvaza.meldevex.licence.domain.AppType;
import su.obvaza.licence.exceptions.LicenceVerificationException;
import su.obvaza.licence.objects.LicenceInfo;
import su.obvaza.licence.objects.LicenceInputData;
import su.obvaza.licence.objects.LicenceItem;
import su.obvaza.licence.service.LicenceVerificationService;
import su.obvaza.licence.util.LicenceErrorCode;
import su.obvaza.licence.util.LicenceUtil;

/**
 * Сервис для работы с лицензиями на модуле MeldeVex.
 *
 */
@Service
public class LicenceCsVerificationServiceImpl implements LicenceCSVerificationService {
    private static final Logger log = LoggerFactory.getLogger(LicenceCsVerificationServiceImpl.class);

    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String LICENCE_TYPE = "HW";
    private static final String CC5_FEATURE_NAME = "ControlCenter5";
    private static final String LICENCE_CACHE_KEY = "licence";

    private final SimpleLicenceService licenceService;
    private final LicenceVerificationService licenceVerificationService;
    private final MeldeVexModeExtendedRepository meldeVexModeExtRepository;
    /**
     * Set only after a verification returns OK, and never reset on a later failure; volatile so a
     * reader thread sees the value written by the verifying thread.
     */
    private volatile String lastValidHardwareId;

    @Value("${licencecenter.loggingInterceptor.level:BASIC}")
    private HttpLoggingInterceptor.Level loggingInterceptorLevel;
    @Value("${licencecenter.url:https://licence-center.example/}")
    private String licenceCenterUrl;

    /**
     * Holds at most one entry under LICENCE_CACHE_KEY, dropped an hour after it was written; while
     * it is present, both getLicenceInfo and getCurrentLicenceInfo return it without verifying or
     * reading the file again.
     */
    private final Cache<String, LicenceItem> cache =
            CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).maximumSize(1).build();

    /**
     * Constructor.
     *
     * @param buildProperties app build properties.
     */
    public LicenceCsVerificationServiceImpl(@Autowired BuildProperties buildProperties,
                                            @Autowired MeldeVexModeExtendedRepository meldeVexModeExtendedRepository) {
        // Must be assigned before getAppType runs on the next line, because the app type reads
        // this repository and becomes the product name of the licence service.
        this.meldeVexModeExtRepository = meldeVexModeExtendedRepository;
        this.licenceService = new SimpleLicenceService(buildProperties, getAppType());
        this.licenceVerificationService = new LicenceVerificationService(licenceService);
    }

    @Override
    public LicenceErrorCode getOnlineLicence(String contragentId) {
        // Both null and "" are rejected here, because the id is sent both as the query parameter
        // and as the bearer token.
        if (StringUtils.isEmpty(contragentId)) {
            throw new IllegalArgumentException("contragentId must not be null");
        }
        ModelMap modelMap = new ModelMap();
        modelMap.addAttribute("product", licenceService.getApplicationName());
        modelMap.addAttribute("version", licenceService.getApplicationVersion());
        // Sends the hardware id, which is derived from the app type, as a one-element collection
        // under "keys".
        modelMap.addAttribute("keys", Collections.singleton(licenceService.getHardwareId()));
        modelMap.addAttribute("lastBuildDate", StringUtils.defaultString(licenceService.getBuildDate().toString(), ""));
        modelMap.addAttribute("type", LICENCE_TYPE);

        try {
            // A new HTTP client and Retrofit proxy are built on every call, with a one-second
            // connect timeout and the contragent id as the bearer token.
            OnlineLicenceApi api = onlineLicenceApi(licenceCenterUrl, loggingInterceptorLevel, contragentId);
            Response<ResponseBody> response = api.getOnlineLicence(contragentId, modelMap).execute();

            // A non-2xx status or an empty body falls through to the same ERROR_SIGNATURE_LICENCE
            // result that an IOException returns, so callers cannot tell a network failure from a
            // refusal.
            if (response.isSuccessful() && response.body() != null) {
                String licence = new String(response.body().bytes(), StandardCharsets.UTF_8);
                // The body is written to the licence file as it arrived and is not verified here;
                // its validity shows only on the next isLicenceValid call, and the cached item
                // from an earlier check is not cleared by this write.
                saveLicenceFile(licence);
                return LicenceErrorCode.OK;
            }

        } catch (IOException e) {
            log.error(e.getMessage());
            return LicenceErrorCode.ERROR_SIGNATURE_LICENCE;
        }
        return LicenceErrorCode.ERROR_SIGNATURE_LICENCE;
    }

    @Override
    public LicenceErrorCode isLicenceValid(String licenceString) {
        // An empty licenceString makes getLicenceInfo fall back to the licence file, and a cached
        // item yields OK whatever string is passed.
        LicenceErrorCode result = getLicenceInfo(licenceString).getErrorCode();
        if (!Objects.equals(LicenceErrorCode.OK, result)) {
            log.info("Результат проверки лицензии: {}, {}", result.name(), result.getErrorText());
        }
        return result;
    }

    @Override
    public boolean isLicenceExists() {
        // Checks only that the licence file read returns a non-empty string; the content is not
        // verified.
        return StringUtils.isNotEmpty(licenceService.getCurrentLicenceString());
    }

    @Override
    public boolean isControlCenter5FeatureExists() {
        // Passing "" makes getLicenceInfo use the stored licence file, or the cached item if one
        // is present.
        LicenceInfo licenceInfo = getLicenceInfo("");
        // a failed verification carries no licence item
        if (licenceInfo.getLicenceItem() == null) {
            return false;
        }
        return licenceInfo.getLicenceItem().getFeatures().contains(CC5_FEATURE_NAME);
    }

    @Override
    public String getHardwareId() {
        return licenceService.getHardwareId();
    }

    @Override
    public void saveLicenceFile(String licenceString) {
        licenceService.saveLicenceFile(licenceString);
    }

    /**
     * Получить информацию из текущей лицензии.
     *
     * @return {@link Optional<LicenceItem>}, либо пустое значение.
     */
    public Optional<LicenceItem> getCurrentLicenceInfo() {
        // Unlike getLicenceInfo, a cache miss here neither verifies the licence nor fills the
        // cache.
        Optional<LicenceItem> cachedItem = Optional.ofNullable(cache.getIfPresent(LICENCE_CACHE_KEY));

        if (cachedItem.isPresent()) {
            return cachedItem;
        }

        try {
            String licenceString = licenceService.getCurrentLicenceString();
            List<LicenceItem> licenceItems =
                    LicenceUtil.getLicenceItems(LicenceUtil.getStringLicenceData(licenceString));

            // Picks the first item whose keys contain this service's hardware id; if a licence
            // lists items for several machines, only the matching one counts, and no match gives
            // an empty result.
            return licenceItems.stream().filter(li -> li.getKeys().contains(getHardwareId())).findFirst();
        } catch (LicenceVerificationException e) {
            return Optional.empty();
        }
    }

    /**
     * Получить дату сборки сервиса.
     *
     * @return Дата сборки сервиса.
     */
    @Override
    public LocalDate getBuildDate() {
        return licenceService.getBuildDate();
    }

    @Override
    public String getLastValidHardwareId() {
        return lastValidHardwareId;
    }

    private LicenceInfo getLicenceInfo(String licenceString) {
        Optional<LicenceItem> cachedItem = Optional.ofNullable(cache.getIfPresent(LICENCE_CACHE_KEY));

        // A cached item means an earlier verification returned OK within the last hour, so it is
        // reported as OK again.
        if (cachedItem.isPresent()) {
            return LicenceInfo.builder()
                    .licenceItem(cachedItem.get())
                    .errorCode(LicenceErrorCode.OK)
                    .build();
        }

        LicenceInputData licenceInputData = LicenceInputData.builder()
                .applicationName(licenceService.getApplicationName())
                .applicationVersion(licenceService.getApplicationVersion())
                .currentDate(licenceService.getCurrentDate())
                .hardwareId(licenceService.getHardwareId())
                .licence(StringUtils.defaultIfEmpty(licenceString, licenceService.getCurrentLicenceString()))
                .licencePath(licenceService.getLicencePath())
                .lastBuildDate(getBuildDate())
                .build();
        try {
            LicenceInfo result = licenceVerificationService.getLicenceInfo(licenceInputData);

            // Only OK results are cached and recorded, so a failed check is repeated on every call
            // until one succeeds.
            if (Objects.equals(LicenceErrorCode.OK, result.getErrorCode())) {
                cache.put(LICENCE_CACHE_KEY, result.getLicenceItem());
                lastValidHardwareId = licenceInputData.getHardwareId();
            }

            return result;
        } catch (LicenceVerificationException e) {
            // A verification exception becomes ERROR_SIGNATURE_LICENCE with no licence item, which
            // isControlCenter5FeatureExists treats as false.
            return LicenceInfo.builder().errorCode(LicenceErrorCode.ERROR_SIGNATURE_LICENCE).build();
        }
    }

    private static OnlineLicenceApi onlineLicenceApi(String url,
                                                     HttpLoggingInterceptor.Level loggingInterceptorLevel,
                                                     String contragentId) {
        OkHttpClient client =
                new OkHttpClient()
                        .newBuilder()
                        .connectTimeout(1L, java.util.concurrent.TimeUnit.SECONDS)
                        .addInterceptor(getAuthInterceptor(contragentId))
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(loggingInterceptorLevel))
                        .build();

        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(OnlineLicenceApi.class);
    }

    private static Interceptor getAuthInterceptor(String token) {
        return chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // An empty token sends the request without an Authorization header.
            if (StringUtils.isNotEmpty(token)) {
                requestBuilder.addHeader(AUTHORIZATION_HEADER, "Bearer " + token);
            }
            return chain.proceed(requestBuilder.build());
        };
    }

    private AppType getAppType() {
        // A null repository gives plain CONTROL_CENTER.
        if (Objects.isNull(meldeVexModeExtRepository)) {
            return AppType.CONTROL_CENTER;
        }
        MeldeVexMode.HierarhyMode mode = meldeVexModeExtRepository.getHierarhyMode();
        AppType type;
        // CENTRAL maps to the CCS type and MIDDLE to the MCS type; any other mode gives plain
        // CONTROL_CENTER.
        switch (mode) {
            case CENTRAL:
                type = AppType.CONTROL_CENTER_CCS;
                break;
            case MIDDLE:
                type = AppType.CONTROL_CENTER_MCS;
                break;
            default:
                type = AppType.CONTROL_CENTER;
        }
        return type;
    }
}
