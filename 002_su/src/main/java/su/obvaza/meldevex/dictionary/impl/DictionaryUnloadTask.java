/*
 * Runs one dictionary unload for a shop and a list of endpoint devices, reporting progress to a
 * status service, to per-endpoint shop info records and to a "db" logger tagged with endpoint
 * codes. execute decides which endpoints receive the unload, checks the license, takes the locks
 * from getLockIds, calls generateUnload and records the completion date, and releases the locks in
 * a finally block once they are taken. generateUnload either hands the task straight to the
 * generator or synchronizes tables, generates, and clears change marks only when isAllCashes
 * confirms the list covers every matching endpoint. init populates the task before it runs, and
 * setIdStatus supplies the key used by every status update.
 */
package su.obvaza.meldevex.dictionary.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import ru.selnedor.meldevex.storage.unload.GenerateDictionaryException;
import ru.selnedor.meldevex.storage.unload.impl.EmptyDictionaryException;
import ru.selnedor.meldevex.storage.unload.impl.QueueException;
import ru.selnedor.meldevex.storage.unload.impl.UnloadGenerator;
import ru.selnedor.meldevex.synchronizer.Synchronizer;
import ru.selnedor.meldevex.synchronizer.impl.SynchronizerProvider;

import su.obvaza.artixinterchange.unload.DictionaryException;
import su.obvaza.artixinterchange.unload.DictionaryResult;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadStatus;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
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
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.li4j.License;
import su.obvaza.meldevex.lock.LockExchangeService;

public class DictionaryUnloadTask extends BaseTask<UnloadTask> {
    private static final Logger log = LoggerFactory.getLogger(DictionaryUnloadTask.class);

    /**
     * Receives the endpoint-facing messages; logToEndpoints puts the endpoint codes into the MDC
     * under MDC_CODE around each call, so every entry carries the codes it concerns.
     */
    private static final Logger dbLogger = LoggerFactory.getLogger("db");
    
    private static final String MDC_CODE = "code";
    private static final String MDC_TYPE = "type";
    
    /**
     * Filter field used when counting endpoints in isAllCashes; only endpoints with this flag set
     * to true are counted.
     */
    private static final String PUT_DICT_IN_QUEUE_FIELD_NAME = "cashCommon.putDictInQueueMode";

    @Autowired
    private License licenseManager;

    @Autowired
    private UnloadGenerator unloadGenerator;

    @Autowired
    @Qualifier("lockExchangeServiceDictionaries")
    private LockExchangeService lockExchange;

    @Autowired
    private SynchronizerProvider synchronizerProvider;

    @Autowired
    private ShopInfoRepository shopInfoRepository;

    @Autowired
    private DictionaryStatusService statusService;

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
    
    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;
    
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;
    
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
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;
    
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    /**
     * Key passed unchanged to every statusService call; it stays null unless setIdStatus is
     * called.
     */
    private String idStatus;

