/*
 * Builds a dictionary unload for one unloadable (a shop, a category or the whole server) and puts
 * a load message for it on the cashes' queues. `unload` picks one of two routes. In a central
 * hierarchy with the MCS_CASH road type, only a command message with no file is queued. Otherwise
 * the configured unloaders write a file in the local send directory, optionally BZip2-compressed,
 * and the message body carries the HTTP URL of that file. Both routes mark the cashes as waiting
 * for download, record per-cash load states, and decide from repository counts whether the message
 * goes to the parent object or only to the listed cashes.
 */
package ru.selnedor.meldevex.storage.unload.impl;

import com.google.common.collect.Multimap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

import su.obvaza.artixinterchange.unload.Dictionary;
import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.TargetInfo;
import su.obvaza.artixinterchange.unload.UnloadInfo;
import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.DictionaryPackageInfo;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.frontoffice.messages.dicts.log.MoveDictUtils;

@Component
public class UnloadGenerator {
    /**
     * Logger for technical tracing; `dbLogger` below carries endpoint-facing messages, with the
     * endpoint codes attached through the MDC key `MDC_CODE`.
     */
    private static final Logger log = LoggerFactory.getLogger(UnloadGenerator.class);
    private static final Logger dbLogger = LoggerFactory.getLogger("db");

    /**
     * MDC key that holds the endpoint code or codes while a `dbLogger` message is written.
     */
    private static final String MDC_CODE = "code";

    /**
     * Filter field used when counting endpoints, so that only endpoints with the put-in-queue flag
     * set to true are counted.
     */
    private static final String PUT_DICT_IN_QUEUE_FIELD_NAME = "cashCommon.putDictInQueueMode";

    //┌───────────────────────────────────────────────────────────────┐
    //│                       resources                               │
    //└───────────────────────────────────────────────────────────────┘

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Owns the queue messages: it clears earlier messages of an element and adds new load
     * messages.
     */
    @Autowired
    @Qualifier("cashManagerOriginal")
    private CashManager cashManager;

    @Autowired
    private DictionaryUtils dictionaryUtils;

    @Autowired
    private ShopInfoRepository shopInfoRepository;

    /**
     * Sets the exchange status of cashes by their codes, used to mark them as waiting for
     * download.
     */
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;

    @Autowired
    private DictionaryStatusService dictionaryStatusService;

    /**
     * These five repositories, plus the middle server one, are only counted to decide whether the
     * given cash list covers every queue-mode endpoint of a server, shop or category.
     */
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    /**
     * Supplies the hierarchy mode that selects the unload route, and the mode object whose server
     * id limits the counts.
     */
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    //┌───────────────────────────────────────────────────────────────┐
    //│                       public methods                          │
    //└───────────────────────────────────────────────────────────────┘

    @SuppressWarnings("unchecked")
    public DictionaryResult unload(Unloadable unloadable, List<? extends Exchangeable> cashes, UnloadTask task, String idStatus, List<? extends Exchangeable> endPointCashes) throws DictionaryException, IOException {
        // Only the MCS_CASH road type on a central server takes the command route; every other
        // combination writes and publishes a file.
        if(task.getElement().getUnloadRoadType() == UnloadRoadType.MCS_CASH && meldeVexModeExtendedRepository.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL){
            return unloadCommand(unloadable, cashes, task, idStatus, endPointCashes);
        } else {
            return internalUnload(unloadable, cashes, task, idStatus, endPointCashes);
        }
    }

    //┌───────────────────────────────────────────────────────────────┐
    //│                       private methods                         │
    //└───────────────────────────────────────────────────────────────┘

