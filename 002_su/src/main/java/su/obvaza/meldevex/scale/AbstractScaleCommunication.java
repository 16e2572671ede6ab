/*
 * Pushes a product (PLU) dictionary to one network scale and records how the transfer went.
 * exchange drives each run. It builds the informer, lets a subclass extract the dictionary and the
 * map of already processed records, and creates or updates status records. It then sends images
 * and PLUs over a NetScalesDriver and maps each failure type to a scale status and load status.
 * sendPluToScale prepares the device (date, clearing, barcode formats, prefixes, shop details)
 * before internalUnloadPlu sends entries one by one. Logs are tagged through MDC keys that are set
 * and removed along this path.
 */
package su.obvaza.meldevex.scale;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.artixinterchange.info.TmcScaleInformer;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.artixinterchange.unload.impl.TmcScaleDictionary;
import su.obvaza.meldevex.cashregistry.netscales.ScaleDriverImpl;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.ScaleType;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.core.cashregistry.repository.RepriceScaleRepository;
import su.obvaza.meldevex.online.shop.CalculationServiceException;
import su.obvaza.meldevex.online.shop.DiscountCalculationService;
import su.obvaza.meldevex.scale.dict.ScaleModernDict;
import su.obvaza.meldevex.scale.dict.helper.TmcScaleImageHandler;
import su.obvaza.netscales.Barcode;
import su.obvaza.netscales.BarcodeFormatFactory;
import su.obvaza.netscales.NetScalesDriver;
import su.obvaza.netscales.PLU;
import su.obvaza.netscales.PLUType;
import su.obvaza.netscales.exception.ConnectionNetScalesException;
import su.obvaza.netscales.exception.NetScalesException;
import su.obvaza.netscales.shtrih.BarcodePrefix;
import su.obvaza.netscales.shtrih.NetScalesPrefixUnload;
import su.obvaza.netscales.shtrih.mertech.MertechMERNetScalesDriver;
import su.obvaza.netscales.shtrih.mertech.MertechNetScalesDriver;

/**
 * Subclasses supply the dictionary source, the cleanup of processed records, the log type tag and
 * an optional step after PLUs are added. The order of device calls is fixed here.
 */
public abstract class AbstractScaleCommunication {

    private static final Logger log = LoggerFactory.getLogger(AbstractScaleCommunication.class);
    /**
     * Step-level outcomes of each exchange go to this logger, in Russian. Traces and stack traces
     * go to the class logger.
     */
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    private static final String BEGIN_SEND_PREFIXES_BARCODES_ON = "Begin send prefixes barcodes on {}";
    private static final String END_SEND_PREFIXES_BARCODES_ON = "End send prefixes barcodes on {}";
    private static final String BARCODE_PREFIXES_HAVE_BEEN_LOADED_ONTO_THE_SCALE_RU = "На весы загружены префиксы штрихкодов";
    private static final String ERROR_IN_UPDATE_STATUS = "Error in update status";
    private static final String DATA_LOADING_ERROR_FOR_SCALES = "Ошибка загрузки данных на весы";

    @Autowired
    private DictionaryUtils dictionaryUtils;
    /**
     * Not injected: init sets it on every exchange. If creating the dictionary fails it keeps its
     * previous value, which is null on the first run.
     */
    protected TmcScaleInformer tmcScaleInformer;
    @Autowired
    protected RepriceScaleRepository repriceScaleRepository;
    @Autowired
    protected SettingsHolder settingsHolder;
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;
    @Autowired
    private DictionaryStatusService statusService;
    @Autowired
    private ScaleDriverImpl driverImpl;
    @Autowired
    private DiscountCalculationService discountCalculationService;
    @Autowired
    private TmcScaleImageHandler tmcScaleImageHandler;

    /**
     * Defaults to false when the property is absent.
     */
    @Value("${discount.scale.price.enable:false}")
    protected boolean discountScalePriceEnable;