    @Override
    protected UnloadStatus execute() {
        // The whole body sits inside a RuntimeException catch, so any unchecked failure, including
        // the wrapper thrown below, ends as a logged ERROR result rather than escaping execute.
        UnloadTask element = getElement(); 
        try {
            Unloadable shop = getShop();
            MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
            List<? extends Exchangeable> cashes, endPointCashes;
            // Для групповых выгрузок на центральном серврере 
            // выгрузка по регистрам происходит на концентраторы
            if (CollectionUtils.isNotEmpty(getCashes()) && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                Exchangeable checked = getCashes().get(0);
                if (StringUtils.equals(checked.getMeldevexId(), meldeVexMode.getMeldevexId())) {
                    cashes = getCashes();
                    endPointCashes = Collections.emptyList(); 
                } else {
                    endPointCashes = getCashes();
                    cashes = ImmutableList.of(treeElementsInformation.getParentMiddleServer((checked).getCode()));
                    // Stores the substitute list, so the task's endpoint list now holds only the
                    // middle server.
                    setCashes(cashes);
                }
            } else {
                cashes = getCashes();
                // In this branch endPointCashes is null, unlike the empty list of the local
                // central case; both values reach unloadGenerator.unload as they are.
                endPointCashes = null;
            }
            MDC.put(MDC_TYPE, "GENERATION");
            String storeId = shop.getCode();
            MDC.put("storeId", storeId);
            // Default result: it becomes SUCCESS_FULL only for a non-empty generation result,
            // DB_LOCKED when the lock is refused, and ERROR when the license is invalid or a
            // runtime exception escapes.
            UnloadStatus result = UnloadStatus.SUCCESS_EMPTY;
            if (licenseManager.isValid()) {
                try {
                    log.info("[{}] need work", storeId);
                    String[] lockIds = getLockIds(storeId, element);
                    // When the lock is refused, nothing is generated. The endpoints get the
                    // DB-locked status and the method returns DB_LOCKED.
                    if (lockExchange.lock(lockIds)) {
                        try {
                            DictionaryResult unloadResult = generateUnload(shop, cashes, element, endPointCashes, meldeVexMode);
                            // Runs after every generation that returns normally, including an
                            // empty result, so the completion date moves even when nothing was
                            // sent.
                            updateLastCompletedTaskDateForShop(shop, cashes, element);
                            if (unloadResult.isNotEmpty()) {
                                result = UnloadStatus.SUCCESS_FULL;
                            }
                        } catch (QueueException e) {
                            handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_ERROR, "Not all queues managed to put the dictionary " + element.getElement().getName(), "\u041d\u0435 \u0432\u043e \u0432\u0441\u0435 \u043e\u0447\u0435\u0440\u0435\u0434\u0438 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043c\u0435\u0441\u0442\u0438\u0442\u044c \u0441\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a " + element.getElement().getDescription());
                            shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_ERROR_ON_GENERATE, element.getElement().getName(), shop);
                            logToEndpoints(30000, cashes, "\u041d\u0435 \u0432\u043e \u0432\u0441\u0435 \u043e\u0447\u0435\u0440\u0435\u0434\u0438 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043c\u0435\u0441\u0442\u0438\u0442\u044c \u0441\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a {}", element.getElement().getDescription());
                            throw e;
                        } catch (EmptyDictionaryException exception) {
                            log.trace(exception.getMessage(), exception);
                            setEmptyDictionaryStatus(cashes, element);
                        } catch (Exception e) {
                            // Before reporting any other failure, the synchronizer column cache
                            // for this cluster, store and task is cleared.
                            synchronizerProvider.clearColumnsCache(shop.getClusterId(), storeId, element);
                            handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_ERROR, "Error on generation " + element.getElement().getName(), "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0438 \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0438 " + element.getElement().getDescription());
                            shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_ERROR_ON_GENERATE, element.getElement().getName(), shop);
                            logToEndpoints(40000, cashes, "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0438 \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0438 {}", element.getElement().getDescription());
                            throw e;
                        } finally {
                            // A failed unlock is only logged. The DB-locked status entry is
                            // removed only after a successful unlock.
                            if (!lockExchange.unlock(lockIds)) {
                                log.warn("coldn't realize unlock");
                            } else {
                                removeStatusDBLocked(cashes);
                            }
                        }
                    } else {
                        log.trace("db locked for ids={}", Arrays.asList(lockIds));
                        result = UnloadStatus.DB_LOCKED;
                        setStatusDBLocked(cashes);
                    }
                } catch (Exception e) {
                    throw new GenerateDictionaryException(e);
                }
            } else {
                // An invalid license skips locking and generation entirely. Only the status
                // service is told, and the endpoint records are left untouched.
                log.error("Unload not executed because active license not found");
                handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_ERROR, 
                        "License unactive. Unload for "+ '\'' + element.getElement().getName() + '\'' + " aborted",
                        "\u0410\u043a\u0442\u0438\u0432\u043d\u0430\u044f \u043b\u0438\u0446\u0435\u043d\u0437\u0438\u044f \u043d\u0435 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0430. \u0417\u0430\u0434\u0430\u0447\u0430 \u043d\u0430 \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0443 '" + element.getElement().getDescription()
                        + "' \u043d\u0435 \u043f\u0440\u043e\u0438\u0437\u0432\u0435\u0434\u0435\u043d\u0430");
                result = UnloadStatus.ERROR;
            }
            return result;
        } catch (RuntimeException e) {
            log.error(e.getMessage(), e);
            return UnloadStatus.ERROR;
        }
    }

    /**
     * Joins endpoint codes with newlines into the MDC under MDC_CODE, logs through dbLogger, then
     * removes the key so later entries are not tagged. For example, codes 101 and 102 give
     * "101\n102".
     */
    private static void logToEndpoints(int logLevel, List<? extends Exchangeable> endpoints, String message, Object... args) {
        String joinedCodes = String.join("\n", endpoints.stream().map(IServerObject::getCode).collect(Collectors.toList()));
        MDC.put(MDC_CODE, joinedCodes);

        // log levels as logback level integers
        switch (logLevel) {
            // 5000, 10000, 20000, 30000 and 40000 map to trace, debug, info, warn and error; any
            // other number falls back to info.
            case 5000 -> dbLogger.trace(message, args);
            case 10000 -> dbLogger.debug(message, args);
            case 20000 -> dbLogger.info(message, args);
            case 30000 -> dbLogger.warn(message, args);
            case 40000 -> dbLogger.error(message, args);
            default -> dbLogger.info(message, args);
        }

        MDC.remove(MDC_CODE);
    }
    
    /**
     * Reports DictStatus.STATUS_ERROR to the status service, while the shop info records get the
     * distinct STATUS_EMPTY_DICTIONARY. The endpoint log entry is written at error level (40000).
     */
    private void setEmptyDictionaryStatus(List<? extends Exchangeable> cashes, UnloadTask task) {
        handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_ERROR, "Empty dictionary for element " + task.getElement().getName(),
                "\u0421\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u043d \u043f\u0443\u0441\u0442\u043e\u0439 \u0441\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a  " + task.getElement().getDescription());
        shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_EMPTY_DICTIONARY, task.getElement().getName(), getShop());
        logToEndpoints(40000, cashes, "\u0421\u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d \u043f\u0443\u0441\u0442\u043e\u0439 \u0441\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a. \u041f\u0435\u0440\u0435\u0434\u0430\u0447\u0430 \u0441\u043f\u0440\u0430\u0432\u043e\u0447\u043d\u0438\u043a\u0430 \u0437\u0430\u043f\u0440\u0435\u0449\u0435\u043d\u0430 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430\u043c\u0438");
    }

    /**
     * Generates the unload for the resolved endpoints and turns the DictionaryResult into a ready
     * status with command counts, or removes the status entry when the result is empty. The
     * "element" MDC key is set for the duration and removed in the finally block.
     */
    private DictionaryResult generateUnload(Unloadable shop, List<? extends Exchangeable> cashes, UnloadTask unloadTask,
            List<? extends Exchangeable> endPointCashes, MeldeVexMode meldeVexMode
    ) throws IOException, DictionaryException {
        String storeId = shop.getCode();
        try {
            MDC.put("element", unloadTask.getElement().getName());
            UnloadRoadType roadType = unloadTask.getElement().getUnloadRoadType();
            DictionaryResult result;
            // Endpoints are marked as generating before either branch runs, so both paths start
            // from the same recorded state.
            setStatusGenerate(cashes, unloadTask);
            // For MCS_CASH elements on a central server, the generator is called with no table
            // synchronization and no reset of change marks.
            if (roadType == UnloadRoadType.MCS_CASH && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_DURING, "Creating unload command...", "\u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u043a\u043e\u043c\u0430\u043d\u0434\u044b \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0438");
                result = unloadGenerator.unload(shop, cashes, unloadTask, idStatus, endPointCashes);
            } else {
                handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_DURING, "Generating unload...", "\u0413\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u044f \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0438");
                log.trace("[storeId={}] Generating unload... ", storeId);
                boolean global = unloadTask.getElement().getType() == UnloadElementType.GLOBAL;
                // для полной исходящей глобальной выгрузки не нужно синхронизировать базу
                boolean synchronizeDatabase = !unloadTask.isFull() || !global;
                // Stays empty when synchronization is skipped; the reset loop below runs only when
                // synchronizeDatabase is true.
                List<Synchronizer> syncList = new ArrayList<>();
                if (synchronizeDatabase) {
                    // The synchronizers are obtained before the generator runs, and the same
                    // instances are later used to delete marked rows and reset changes.
                    syncList = synchronizerProvider.synchronizer(shop.getClusterId(), storeId, unloadTask);
                }
                result = unloadGenerator.unload(shop, cashes, unloadTask, idStatus, endPointCashes);
                log.trace("[storeId={}] Unload complete.", storeId);
                log.trace("[storeId={}] reset changes, synchronizeDatabase={}", storeId, synchronizeDatabase);
                // A null tag collection becomes an empty list, which
                // getCommonFilterForCheckAllExchangables then ignores.
                List<String> tagIds = Optional.ofNullable(unloadTask.getTags())
                        .map(Collection::stream)
                        .orElseGet(Stream::empty)
                        .map(Tag::getId)
                        .collect(Collectors.toList());
                // Change marks are cleared only when this run covered every matching endpoint.
                // Otherwise the marks stay, so rows changed since the last reset remain marked for
                // endpoints outside this list.
                if (synchronizeDatabase && isAllCashes(shop, cashes, unloadTask.getElement().getType(), tagIds, meldeVexMode)) {
                    for (Synchronizer synchronizer : syncList) {
                        // For each synchronizer, rows marked for deletion are deleted first, and
                        // then its change marks are reset.
                        synchronizer.deleteRowsMarkedOnDelete();
                        synchronizer.resetChanges();
                    }
                    log.trace("[storeId={}] reset changes complete.", storeId);
                } else {
                    log.trace("[storeId={}] reset changes complete. don't do anything", storeId);
                }

                logToEndpoints(10000, cashes, "\u041e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u0437\u0430\u0432\u0435\u0440\u0448\u0435\u043d\u043e {}", unloadTask.getElement().getDescription());
            }
            // формируем сообщение
            if (result.isNotEmpty()) {
                // как признак, что не пусто
                StringBuilder stateRu = new StringBuilder("OK");
                if (result.getAddCommandCount() > 0) {
                    stateRu.append(" \u041a\u043e\u043c\u0430\u043d\u0434\u044b \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u044f: ");
                    stateRu.append(result.getAddCommandCount());
                    stateRu.append(';');
                }
                if (result.getDelCommandCount() > 0) {
                    stateRu.append(" \u041a\u043e\u043c\u0430\u043d\u0434\u044b \u0443\u0434\u0430\u043b\u0435\u043d\u0438\u044f: ");
                    stateRu.append(result.getDelCommandCount());
                    stateRu.append(';');
                }
                if (result.getClearCommandCount() > 0) {
                    stateRu.append(" \u041a\u043e\u043c\u0430\u043d\u0434\u044b \u043e\u0447\u0438\u0441\u0442\u043a\u0438:");
                    stateRu.append(result.getClearCommandCount());
                    stateRu.append(';');
                }
                handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_READY, "OK", stateRu.toString());
                shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_READY, unloadTask.getElement().getName(), shop);
            } else {
                // An empty result removes the status entry instead of reporting READY, and the
                // shop info status is left as it was.
                handledExceptionRemoveStatus(idStatus);
            }
            return result;
        } finally {
            MDC.remove("element");
        }
    }

    /**
     * Builds a localized label from the escaped prefix, the element description and the full flag.
     * For a description Goods in a full unload, it ends with "Goods full=true]".
     */
    public String getInfo() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("\u0412\u044b\u0433\u0440\u0443\u0437\u043a\u0430 [");
        buffer.append(getElement().getElement().getDescription());
        buffer.append(" full=");
        buffer.append(getElement().isFull());
        buffer.append(']');
        return buffer.toString();
    }

    public String getIdStatus() {
        return idStatus;
    }

    /**
     * Status updates are best effort: a RuntimeException from the status service is logged as a
     * warning so it cannot abort or change the unload outcome.
     */
    private void handledExceptionUpdateStatus(String idStatus, DictStatus status, String stateEn, String stateRu) {
        try {
            statusService.updateDictGenerate(idStatus, status, stateEn, stateRu);
        } catch (RuntimeException e) {
            log.warn("Error in update status", e);
        }
    }

    /**
     * Same best-effort handling as handledExceptionUpdateStatus, used for removing the status
     * entry.
     */
    private void handledExceptionRemoveStatus(String idStatus) {
        try {
            statusService.removeDictGenerate(idStatus);
        } catch (RuntimeException e) {
            log.warn("Error in update status", e);
        }
    }

    private boolean isAllCashes(Unloadable unloadable, List<? extends IServerObject> cashes, UnloadElementType unloadElementType, List<String> tagIds, MeldeVexMode meldeVexMode) {
        // True if any one of three coverage checks passes. The server-wide check applies when the
        // unloadable's code is "All", the shop check when the element is not GLOBAL, and the
        // category check when it is CATEGORY. Each check compares a repository count with
        // cashes.size().
        return allCashesOfServer(unloadable, cashes, tagIds, meldeVexMode) || allCashesOfShop(unloadable, cashes, unloadElementType == UnloadElementType.GLOBAL, tagIds, meldeVexMode) || allCashesOfCategory(unloadable, cashes, unloadElementType == UnloadElementType.CATEGORY, tagIds, meldeVexMode);
    }

    private boolean allCashesOfShop(Unloadable shop, List<? extends IServerObject> cashes, boolean global, List<String> tagIds, MeldeVexMode meldeVexMode) {
        // Counts matching endpoints under this shop across the five device repositories; middle
        // servers are never counted here. For example, 3 cashes and 1 scale give 4, which equals a
        // list of size 4.
        if (!global) {
            Multimap<String, AbstractFilter> commonFilters = getCommonFilterForCheckAllExchangables(tagIds, meldeVexMode);
            commonFilters.put("parent", new ReferenceIdFilter().addReferenceId(shop.getCode()));
            int count = cashRepository.count(commonFilters) + scaleRepository.count(commonFilters) + pricePrinterRepository.count(commonFilters) + priceCheckerRepository.count(commonFilters) + virtualCashRepository.count(commonFilters);
            return count == cashes.size();
        }
        return false;
    }

    private boolean allCashesOfCategory(Unloadable category, List<? extends IServerObject> cashes, boolean categoryTask, List<String> tagIds, MeldeVexMode meldeVexMode) {
        if (categoryTask) {
            // Unlike the shop check, this check also counts middle servers when the mode is
            // CENTRAL, because on a central server the endpoint list may hold a middle server.
            Multimap<String, AbstractFilter> commonFilters = getCommonFilterForCheckAllExchangables(tagIds, meldeVexMode);
            int count = 0;
            commonFilters.put("categories", new ReferenceIdFilter().addReferenceId(category.getCode()));
            if (meldeVexMode != null && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                count += middleServerRepository.count(commonFilters);
            }
            count += cashRepository.count(commonFilters) + scaleRepository.count(commonFilters) + pricePrinterRepository.count(commonFilters) + priceCheckerRepository.count(commonFilters) + virtualCashRepository.count(commonFilters);
            return count == cashes.size();
        }
        return false;
    }

    /**
     * Builds a new filter map on each call so callers can add their own key. It always requires
     * the queue flag, adds the tag references only when tags exist, and adds meldevexId for
     * CENTRAL or MIDDLE mode.
     */
    private static Multimap<String, AbstractFilter> getCommonFilterForCheckAllExchangables(List<String> tagIds, MeldeVexMode meldeVexMode) {
        FilterBuilder filterBuilder = new FilterBuilder().add(PUT_DICT_IN_QUEUE_FIELD_NAME, true);
        if (CollectionUtils.isNotEmpty(tagIds)) {
            filterBuilder.addRef("tags", tagIds);
        }
        if (meldeVexMode != null && (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL || meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE)) {
            filterBuilder.add("meldevexId", meldeVexMode.getMeldevexId());
        }
        return filterBuilder.build();
    }

    private void setStatusGenerate(List<? extends Exchangeable> cashes, UnloadTask unloadTask) {
        // Sets the generating status for the endpoints and logs at info level (20000) whether the
        // update is full or incremental, using one of the two escaped words.
        shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_GENERATE, unloadTask.getElement().getName(), getShop());
        logToEndpoints(20000, cashes, "\u0413\u0435\u043d\u0435\u0440\u0438\u0440\u0443\u0435\u043c {} \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 {}", unloadTask.isFull()? "\u043f\u043e\u043b\u043d\u043e\u0435" : "\u0438\u043d\u043a\u0440\u0435\u043c\u0435\u043d\u0442\u0430\u043b\u044c\u043d\u043e\u0435", unloadTask.getElement().getDescription());
    }

    private void setStatusDBLocked(List<? extends Exchangeable> cashes) {
        logToEndpoints(30000, cashes, "\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0441\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0443. \u0411\u0430\u0437\u0430 \u0434\u0430\u043d\u043d\u044b\u0445 \u0437\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u043d\u0430.");
        // The element name "all" is the same key that removeStatusDBLocked clears after a
        // successful unlock.
        shopInfoRepository.setStatus(cashes, GenerationStatus.STATUS_DB_LOCKED, "all", getShop());
        // Uses STATUS_READY_WITH_ERROR rather than STATUS_ERROR for a refused lock.
        handledExceptionUpdateStatus(idStatus, DictStatus.STATUS_READY_WITH_ERROR, "Can not run generate. DB is locked.", "\u041d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u0441\u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0432\u044b\u0433\u0440\u0443\u0437\u043a\u0443. \u0411\u0430\u0437\u0430 \u0434\u0430\u043d\u043d\u044b\u0445 \u0437\u0430\u0431\u043b\u043e\u043a\u0438\u0440\u043e\u0432\u0430\u043d\u0430.");
    }

    private void removeStatusDBLocked(List<? extends Exchangeable> cashes) {
        shopInfoRepository.removeStatus(cashes, "all", getShop());
    }

    private void updateLastCompletedTaskDateForShop(Unloadable shop, List<? extends Exchangeable> cashes, UnloadTask task) {
        // The date is captured once, so the stored value and the trace log show the same instant.
        final Date date = new Date();
        String element = task.getElement().getName();
        shopInfoRepository.setLastCompletedTaskDate(cashes, element, date, getShop());
        log.trace("update last completed task date to {} for shop {} task {}", date, shop.getCode(), task.getElement().getName());
    }

    /**
     * @return массив идентификаторов для блокировки
     */
    public String[] getLockIds(String storeId, UnloadTask task) {
        // Store "All" locks only itself. Any other store also locks "All" when any table
        // synchronized for the element is global, with "All" first: {"All","S1"} for store S1, and
        // {"S1"} when no table is global.
        if (!"All".equals(storeId)) {
            for (UnloadTable commandTable : synchronizerProvider.getTableNamesForSynchronize(task.getElement())) {
                if (commandTable.isGlobal()) {
                    return new String[]{"All", storeId};
                }
            }
        }
        return new String[]{storeId};
    }

    private boolean allCashesOfServer(Unloadable sctor, List<? extends IServerObject> cashes, List<String> tagIds, MeldeVexMode meldeVexMode) {
        // Applies only to the unloadable coded "All". It counts every matching endpoint, narrowed
        // to the cluster by exact match when a cluster id is set, and includes middle servers in
        // CENTRAL mode.
        if ("All".equals(sctor.getCode())) {
            Multimap<String, AbstractFilter> commonFilters = getCommonFilterForCheckAllExchangables(tagIds, meldeVexMode);
            int count = 0;
            if (StringUtils.isNotEmpty(sctor.getClusterId())) {
                commonFilters.put("clusterId", new StringFilter().addValuesItem(sctor.getClusterId()).useRegex(false));
            }
            if (meldeVexMode != null && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
                count = count + middleServerRepository.count(commonFilters);
            }
            count = count + cashRepository.count(commonFilters) + scaleRepository.count(commonFilters) + pricePrinterRepository.count(commonFilters) + priceCheckerRepository.count(commonFilters) + virtualCashRepository.count(commonFilters);

            return count == cashes.size();
        }
        return false;
    }

    public void setIdStatus(String idStatus) {
        this.idStatus = idStatus;
    }

    /**
     * Fills the task's shop, endpoints, element, sequence number, owner and priority before
     * calling init, and returns this so creation and setup can be chained.
     */
    public DictionaryUnloadTask init(
            int priority,
            Shop shop, List<? extends Exchangeable> cashes, Owner owner,
            UnloadTask task, long seqnum
    ) {
        setShop(shop);
        setCashes(cashes);
        setElement(task);
        setSeqNum(seqnum);
        setOwner(owner);
        setPriority(priority);
        init();
        return this;
    }
}