    private DictionaryResult unloadCommand(Unloadable unloadable, List<? extends Exchangeable> cashes, UnloadTask task, String idStatus, List<? extends Exchangeable> endPointCashes) throws DictionaryException, IOException {
        // The result starts with no commands counted; the counts become 1 only if the queue put
        // succeeds.
        DictionaryResult res = new DictionaryResult(task.isFull());

        final UnloadElement element = task.getElement();
        DictCashLoad dictCashLoad = createDictCashLoad(element.getName(), idStatus);
        // Cashes are marked as waiting for download before the put, so they keep that status even
        // when the put fails.
        setStatusWaitDownload(cashes, task);

        // No file is written on this route, so the package info gets size 0 and the path "none",
        // and `put` gets a null body.
        long dictSize = 0;

        DictionaryPackageInfo dictionaryPackageInfo = getDictionaryPackageInfo(unloadable, idStatus,
                task.isFull(), "none", endPointCashes, dictSize, element);

        // A failed put is reported only through the empty counts of the result, unlike
        // `internalUnload`, which throws.
        boolean result = put(unloadable, cashes, null, dictCashLoad, dictionaryPackageInfo);
        if (result) {
            res.setAddCommandCount(1);
            res.setTotalCommandCount(1);
        }

        return res;
    }

    @SuppressWarnings("unchecked")
    private DictionaryResult internalUnload(Unloadable unloadable, List<? extends Exchangeable> cashes, UnloadTask task, String idStatus, List<? extends Exchangeable> endPointCashes) throws DictionaryException, IOException {
        final UnloadElement element = task.getElement();
        String elementName = element.getName();
        DictCashLoad dictCashLoad = createDictCashLoad(elementName, idStatus);

        // The same suffix builds both the local file path and the HTTP URL sent in the message, so
        // the URL points at the file written here.
        String fileName = MoveDictUtils.getFileName(elementName, unloadable.getCode(), idStatus);
        String filePathSuffix = MoveDictUtils.getSuffixFilePath(fileName);
        String filePath = new StringBuilder(settingsHolder.getCurrent().getSendDictsOnCashesByUrlLocalDirectory())
                .append(filePathSuffix).toString();
        File outputFile = new File(filePath);
        File directory = outputFile.getParentFile();
        // `mkdirs` returns false when the directory already exists, so the warning fires only when
        // it is still missing afterwards; the `FileOutputStream` below then fails with an
        // IOException.
        if (directory != null && !directory.mkdirs() && !directory.exists()) {
            log.warn("Can't create directory for {}", filePath);
        }
        DictionaryResult res;
        // The writer is closed in the inner try before the result is checked. Closing it flushes
        // the buffer and finishes any BZip2 stream, so `outputFile.length()` below is the final
        // size on disk.
        try (OutputStream stream = new FileOutputStream(outputFile)) {
            try (Writer writer = new BufferedWriter(
                    new OutputStreamWriter(getStream(unloadable.getCompressMethod(), stream), StandardCharsets.UTF_8))) {
                res = createUnload(new TargetInfo(unloadable.getCode(), unloadable.getClusterId()), task, writer);
            }
            //если в выгрузке было хоть что-то
            if (res.isNotEmpty()) {
                setStatusWaitDownload(cashes, task);
                // The message body holds the UTF-8 bytes of the download URL, not the dictionary
                // content.
                byte[] messageBody = new StringBuilder(settingsHolder.getCurrent().getSendDictsOnCashesByUrlHttpPrefix())
                        .append(filePathSuffix).toString().getBytes(StandardCharsets.UTF_8);

                DictionaryPackageInfo dictionaryPackageInfo = getDictionaryPackageInfo(unloadable, idStatus,
                        task.isFull(), filePath, endPointCashes, outputFile.length(), element);
                // A failed put throws `QueueException`; the file stays on disk and the cashes keep
                // their waiting status.
                boolean putResult = put(unloadable, cashes, messageBody, dictCashLoad, dictionaryPackageInfo);
                if (!putResult) {
                    throw new QueueException("Can not put dictionary to queue");
                }
            } else {
                // An empty unload leaves no file behind. `Files.delete` throws if the file is
                // already gone, and that IOException propagates out of `unload`.
                Files.delete(outputFile.toPath());
                boolean isExistsOutputFile = Files.exists(outputFile.toPath());
                if (isExistsOutputFile) {
                    log.warn("File {} did not delete when it should have.", filePath);
                }
                // Nothing is queued in this case; the shop info records that nothing changed, and
                // the endpoints get an info-level note.
                shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_NOTHING_CHANGED, element.getName(), unloadable);
                logToEndpoints(20000, cashes, "Обновлений не было");
            }
        }