    /**
     * The two true flags are passed unchanged to UnloadInfo. A ClassNotFoundException is only
     * logged, so exchange continues with whatever informer was there before.
     */
    public void init(String clusterId, String storeId) {
        TargetInfo target = new TargetInfo(storeId, clusterId);
        UnloadInfo info = new UnloadInfo(true, true);
        try {
            tmcScaleInformer = (TmcScaleInformer) dictionaryUtils.createDictionary(TmcScaleDictionary.class, target, info);
        } catch (ClassNotFoundException e) {
            log.error(e.getMessage(), e);
        }
    }

    public void exchange(String clusterId, String storeId, Scale scale) {
        // These keys tag every log line of the exchange until they are removed after the final db
        // log line.
        MDC.put("code", scale.getCode());
        MDC.put("type", getMDCType());
        log.trace("Begin exchange with scale");
        dbLogger.info("Начинаем обмен с весами");
        init(clusterId, storeId);
        // The subclass fills this map. Its keys are later passed to removeProcessed. Its values
        // hold the status ids under "dictGenerateStateId" and "dictCashLoadStateId" followed by
        // the scale code.
        Map<String, Map<String, String>> processed = new HashMap<>();
        ScaleModernDict scaleModernDict = extractTmcScaleIds(scale, processed);
        // The scale is marked as signalled and its start time is stored before any device traffic.
        // This happens even if conversion or sending fails later.
        cashInfoRepository.setStatus(scale, ExchangeStatus.STATUS_SIGNAL);
        cashInfoRepository.setLastLoadStart(scale, new Date());
        DictGenerate dictGenerate = null;
        // A scale without a parent shop gets a null shop code in every status call.
        String shopCode = scale.getParent() == null ? null : scale.getParent().getCode();
        // Starts as a during-load record with no id. The id is filled only when the status service
        // creates the record below.
        DictCashLoad scaleLoadStatus = new DictCashLoad(null);
        scaleLoadStatus.setDictType("");
        scaleLoadStatus.setStatus(DictStatus.STATUS_DURING);
        scaleLoadStatus.setMessageEn("Send dict to scale");
        scaleLoadStatus.setMessageRu("Отправка справочника на весы");
        scaleLoadStatus.setShopCode(shopCode);
        scaleLoadStatus.setCashCode(scale.getCode());
        // An empty map means no status records exist yet for this data, so a new non-manual,
        // non-full generate record and a linked load record are created. Otherwise the existing
        // records named in the map are moved to the during-load state.
        if (processed.isEmpty()) {
            dictGenerate = new DictGenerate();
            dictGenerate.setManually(false);
            dictGenerate.setStatus(DictStatus.STATUS_DURING);
            dictGenerate.setMessageEn("Command: creating generate");
            dictGenerate.setMessageRu("Команда: создание генерации");
            dictGenerate.getCashCodes().add(scale.getCode());
            dictGenerate.setFull(false);
            handledExceptionAddStatus(shopCode, dictGenerate);
            String id = handledExceptionAddDictCashLoad(shopCode, scale.getCode(),
                    scaleLoadStatus, dictGenerate.getId());
            // A failed add returns null from the wrapper, so the id stays null and later updates
            // pass a null id.
            if (StringUtils.isNotEmpty(id)) {
                scaleLoadStatus.setId(id);
            }
        } else {
            updateScaleLoadStatusForMessages(scaleLoadStatus, scale, processed);
        }
        try {
            // Conversion sits inside the try, so its checked failures are reported through the
            // same status branches as send failures.
            ScaleDict dict = scaleModernDict.toScaleDict();
            // The generate record is marked ready as soon as the dictionary is built, before any
            // device contact. A later send failure therefore leaves it ready, while the load
            // record turns to error.
            if (dictGenerate != null) {
                handledExceptionUpdateStatus(dictGenerate.getId(), DictStatus.STATUS_READY,
                        "OK Reprices", "ОК Переоценки");
            }
            // Images go first. When the PLU dictionary is not empty, sendPluToScale resets the
            // messages to "OK. ", so the final text comes from the PLU step.
            sendTmcImageToScale(scale, dict, scaleLoadStatus, clusterId, storeId);
            sendPluToScale(scale, dict, scaleLoadStatus);
            // Processed records are cleared only after both sends succeed. On any caught failure
            // they are left in place.
            removeProcessed(scale, processed.keySet());
            cashInfoRepository.setStatus(scale, ExchangeStatus.STATUS_READY);
            scaleLoadStatus.setStatus(DictStatus.STATUS_READY);
            updateScaleLoadStatus(scaleLoadStatus, scale, dictGenerate, processed);
        } catch (ConnectionNetScalesException e) {
            dbLogger.error("Не удалось подключится к весам");
            cashInfoRepository.setStatus(scale, ExchangeStatus.STATUS_UNREACHABLE);
            scaleLoadStatus.setStatus(DictStatus.STATUS_ERROR);
            scaleLoadStatus.setMessageEn("Can't connect to scale");
            scaleLoadStatus.setMessageRu("Не удалось подключится к весам");
            updateScaleLoadStatus(scaleLoadStatus, scale, dictGenerate, processed);
            log.error(e.getMessage(), e);
        } catch (InterruptedException e) {
            updateStatuses(scale, scaleLoadStatus, dictGenerate, processed,
                    "Error load dict to scale", DATA_LOADING_ERROR_FOR_SCALES);
            log.error(e.getMessage(), e);
            Thread.currentThread().interrupt();
        } catch (NetScalesException | ExecutionException e) {
            updateStatuses(scale, scaleLoadStatus, dictGenerate, processed,
                    "Error load dict to scale", DATA_LOADING_ERROR_FOR_SCALES);
            log.error(e.getMessage(), e);
        } catch (CalculationServiceException e) {
            updateStatuses(scale, scaleLoadStatus, dictGenerate, processed,
                    "Error calculate discount prices", "Ошибка при расчете дисконтных цен");
            log.error(e.getMessage(), e);
        }
        dbLogger.info("Закончили обмен с весами");
        MDC.remove("code");
        MDC.remove("type");
    }

    /**
     * Shared failure path: the scale becomes apply-failed and the load record gets the error
     * status and the given texts, then is saved. The db log line is always the generic loading
     * error, whatever the cause.
     */
    private void updateStatuses(Scale scale, DictCashLoad scaleLoadStatus,
                                DictGenerate dictGenerate, Map<String, Map<String, String>> processed,
                                String messageEn, String messageRu) {
        dbLogger.error(DATA_LOADING_ERROR_FOR_SCALES);
        cashInfoRepository.setStatus(scale, ExchangeStatus.STATUS_APPLY_FAIL);
        scaleLoadStatus.setStatus(DictStatus.STATUS_ERROR);
        scaleLoadStatus.setMessageEn(messageEn);
        scaleLoadStatus.setMessageRu(messageRu);
        updateScaleLoadStatus(scaleLoadStatus, scale, dictGenerate, processed);
    }

    /**
     * Chooses where the status is written. If a generate record was created in this run, the
     * single new load record is updated by its id. Otherwise every record referenced in the
     * processed map is updated.
     */
    private void updateScaleLoadStatus(DictCashLoad scaleLoadStatus, Scale scale,
                                       DictGenerate dictGenerate, Map<String, Map<String, String>> processed) {
        if (dictGenerate != null) {
            String shopCode = scale.getParent() == null ? null : scale.getParent().getCode();
            handledExceptionUpdateDictCashLoad(shopCode, scale.getCode(), scaleLoadStatus.getId(),
                    scaleLoadStatus, dictGenerate.getId());
        } else {
            updateScaleLoadStatusForMessages(scaleLoadStatus, scale, processed);
        }
    }