        return res;
    }

    /**
     * Logs an info message to the endpoints' db log, then sets all the given cashes to
     * STATUS_WAIT_DOWNLOAD in one repository call.
     */
    private void setStatusWaitDownload(List<? extends IServerObject> cashes, UnloadTask task) {
        logToEndpoints(20000, cashes, "Сгенерирована выгрузка для {}", task.getElement().getDescription());

        cashInfoRepository.setStatus(cashes.stream().map(IServerObject::getCode).collect(Collectors.toList()),
                ExchangeStatus.STATUS_WAIT_DOWNLOAD);
        log.trace("Сгенерирована выгрузка {} для касс {}", task.getElement().getName(), cashes);
    }
    
    /**
     * Runs each unloader class of the element in order, all writing into the same writer, so the
     * file holds their outputs one after another. Each partial result is merged into the running
     * total with `add`. A part that comes back empty aborts the whole unload unless the element
     * allows empty dictionaries.
     */
    private DictionaryResult createUnload(TargetInfo target, UnloadTask task, Writer writer) throws DictionaryException {
        log.trace("start createUnload for {}", target);
        try {
            DictionaryResult agregated = new DictionaryResult(task.isFull());
            for (String unloadClass : task.getElement().getUnloaders()) {
                UnloadInfo unloadInfo = new UnloadInfo(task.isFull(), task.getElement().isSendClear());
                Dictionary unloader = dictionaryUtils.createDictionary(unloadClass, target, unloadInfo);
                DictionaryResult dictionaryResult = unloader.unload(writer);
                log.trace("  part result={} for {}", dictionaryResult, unloadClass);
                agregated = agregated.add(dictionaryResult);

                if (dictionaryResult.isEmptyDictionary() && !task.getElement().isEnableEmptyDictionary()) {
                    throw new EmptyDictionaryException(String.format("created empty dictionary for %s on %s and empty dictionary is not enabled",
                            target, unloadClass));
                }
                // Logged inside the loop, so it shows the running total after each unloader.
                log.trace("end createUnload. agregeted result={} for {}", agregated, target);
            }
            return agregated;
        } catch (EmptyDictionaryException exception) {
            // Rethrown as is, so callers can tell an empty dictionary apart from other failures,
            // which are wrapped in `DictionaryException`.
            throw exception;
        } catch (Exception exception) {
            throw new DictionaryException(exception);
        }
    }

    /**
     * Template load record copied per cash by the status service; it starts in the during state
     * with a "sent to queue" message.
     */
    private static DictCashLoad createDictCashLoad(String unloadElementName, String idDictGenerate) {
        DictCashLoad dictCashLoad = new DictCashLoad(idDictGenerate);
        dictCashLoad.setDictType(unloadElementName);
        dictCashLoad.setStatus(DictStatus.STATUS_DURING);
        dictCashLoad.setMessageEn("Send dict to queue");
        dictCashLoad.setMessageRu("Отправка справочника в очередь");
        return dictCashLoad;
    }

    /**
     * Queues a load message and returns whether the cash manager accepted it. Per-cash load states
     * are created first, so their ids exist when the outcome is recorded at the end.
     */
    private boolean put(Unloadable shop, List<? extends Exchangeable> cashes, byte[] unloadFile,
                        DictCashLoad dictCashLoad, DictionaryPackageInfo dictionaryPackageInfo) {
        boolean result = true;
        //если выгрузка полная и под нее сгенерировано сообщение для всех касс, то удалим у всех касс предыдущее сообщение
        if(dictionaryPackageInfo.isFullUnload() && CollectionUtils.isEmpty(dictionaryPackageInfo.getEndPointCashes())){
            log.trace("full unload, start clear queue for all cashes, element:{}", dictionaryPackageInfo.getUnloadElementName());
            cashManager.removeDictMessages(cashes, dictionaryPackageInfo.getUnloadElementName());
            log.trace("end clear queue for all cashes, element:{}", dictionaryPackageInfo.getUnloadElementName());
        }

        Map<String, String> states = createStateMap(shop, cashes, dictCashLoad, dictionaryPackageInfo.getDictGenerateId());

        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // When the list covers all queue-mode endpoints of the server, shop or category, one
        // message is added through the unloadable itself, cast to `IParentObject`, with the full
        // cash list.
        boolean isAllCashes = isAllCashes(shop, cashes, meldeVexMode);
        if (isAllCashes) {
            log.trace("work with all cashes, put to exchange. shop:{},cluster:{}, element:{}",
                shop.getCode(), shop.getClusterId(), dictionaryPackageInfo.getUnloadElementName());
            result = cashManager.addLoadDictMessage((IParentObject) shop, unloadFile, dictionaryPackageInfo, cashes);

        } else {
            log.trace("work with subset cashes, put to queue. shop:{}", shop.getCode());
            //в очередь добавляются только кассы в режиме постановки справочников в очередь
            List<? extends Exchangeable> activeCashes = cashes.stream()
                    .filter(Exchangeable::isPutDictInQueueMode)
                    .collect(Collectors.toList());
            // The first cash of the list is the message owner, while only the cashes in
            // put-in-queue mode are passed as recipients.
            result = cashManager.addLoadDictMessage(cashes.get(0), unloadFile, dictionaryPackageInfo, activeCashes);
        }

        // The same success flag drives both the per-cash states and the return value.
        updateDictCashLoadState(states, result);
        return result;

    }

    /**
     * Collects the message metadata. The compress method comes from the unloadable, so it matches
     * the stream choice in `getStream` as long as the BZip2 stream could be created.
     */
    private static DictionaryPackageInfo getDictionaryPackageInfo(Unloadable shop, String dictGenerateId, boolean full,
                                                                  String dictPath, List<? extends Exchangeable> endPointCashes,
                                                                  long dictSize, UnloadElement element) {
        DictionaryPackageInfo dictionaryPackageInfo = new DictionaryPackageInfo();
        dictionaryPackageInfo.setFullUnload(full);

        dictionaryPackageInfo.setCompressMethod(shop.getCompressMethod());
        dictionaryPackageInfo.setUnloadElementName(element.getName());
        dictionaryPackageInfo.setDictGenerateId(dictGenerateId);
        dictionaryPackageInfo.setDictPathOnCS(dictPath);
        dictionaryPackageInfo.setUnloadRoadType(element.getUnloadRoadType());
        dictionaryPackageInfo.setEndPointCashes(endPointCashes);
        dictionaryPackageInfo.setDictSize(dictSize);
        dictionaryPackageInfo.setUnloadElementType(element.getType());
        dictionaryPackageInfo.setUnloadableId(shop.getCode());
        return dictionaryPackageInfo;
    }

    /**
     * The status service is updated only when the debug dict-status setting is on, and a failure
     * there is logged, not thrown. When the put failed, an error is written to the db log once per
     * cash code in `states`, each with that code in the MDC.
     */
    private void updateDictCashLoadState(Map<String, String> states, boolean result) {
        DictState state = new DictState();
        if (result) {
            state.setStatus(DictStatus.STATUS_DURING);
            state.setMessageRu("Справочник поставлен в очередь");
            state.setMessageEn("Dictionary successfully sent to queue");
        } else {
            state.setStatus(DictStatus.STATUS_ERROR);
            state.setMessageRu("Не удалось поставить в очередь справочник");
            state.setMessageEn("Error sending directory to queue");
        }
        try {
            if(settingsHolder.getCurrent().isSendDebugDictStatus()) {
                dictionaryStatusService.updateDictCashLoads(states.values(), state);
            }

        } catch (Exception exception) {
            log.warn("Can't update dictCashLoad status for: {}", state, exception);
        }

        for (Map.Entry<String, String> entry : states.entrySet()) {
            if (!result) {
                MDC.put(MDC_CODE, entry.getKey());
                dbLogger.error("Ошибка помещения справочника в очередь");
                MDC.remove(MDC_CODE);
            }

        }
    }


    /**
     * Определяет, относится ли выгрузка ко всем кассам сервера/магазина/категории.
     */
    private boolean isAllCashes(Unloadable unloadable, List<? extends IServerObject> cashes, MeldeVexMode meldeVexMode) {
        // Short-circuit order: server-wide first, then shop, then category. Each check runs
        // repository counts only if the ones before it returned false.
        return allCashesOfServer(unloadable, cashes, meldeVexMode) || allCashesOfShop(unloadable, cashes, meldeVexMode) || allCashesOfCategory(
                unloadable, cashes, meldeVexMode);
    }

    /**
     * Возвращает общие фильтры для подсчета касс, которым справочники ставятся в очередь,
     * с ограничением по кассовому серверу в центральном и промежуточном режимах.
     */
    private static Multimap<String, AbstractFilter> getCommonFilterForCheckAllExchangables(
        MeldeVexMode meldeVexMode) {
        // Every count is limited to endpoints in put-in-queue mode. In central or middle mode the
        // counts are further limited to this server's meldevexId; a null mode adds no server
        // limit.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
            .add(PUT_DICT_IN_QUEUE_FIELD_NAME, true).build();
        if (meldeVexMode != null && (
            meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL
                || meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE)) {
            filters.put("meldevexId", new StringFilter().addValuesItem(meldeVexMode.getMeldevexId())
                .useRegex(false));
        }
        return filters;
    }

    private boolean allCashesOfServer(IServerObject shop, List<? extends IServerObject> cashes, MeldeVexMode meldeVexMode) {
        // The code "All" marks a server-wide unload. A non-empty cluster id narrows the counts to
        // that cluster, and middle servers are added only in central mode. For example, 3 cashes
        // and 2 scales in queue mode give 5, which matches a list of 5 but not a list of 4.
        if ("All".equals(shop.getCode())) {
            Multimap<String, AbstractFilter> commonFilters = getCommonFilterForCheckAllExchangables(meldeVexMode);
            int count = 0;
            if(StringUtils.isNotEmpty(shop.getClusterId())){
                commonFilters.put("clusterId", new StringFilter().addValuesItem(shop.getClusterId())
                        .useRegex(false));
            }

            if (meldeVexMode != null && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                count += middleServerRepository.count(commonFilters);
            }

            count += cashRepository.count(commonFilters)
                    + scaleRepository.count(commonFilters)
                    + pricePrinterRepository.count(commonFilters)
                    + priceCheckerRepository.count(commonFilters)
                    + virtualCashRepository.count(commonFilters);

            // Only the sizes are compared, not which endpoints the list actually holds.
            return count == cashes.size();
        }
        return false;
    }

    private boolean allCashesOfCategory(IServerObject unloadable, List<? extends IServerObject> cashes, MeldeVexMode meldeVexMode) {
        // A category is matched through the endpoints' `categories` reference to its code, with
        // the same middle-server rule as the server-wide check.
        if (unloadable instanceof Category) {
            Multimap<String, AbstractFilter> commonFilters = getCommonFilterForCheckAllExchangables(meldeVexMode);
            int count = 0;
            commonFilters.put("categories", new ReferenceIdFilter().addReferenceId(unloadable.getCode()));

            if (meldeVexMode != null && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                count += middleServerRepository.count(commonFilters);
            }

            count += cashRepository.count(commonFilters)
                    + scaleRepository.count(commonFilters)
                    + pricePrinterRepository.count(commonFilters)
                    + priceCheckerRepository.count(commonFilters)
                    + virtualCashRepository.count(commonFilters);

            return count == cashes.size();
        }
        return false;
    }

    private boolean allCashesOfShop(IServerObject shop, List<? extends IServerObject> cashes, MeldeVexMode meldeVexMode) {
        // Runs for every unloadable that reaches it and matches endpoints whose parent is this
        // code; middle servers are not counted here.
        Multimap<String, AbstractFilter> commonFilters = getCommonFilterForCheckAllExchangables(meldeVexMode);
        commonFilters.put("parent", new ReferenceIdFilter().addReferenceId(shop.getCode()));

        int count = cashRepository.count(commonFilters)
                + scaleRepository.count(commonFilters)
                + pricePrinterRepository.count(commonFilters)
                + priceCheckerRepository.count(commonFilters)
                + virtualCashRepository.count(commonFilters);

        return count == cashes.size();
    }

    /**
     * Maps each cash code to the id of its new load record. Only cashes in put-in-queue mode get a
     * record. If the service throws a RuntimeException, the map stays empty, so the later status
     * update and per-cash error logging have nothing to act on.
     */
    private Map<String, String> createStateMap(IServerObject shop, List<? extends Exchangeable> cashes, DictCashLoad dictCashLoad, String idDictGenerate) {
        Map<String, String> states = new HashMap<>();

        List<Exchangeable> resultCashes = cashes.stream()
                .filter(Exchangeable::isPutDictInQueueMode)
                .collect(Collectors.toList());

        List<DictCashLoad> dictCashLoadStates = Collections.emptyList();
        try {
            dictCashLoadStates = dictionaryStatusService.addDictCashLoads(shop.getCode(), resultCashes, dictCashLoad, idDictGenerate);
        } catch (RuntimeException exception) {
            log.warn("Error in create cashes status:", exception);
        }

        for (DictCashLoad state : dictCashLoadStates) {
            states.put(state.getCashCode(), state.getId());
        }
        return states;
    }

    /**
     * Wraps the file stream in BZip2 only for BZ2. A null or any other method writes plain bytes,
     * and if the BZip2 stream cannot be created the plain stream is returned after an error log.
     */
    private static OutputStream getStream(CompressMethod compressMethod, OutputStream stream) {
        if (compressMethod != null) {
            switch (compressMethod) {
            case BZ2:
                try {
                    return new BZip2CompressorOutputStream(stream);
                } catch (IOException exception) {
                    log.error("Can not get BZip2CompressorOutputStream", exception);
                    return stream;
                }
            default:
                return stream;
            }
        }
        return stream;
    }

    /**
     * The level number picks the `dbLogger` method: 5000 trace, 10000 debug, 20000 info, 30000
     * warn, 40000 error, and any other value info. All endpoint codes are joined with newlines
     * into the MDC for this single message and removed afterwards.
     */
    private static void logToEndpoints(int logLevel, List<? extends IServerObject> endpoints, String message, Object... args) {
        List<String> serverObjects = endpoints.stream().map(IServerObject::getCode).collect(Collectors.toList());
        String joinedCodes = String.join("\n", serverObjects);

        MDC.put(MDC_CODE, joinedCodes);

        switch (logLevel) {
            case 5000 :
                dbLogger.trace(message, args);

                break;
            case 10000 :
                dbLogger.debug(message, args);

                break;
            case 20000 :
                dbLogger.info(message, args);

                break;
            case 30000 :
                dbLogger.warn(message, args);

                break;
            case 40000 :
                dbLogger.error(message, args);

                break;
            default:
                dbLogger.info(message, args);
        }
        MDC.remove(MDC_CODE);
    }
}