    /**
     * One update per processed entry, each carrying the same status object. The load id key
     * includes the scale code, so one property map can carry ids for several scales. A missing key
     * sends a null id to the service.
     */
    private void updateScaleLoadStatusForMessages(DictCashLoad scaleLoadStatus, Scale scale,
                                                  Map<String, Map<String, String>> processed) {
        for (Map<String, String> props : processed.values()) {
            String dictCahLoadStateId = props.get("dictCashLoadStateId" + scale.getCode());
            String dictGenerateStateId = props.get("dictGenerateStateId");
            String shopCode = scale.getParent() == null ? null : scale.getParent().getCode();
            handledExceptionUpdateDictCashLoad(shopCode, scale.getCode(), dictCahLoadStateId,
                    scaleLoadStatus, dictGenerateStateId);
        }
    }

    /**
     * Called only when at least one ADD command succeeded in internalUnloadPlu.
     */
    protected abstract void postUnloadPlu(NetScalesDriver driver) throws NetScalesException;

    /**
     * Must add an entry to processed for each existing status record it covers. Leaving processed
     * empty makes exchange create fresh status records.
     */
    protected abstract ScaleModernDict extractTmcScaleIds(Scale scale,
                                                          Map<String, Map<String, String>> processed);

    /**
     * Receives only the keys of processed, and only after a successful send.
     */
    protected abstract void removeProcessed(Scale scale, Set<String> processed);

    /**
     * Value stored under the MDC key "type" for the whole exchange.
     */
    protected abstract String getMDCType();

    /**
     * With no images it returns before a driver is fetched and sets the no-changes messages.
     * Otherwise the handler receives the driver along with the status record.
     */
    protected void sendTmcImageToScale(Scale scale, ScaleDict dict,
                                       DictCashLoad scaleLoadStatus, String clusterId, String storeId) {
        log.trace("Begin send tmc image to scale: {}", scale.getCode());
        if (dict.getImagesDict().isEmpty()) {
            log.info("Empty image dictionary for scale {}", scale.getCode());
            scaleLoadStatus.setMessageEn("OK. Unload had not needed for scales items");
            scaleLoadStatus.setMessageRu("OK. В справочнике не было изменений для весов");
            return;
        }

        NetScalesDriver driver = getNetScalesDriver(scale);
        tmcScaleImageHandler.sendTmcImage(scale, dict, scaleLoadStatus, clusterId, storeId, driver);
    }

    /**
     * Besides returning the driver, this puts host, port and scale id into the MDC. sendPluToScale
     * removes them in its finally block.
     */
    private NetScalesDriver getNetScalesDriver(Scale scale) {
        NetScalesDriver driver = driverImpl.getDriver(scale);
        MDC.put("host", driver.getHost());
        MDC.put("port", String.valueOf(driver.getPort()));
        MDC.put("scaleId", scale.getCode());
        return driver;
    }

    /**
     * After an optional discount calculation the order is: connect, date sync, clearing, CAS
     * barcode formats, Shtrih/Mertech prefixes, Mertech MER shop details, then the PLU loop. Only
     * failures in clearing, shop details, connect and the PLU loop abort the exchange. The other
     * steps only log a warning.
     */
    protected void sendPluToScale(Scale scale, ScaleDict dict, DictCashLoad scaleLoadStatus)
            throws NetScalesException, CalculationServiceException, InterruptedException, ExecutionException {
        log.trace("Begin send PLU to scale: {}", scale.getCode());
        // An empty dictionary means no driver is fetched and no connection is made. Only the
        // no-changes messages are set.
        if (!dict.isEmpty()) {
            NetScalesDriver driver = getNetScalesDriver(scale);
            try {
                // The messages restart here and each later step appends to them, ending with the
                // command counts.
                scaleLoadStatus.setMessageEn("OK. ");
                scaleLoadStatus.setMessageRu("ОК. ");
                // A null setting counts as disabled. This branch requires a parent shop, because
                // its display code is read without a null check.
                if (BooleanUtils.isTrue(settingsHolder.getCurrent().isDiscountPriceCalculatingEnabled()) &&
                  !dict.isEmpty()) {
                    // Only entries marked ADD are handed to the discount service. REMOVE and CLEAR
                    // entries are not priced.
                    List<PLU> addingPlu = StreamSupport.stream(dict.spliterator(), false)
                      .filter(element -> element.getValue() == DictLoadAction.ADD)
                      .map(Map.Entry::getKey)
                      .collect(Collectors.toList());

                    discountCalculationService.calculate(addingPlu, scale.getParent().getDisplayCode());
                }

                driver.connect();
                // A failed date sync is logged as a warning and the unload continues.
                if (settingsHolder.getCurrent().isSendDateTimeForScale()) {
                    try {
                        log.trace("Begin sync date/time on {}", scale.getCode());
                        dbLogger.info("Синхронизация времени");
                        driver.sendDate(new Date());
                        log.trace("End sync date/time on {}", scale.getCode());
                    } catch (NetScalesException e) {
                        dbLogger.warn("Не удалось синхронизировать время");
                        log.error("Could not sync date/time on {}", scale.getCode(), e);
                    }
                }

                // Clearing is the one preparation step whose failure is rethrown. The PLU loop
                // never runs on an uncleared scale when a full load was requested.
                if (dict.isNeedClear()) {
                    try {
                        log.trace("Begin remove all PLU on {}", scale.getCode());
                        driver.removeAllPLU();
                        scaleLoadStatus.setMessageEn(scaleLoadStatus.getMessageEn() + "Clear comands: ok - 1, error - 0; ");
                        scaleLoadStatus.setMessageRu(scaleLoadStatus.getMessageRu() + "Команды очистки: успешно - 1, ошибок - 0; ");
                        log.trace("End remove all PLU on {}", scale.getCode());
                    } catch (NetScalesException e) {
                        dbLogger.error("Не удалось очистить память весов");
                        log.error("Could not remove all PLU on {}", scale.getCode(), e);
                        throw e;
                    }
                }

                // Barcode formats are sent only to CAS scales on a full (clearing) load, and only
                // when the scale flag is true. A null flag counts as false.
                if (dict.isNeedClear() && scale.getType() == ScaleType.CAS &&
                        BooleanUtils.isTrue(scale.getLoadFormatsOnFullUnload())) {
                    try {
                        log.trace("Begin send barcodes on {}", scale.getCode());
                        // The factory default is kept unless both a type and a non-blank format
                        // are set. For example, a type with a format of spaces keeps the default.
                        Barcode barcodeFormat = BarcodeFormatFactory.getBarcode(PLUType.WEIGHT);
                        if (scale.getWeightBarcodeType() != null && StringUtils.isNotBlank(scale.getWeightBarcodeFormat())) {
                            barcodeFormat.setFormat(scale.getWeightBarcodeFormat());
                            barcodeFormat.setBarcodeType(scale.getWeightBarcodeType());
                        }
                        driver.sendBarcode(barcodeFormat);

                        barcodeFormat = BarcodeFormatFactory.getBarcode(PLUType.PIECE);
                        if (scale.getPieceBarcodeType() != null && StringUtils.isNotBlank(scale.getPieceBarcodeFormat())) {
                            barcodeFormat.setFormat(scale.getPieceBarcodeFormat());
                            barcodeFormat.setBarcodeType(scale.getPieceBarcodeType());
                        }
                        driver.sendBarcode(barcodeFormat);
                        dbLogger.info("На весы загружены форматы штрихкодов");
                        log.trace("End send barcodes on {}", scale.getCode());
                    } catch (NetScalesException e) {
                        dbLogger.warn("Не удалось загрузить форматы штрихкодов на весы");
                        log.error("Could not send barcodes on {}", scale.getCode(), e);
                    }
                }

                // Prefixes are sent only for these four types, and only if the driver supports
                // prefix unloading.
                if (scale.getType() == ScaleType.SHTRIH || scale.getType() == ScaleType.SHTRIH_16
                        || scale.getType() == ScaleType.MERTECH || scale.getType() == ScaleType.MERTECH_M_ER) {

                    if (driver instanceof NetScalesPrefixUnload) {
                        NetScalesPrefixUnload netScalesDriver = (NetScalesPrefixUnload) driver;
                        try {
                            log.trace(BEGIN_SEND_PREFIXES_BARCODES_ON, scale.getCode());
                            // Both prefixes are read from the current settings at the time of
                            // sending.
                            netScalesDriver.sendPrefixes(
                                    new BarcodePrefix(PLUType.WEIGHT, settingsHolder.getCurrent().getScalesBarcodePrefixWeight()),
                                    new BarcodePrefix(PLUType.PIECE, settingsHolder.getCurrent().getScalesBarcodePrefixPiece())
                            );
                            dbLogger.info(BARCODE_PREFIXES_HAVE_BEEN_LOADED_ONTO_THE_SCALE_RU);
                            log.trace(END_SEND_PREFIXES_BARCODES_ON, scale.getCode());
                            // This extra call shares the try with the prefixes, so its failure is
                            // also only a warning.
                            if (driver instanceof MertechNetScalesDriver) {
                                ((MertechNetScalesDriver) netScalesDriver).sendUseExpirationDate();
                            }
                        } catch (NetScalesException e) {
                            dbLogger.warn("Не удалось загрузить префиксы штрихкодов на весы");
                            log.error("Could not send prefixes barcodes on {}", scale.getCode(), e);
                        }
                    }

                    // Shop details go only to Mertech MER drivers on a full load, and only with
                    // the setting enabled. A null setting counts as disabled.
                    if (driver instanceof MertechMERNetScalesDriver && dict.isNeedClear() &&
                      BooleanUtils.isTrue(settingsHolder.getCurrent().isUnloadShopDetailsAndScaleNumberEnabled())) {
                        MertechMERNetScalesDriver mertechDriver = (MertechMERNetScalesDriver) driver;
                        Shop shop = scale.getParent();
                        // A display code that is not an integer, such as "A1", or is null ends up
                        // as a null scale number. The parse failure is not treated as an error.
                        Integer scaleNumber;
                        try {
                            scaleNumber = Integer.parseInt(scale.getDisplayCode());
                        } catch (NumberFormatException e) {
                            scaleNumber = null;
                        }
                        // This block needs a non-null parent shop. A missing vendor just sends a
                        // null organization name.
                        String name = shop.getVendor() == null ? null : shop.getVendor().getVendorName();
                        log.trace("Begin send scale number, organization name and "
                          + "shop address on {}", scale.getCode());
                        // Not wrapped in a try, so a device error here propagates and fails the
                        // exchange, unlike the prefix and barcode steps.
                        mertechDriver.sendScaleAndShopDetails(shop.getAddress(), name, scaleNumber);
                        dbLogger.info("На весы загружены номер весов, наименование организации и адрес магазина");
                        log.trace("End send scale number, organization name and "
                          + "shop address on {}", scale.getCode());
                    }
                }

                internalUnloadPlu(driver, dict, scaleLoadStatus);
            } finally {
                // The driver is closed, and even if closing throws, the three MDC keys set by
                // getNetScalesDriver are removed.
                try {
                    driver.close();
                } finally {
                    MDC.remove("host");
                    MDC.remove("port");
                    MDC.remove("scaleId");
                }
            }
        } else {
            log.info("empty dictionary for scale");
            scaleLoadStatus.setMessageEn("OK. Unload had not needed for scales items");
            scaleLoadStatus.setMessageRu("OK. В справочнике не было изменений для весов");
        }

        log.trace("End send PLU to scale: {}", scale.getCode());
    }

    /**
     * Entries are sent in dictionary order. A connection failure is retried up to five times with
     * a reconnect in between. Exhausting the attempts aborts the whole unload. Any other device
     * error skips that entry and marks the run unsuccessful. The counts are then appended to the
     * status messages.
     */
    private void internalUnloadPlu(NetScalesDriver driver, ScaleDict dict, DictCashLoad scaleLoadStatus)
            throws NetScalesException {
        boolean success = true;
        int numberOfAddCommand = 0;
        int numberOfDeleteCommand = 0;
        int numberOfClearCommand = 0;
        // Read once per unload, so every entry uses the same pricing mode.
        boolean sendFractionalPriceForScale = settingsHolder.getCurrent().isSendFractionalPriceForScale();
        for (Map.Entry<PLU, DictLoadAction> entry : dict) {
            try {
                // connection failures are retried with a reconnect; other errors skip the PLU
                int attempts = 5;
                for (int i = 1; i <= attempts; i++) {
                    try {
                        boolean sendResult = sendOnePLU(sendFractionalPriceForScale, driver, entry);
                        if (sendResult) {
                            // A CLEAR entry is not sent to the device by sendOnePLU, but a true
                            // result still counts it as a clear command.
                            if (entry.getValue() == DictLoadAction.ADD) {
                                numberOfAddCommand++;
                                break;
                            } else if (entry.getValue() == DictLoadAction.REMOVE) {
                                numberOfDeleteCommand++;
                                break;
                            } else if (entry.getValue() == DictLoadAction.CLEAR) {
                                numberOfClearCommand++;
                            }
                            break;
                        }
                    } catch (ConnectionNetScalesException e) {
                        log.warn("Scale net exception: {}", e.getMessage());
                        // The fifth failure is rethrown without another reconnect. The outer catch
                        // below turns it into a NetScalesException that ends the loop.
                        if (i == attempts) {
                            throw new ConnectionNetScalesException("The count of attempts send PLU ended", e);
                        }
                        // The value 3 is passed unchanged to the driver's reconnect.
                        driver.reconnect(3);
                    }
                }
            } catch (ConnectionNetScalesException e) {
                log.error(e.getMessage(), e);
                throw new NetScalesException("Couldn't send one PLU, finish sending", e);
            } catch (NetScalesException e) {
                success = false;
                log.error("Couldn't send one PLU, skip it", e);
            }
        }
        // Every entry not counted as successful counts here, whether its price was rejected or it
        // was skipped after an error. Example: 10 entries with 7 adds and 1 remove succeeding
        // gives 10 - 7 - 1 - 0 = 2.
        int numberOfBadPrice = dict.size() - numberOfAddCommand - numberOfDeleteCommand - numberOfClearCommand;

        // Rejected prices do not clear the success flag; they only produce the warning below.
        // Skipped device errors do clear it.
        if (success) {
            log.trace("Send data to the scale. Success");
            dbLogger.info("Данные успешно загружены на весы");
            dbLogger.info("Количество товаров, загруженных на весы: {}", numberOfAddCommand);
            if (numberOfBadPrice > 0) {
                dbLogger.warn("Количество товаров, c некорректной ценой: {}", numberOfBadPrice);
            }
        } else {
            log.trace("Send data to the scale. Error");
            dbLogger.error("При загрузке данных на весы произошла ошибка. Данные загружены не корректно");
        }

        // The subclass hook runs only after at least one successful add, on the still-open driver.
        if (numberOfAddCommand > 0) {
            postUnloadPlu(driver);
        }

        // The single error count is appended to the add, delete and clear lines alike.
        scaleLoadStatus.setMessageEn(scaleLoadStatus.getMessageEn()
                + String.format("Add comands: ok - %s, error - %s ", numberOfAddCommand, numberOfBadPrice));
        scaleLoadStatus.setMessageRu(scaleLoadStatus.getMessageRu()
                + String.format("Команды добавления: успешно - %s, ошибок - %s ", numberOfAddCommand, numberOfBadPrice));
        scaleLoadStatus.setMessageEn(scaleLoadStatus.getMessageEn()
                + String.format("Delete comands: ok - %s, error - %s ", numberOfDeleteCommand, numberOfBadPrice));
        scaleLoadStatus.setMessageRu(scaleLoadStatus.getMessageRu()
                + String.format("Команды удаления: успешно - %s, ошибок - %s ", numberOfDeleteCommand, numberOfBadPrice));
        scaleLoadStatus.setMessageEn(scaleLoadStatus.getMessageEn()
                + String.format("Clear comands: ok - %s, error - %s ", numberOfClearCommand, numberOfBadPrice));
        scaleLoadStatus.setMessageRu(scaleLoadStatus.getMessageRu()
                + String.format("Команды очистки: успешно - %s, ошибок - %s ", numberOfClearCommand, numberOfBadPrice));
    }

    /**
     * Returns false only for an ADD whose price is rejected. Device errors are thrown instead.
     * Actions other than ADD and REMOVE send nothing and return true.
     */
    private static boolean sendOnePLU(boolean sendFractionalPriceForScale, NetScalesDriver driver,
                                      Map.Entry<PLU, DictLoadAction> entry) throws NetScalesException {
        log.trace("Begin send one plu");
        boolean result = true;
        if (entry.getValue() == DictLoadAction.ADD) {
            log.trace("Send Add PLU: {} on {}", entry.getKey(), driver);
            if (sendFractionalPriceForScale) {
                try {
                    // The PLU is cloned so the price scaling does not change the object held by
                    // the dictionary. For example, a price of 12.34 is sent as 1234.00.
                    PLU plu = (PLU) BeanUtils.cloneBean(entry.getKey());
                    plu.setPrice(plu.getPrice().multiply(new BigDecimal("100")));
                    driver.sendPLU(plu);
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                    log.error("Can't copy plu object :{}", entry.getKey());
                    throw new NetScalesException("Can't copy plu object", e);
                }
            } else {
                // Without fractional pricing, only whole prices are sent. 12.00 leaves a remainder
                // of 0 and is sent. 12.50 leaves 0.50, so the entry is logged and reported as
                // false.
                if (entry.getKey().getPrice().remainder(BigDecimal.ONE).signum() == 0) {
                    driver.sendPLU(entry.getKey());
                } else {
                    result = false;
                    log.error("incorrect price:{} for PLU:{}", entry.getKey().getPrice(), entry.getKey());
                }
            }
        } else if (entry.getValue() == DictLoadAction.REMOVE) {
            log.trace("Send Remove PLU: {} on {}", entry.getKey(), driver);
            driver.removePLU(entry.getKey());
        }
        log.trace("End send one plu, with result: {}", result);
        return result;
    }

    /**
     * This and the three wrappers below turn any RuntimeException from the status service into a
     * warning and a null result. Status bookkeeping failures therefore never interrupt an
     * exchange.
     */
    private String handledExceptionAddStatus(String shopCode, DictGenerate dictGenerate) {
        try {
            return statusService.addDictGenerate(shopCode, dictGenerate);
        } catch (RuntimeException e) {
            log.warn(ERROR_IN_UPDATE_STATUS, e);
            return null;
        }
    }

    /**
     * Callers ignore the returned value. A failure here only loses the ready mark on the generate
     * record.
     */
    private String handledExceptionUpdateStatus(String idStatus, DictStatus status,
                                                String stateEn, String stateRu) {
        try {
            return statusService.updateDictGenerate(idStatus, status, stateEn, stateRu);
        } catch (RuntimeException e) {
            log.warn(ERROR_IN_UPDATE_STATUS, e);
            return null;
        }
    }

    /**
     * The returned id becomes the load record's id in exchange. A null return leaves that record
     * without an id for later updates.
     */
    private String handledExceptionAddDictCashLoad(String shopCode, String cashCode,
                                                   DictCashLoad dictCashLoad, String dictGenerateId) {
        try {
            return statusService.addDictCashLoad(shopCode, cashCode, dictCashLoad, dictGenerateId);
        } catch (RuntimeException e) {
            log.warn(ERROR_IN_UPDATE_STATUS, e);
            return null;
        }
    }

    /**
     * The status object is passed as a DictState, so any state type the service accepts can be
     * written under the given ids.
     */
    private String handledExceptionUpdateDictCashLoad(String shopCode, String cashCode,
                                                      String dictCashLoadId, DictState state,
                                                      String dictGenerateId) {
        try {
            return statusService.updateDictCashLoad(shopCode, cashCode, dictCashLoadId, state, dictGenerateId);
        } catch (RuntimeException e) {
            log.warn(ERROR_IN_UPDATE_STATUS, e);
            return null;
        }
    }
}
