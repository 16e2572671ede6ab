/*
 * Records and updates dictionary-exchange status records in the database. These are a generate
 * record per shop, cash-load records attached to it, and back-office and CS-load records that are
 * linked to each other and to generates. Most mutating methods load or create a record, set its
 * status, bilingual messages and time, save it through its repository, and then pass the saved
 * state to the external exchanger notifier. CS-load records carry a generate-unload flag, which
 * updateDictGenerate, removeDictGenerate and addDictGenerate set. The unload elements for a shop
 * are found by its dictionary types and then narrowed by the shop's element type, its cluster and
 * the hierarchy mode.
 */
package ru.selnedor.meldevex.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import ru.selnedor.meldevex.ExternalExchangerStatusUpdateNotifier;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.core.DictionaryStatusException;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

/**
 * Сервис для изменения статусов для доступа к ним в БД
 * (при помощи {@link DictState} и ее наследников: {@link DictBackOffice},
 * {@link DictCSLoad}, {@link DictCashLoad} и {@link DictGenerate})
 *
 */
public class DictionaryStatusServiceImpl implements DictionaryStatusService {

    private static final Logger log = LoggerFactory.getLogger(DictionaryStatusServiceImpl.class);

    /**
     * The qualifier selects the named repository bean; the repositories below are wired the same
     * way.
     */
    @Autowired
    @Qualifier("dictBackOfficeRepositoryService")
    private DictBackOfficeRepository dictBackOfficeRepository;

    @Autowired
    @Qualifier("dictGenerateRepositoryService")
    private DictGenerateRepository dictGenerateRepository;

    @Autowired
    @Qualifier("dictCashLoadRepositoryService")
    private DictCashLoadRepository dictCashLoadRepository;

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

    @Autowired
    @Qualifier("dictCSLoadRepositoryService")
    private DictCSLoadRepository dictCSLoadRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    /**
     * Virtual cashes are merged with real ones when updateDictGenerate decides the generate-unload
     * flag.
     */
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    /**
     * Maps a table name to its dictionary types in addDictCSLoad.
     */
    @Autowired
    private DictionaryUtils dictionaryUtils;

    /**
     * Resolves a shop code to its server object, which drives the filtering in
     * filteredUnloadElements.
     */
    @Autowired
    private TreeElementsInformation treeElementsInformation;

    /**
     * Receives the saved state after most changes, and a removal notice for deleted back-office
     * records.
     */
    @Autowired
    private ExternalExchangerStatusUpdateNotifier externalExchangerStatusUpdateNotifier;

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Read only by getUnloadElementsFromCluster, which supplies the second filter stage.
     */
    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Supplies the hierarchy mode, the last filter applied in filteredUnloadElements.
     */
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    /**
     * Looks up CS loads through findByDictGenerateIdLess with the given generate's id. It prunes
     * only those linked to more than two generates, reading the two newest of them via
     * findByIdsLess (page 0, size 2, time descending). The candidate is the newest one, or the
     * second newest if the newest is STATUS_DURING. The candidate is deleted and unlinked from
     * that CS load only if it is STATUS_ERROR and has the same cash codes as the given generate.
     * Returns true if at least one generate was removed.
     */
    private boolean removeUninfosDictGenerateStatuses(final DictGenerate dictGenerate){
        boolean success = false;
        List<DictCSLoad> dictCSLoads = dictCSLoadRepository.findByDictGenerateIdLess(dictGenerate.getId());
        for (DictCSLoad dictCSLoad : dictCSLoads){
            List<String> dictGeneratesIds = dictCSLoadRepository.findDictGenerateIdsFor(dictCSLoad.getId());
            // A CS load with generate ids [a, b] is left alone; with [a, b, c], the two newest are
            // examined.
            if (!dictGeneratesIds.isEmpty() && dictGeneratesIds.size()>2) {
                List<DictGenerate> dictGenerates = dictGenerateRepository.findByIdsLess(dictGeneratesIds, new PageRequest(0, 2, Sort.Direction.DESC, "time"));
                if (CollectionUtils.isNotEmpty(dictGenerates)) {
                    DictGenerate removingDictGenerate;
                    // When the page holds a single generate, it becomes the candidate whatever its
                    // status.
                    if (dictGenerates.size() == 1) {
                        removingDictGenerate = dictGenerates.get(0);
                    } else {
                        // A generate still in STATUS_DURING is never the candidate when a second
                        // one exists; the next newest is examined instead.
                        if (dictGenerates.get(0).getStatus() == DictStatus.STATUS_DURING)
                            removingDictGenerate = dictGenerates.get(1);
                        else
                            removingDictGenerate = dictGenerates.get(0);
                    }
                    if (removingDictGenerate.getStatus() == DictStatus.STATUS_ERROR) {
                        // isEqualCollection compares element counts, ignoring order: [1, 2] equals
                        // [2, 1], but [1, 1, 2] does not equal [1, 2].
                        if (CollectionUtils.isEqualCollection(removingDictGenerate.getCashCodes(), dictGenerate.getCashCodes())) {
                            log.info("Remove dictGenerate status with id: {} from dictCSLoad with id: {}", removingDictGenerate.getId(), dictCSLoad.getId());
                            // The record is deleted and then its link is removed from this CS
                            // load; the loop continues, so one call can remove several generates.
                            dictGenerateRepository.delete(removingDictGenerate.getId());
                            dictCSLoadRepository.removeDictGenerateFromDictCSLoad(removingDictGenerate, dictCSLoad.getId());
                            success = true;
                        }
                    }
                }
            }
        }
        return success;
    }
    /**
     * Applies a new status and messages to an existing generate and returns its id. An unknown id
     * throws DictionaryStatusException before anything changes. For STATUS_ERROR, older error
     * generates with the same cash codes are pruned first. For a partial generate reaching READY
     * or READY_WITH_ERROR, the generate-unload flag of each linked CS load is recomputed. The time
     * is then stamped, the record saved and the saved state sent to the exchanger.
     */
    @Override
    public String updateDictGenerate(String dictGenerateId, DictStatus status, String stateEn, String stateRu) {
        final DictGenerate dictGenerate = dictGenerateRepository.findOne(dictGenerateId);

        if (dictGenerate == null) {
            throw new DictionaryStatusException("Not found generate dictionary status with id:" + dictGenerateId);
        }

        if (status == DictStatus.STATUS_ERROR) {
            // The boolean result of pruning is not used here.
            removeUninfosDictGenerateStatuses(dictGenerate);
        }

        if (!dictGenerate.isFull()) {
            //если выгрузка не полная проверем работу ЦС
            //выгрузка unloader будет запущена, если все ЦС на которые происходит экспорт работают
            // поэтому разрешаем выгрузку если обмен для ЦС завершился, в т.ч. с ошибкой
            if (status == DictStatus.STATUS_READY || status == DictStatus.STATUS_READY_WITH_ERROR) {
                // Real and virtual cashes of the shop are merged into one list, so both kinds take
                // part in the queue-mode check below.
                List<Cash> cashes = cashRepository.findByParentCode(dictGenerate.getShopCode());
                cashes.addAll(virtualCashRepository.findByParentCode(dictGenerate.getShopCode()));

                List<DictCSLoad> dictCSLoads = dictCSLoadRepository.findByDictGenerateIdLess(dictGenerateId);
                for (DictCSLoad dictCSLoad : dictCSLoads) {
                    // With null cash codes, the CS load's stored flag is kept unchanged and only
                    // re-saved. Otherwise the flag starts true and is cleared by the first
                    // queue-mode cash missing from the generate. Example: cash codes {1, 2} and
                    // shop cashes 1, 2, 3, with 3 in queue mode, give false; if 3 is not in queue
                    // mode, the result is true.
                    if (dictGenerate.getCashCodes() != null) {
                        dictCSLoad.setGenerateUnload(true);
                        for (Exchangeable cash : cashes) {
                            if (cash.isPutDictInQueueMode() && !dictGenerate.getCashCodes().contains(cash.getCode())) {
                                dictCSLoad.setGenerateUnload(false);
                                break;
                            }
                        }
                    }

                    // Runs for every CS load found, including those whose flag was not recomputed.
                    dictCSLoadRepository.updateGenerateUnload(dictCSLoad);
                }
            }

        }

        dictGenerate.setStatus(status);
        dictGenerate.setMessageEn(stateEn);
        dictGenerate.setMessageRu(stateRu);
        // The time is overwritten on each update, so it marks the last status change.
        dictGenerate.setTime(new Date());

        // The instance returned by save is the one notified, and its id is the one returned.
        DictState state = dictGenerateRepository.save(dictGenerate);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(state);
        return state.getId();
    }

    /**
     * Either keeps a generate as READY "No change" or deletes it. A CS load with null or empty
     * dictionary types counts as empty. For a non-manual generate, the back-office records of an
     * empty CS load that have no file name are deleted, each with a removal notice, and the empty
     * CS load is deleted too. A CS load with dictionary types sets isLoadToCS. Manual generates,
     * and generates that met a typed CS load, are saved and notified; otherwise the generate is
     * deleted without a notification.
     */
    @Override
    public void removeDictGenerate(String dictGenerateId) {
        // Once set this flag is never reset, so after the first load with dictionary types the
        // generate is kept rather than deleted.
        boolean isLoadToCS = false;
        final DictGenerate dictGenerate = dictGenerateRepository.findOne(dictGenerateId);

        if (dictGenerate == null) {
            throw new DictionaryStatusException("Not found generate dictionary status with id:" + dictGenerateId);
        }

        List<DictCSLoad> dictCSLoads = dictCSLoadRepository.findByDictGenerateId(dictGenerateId);
        // With no linked CS loads, a non-manual generate falls through to deletion.
        if (dictCSLoads != null && !dictCSLoads.isEmpty()) {
            for (DictCSLoad dictCSLoad : dictCSLoads) {
                if (dictCSLoad.getDictTypes() == null || dictCSLoad.getDictTypes().isEmpty()) {
                    // удаляем dictBackOffice, для случаев, когда он создан
                    List<DictBackOffice> dictBackOffices = dictBackOfficeRepository.findByDictCSLoadId(dictCSLoad.getId());
                    if (dictBackOffices != null && !dictBackOffices.isEmpty()) {
                        for (DictBackOffice dictBackOffice : dictBackOffices) {
                            // Back-office records that already have a file name are kept, as are
                            // all records of a manual generate.
                            if (dictBackOffice.getFileName() == null && !dictGenerate.isManually()) {
                                dictBackOfficeRepository.delete(dictBackOffice.getId());
                                externalExchangerStatusUpdateNotifier.sendRemoveGenerateNotifyToExchanger(dictBackOffice);
                            }
                        }
                    }
                    // A manual generate keeps its empty CS loads, so they can receive the flag
                    // below.
                    if (!dictGenerate.isManually())
                        dictCSLoadRepository.delete(dictCSLoad.getId());
                } else
                    isLoadToCS = true;

                // For a non-manual generate, this reduces to the CS load having dictionary types,
                // because the else branch above has just set isLoadToCS for such a load. Empty CS
                // loads deleted above are never re-saved here.
                if (dictGenerate.isManually() || (isLoadToCS && dictCSLoad.getDictTypes() != null && !dictCSLoad.getDictTypes().isEmpty())) {
                    //взводим флаг в статусе загрузки на ЦС, чтобы запустить выгрузку
                    dictCSLoad.setGenerateUnload(true);
                    dictCSLoadRepository.save(dictCSLoad);
                }
            }
        }
        // Example: if every CS load of a non-manual generate lacks dictionary types, all of them
        // are deleted and so is the generate. One typed CS load is enough to keep the generate as
        // READY.
        if (dictGenerate.isManually() || isLoadToCS) {
            dictGenerate.setStatus(DictStatus.STATUS_READY);
            dictGenerate.setMessageRu("Нет изменений");
            dictGenerate.setMessageEn("No change");
            dictGenerateRepository.save(dictGenerate);
            // обновляем статус выгружаемой выгрузки
            externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(dictGenerate);
        } else
            dictGenerateRepository.delete(dictGenerateId);
    }

    /**
     * Creates a cash-load record under an existing generate and returns the saved cash load's id.
     * The id, codes, time and generate id are set on the caller's object before validation, so
     * they stay set even if an exception follows. The notification carries the generate, not the
     * cash load.
     */
    @Override
    public String addDictCashLoad(String shopCode, String cashCode, DictCashLoad dictCashLoad, final String dictGenerateId) {
        dictCashLoad.setId(UUID.randomUUID().toString());
        dictCashLoad.setShopCode(shopCode);
        dictCashLoad.setCashCode(cashCode);
        dictCashLoad.setTime(new Date());
        dictCashLoad.setDictGenerateId(dictGenerateId);
        // The cash load is stored only after the checks below pass.

        if (StringUtils.isEmpty(dictGenerateId)) {
            // The empty-id check runs before any repository call; both null and "" are rejected.
            throw new DictionaryStatusException(String.format("DictGenerateId can not be empty. DictCashLoad %s was not write", dictCashLoad));
        }

        final DictGenerate dictGenerate = dictGenerateRepository.findOne(dictGenerateId);

        if (dictGenerate == null) {
            throw new DictionaryStatusException(String.format("Generate status with id: %s not found. DictCashLoad %s was not write", dictGenerateId, dictCashLoad));
        }
        DictCashLoad dictCashLoadSaved = dictCashLoadRepository.save(dictCashLoad);
        // The link is stored on the generate side: the saved instance, not the argument, is
        // appended to the generate's list, and the generate is saved.
        dictGenerate.getDictCashLoads().add(dictCashLoadSaved);

        DictState state = dictGenerateRepository.save(dictGenerate);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(state);
        return dictCashLoadSaved.getId();
    }

    /**
     * Creates one cash-load record per cash from a template and returns the new records.
     * Validation is the same as in addDictCashLoad, and the shop code and time are set on the
     * template before copying. All copies are saved in one call, appended to the generate, and the
     * generate is saved and notified once. An empty cash list creates no records, but the generate
     * is still saved and notified.
     */
    @Override
    public List<DictCashLoad> addDictCashLoads(String shopCode, List<Exchangeable> cashes, DictCashLoad dictCashLoad, final String dictGenerateId) {
        if (StringUtils.isEmpty(dictGenerateId)) {
            throw new DictionaryStatusException(String.format("DictGenerateId can not be empty. DictCashLoad for shop %s, cashes %s was not write", shopCode, cashes));
        }

        final DictGenerate dictGenerate = dictGenerateRepository.findOne(dictGenerateId);

        if (dictGenerate == null) {
            throw new DictionaryStatusException(String.format("Generate status with id: %s not found. DictCashLoad for shop %s, cashes %s was not write",
                    dictGenerateId, shopCode, cashes));
        }
        dictCashLoad.setShopCode(shopCode);
        dictCashLoad.setTime(new Date());

        List<DictCashLoad> dictCashLoads = new ArrayList<>();

        try {
            for (Exchangeable cash : cashes) {
                DictCashLoad curDictCashLoad = new DictCashLoad(dictGenerateId);
                // BeanUtils.copyProperties takes the destination first, so the template's values
                // overwrite same-named properties of the new object. That is why the id and
                // per-cash fields are assigned after the copy.
                BeanUtils.copyProperties(curDictCashLoad,dictCashLoad);
                curDictCashLoad.setId(UUID.randomUUID().toString());
                curDictCashLoad.setCashCode(cash.getCode());
                curDictCashLoad.setDisplayCashCode(cash.getDisplayCode());
                // The middle-state flag is true only when the cash is a MiddleServer.
                curDictCashLoad.setMiddleState(cash instanceof MiddleServer);
                // A cash with a null parent throws here; the exception is caught below and
                // reported as a copy failure.
                curDictCashLoad.setDisplayShopCode(cash.getParent().getDisplayCode());
                dictCashLoads.add(curDictCashLoad);
            }
        } catch (Exception e){
            log.error(e.getMessage(), e);
            throw new DictionaryStatusException(String.format("Can not copy dictCashLoad state for shop %s, cashes %s", shopCode, cashes));
        }
        dictCashLoadRepository.save(dictCashLoads);
        dictGenerate.getDictCashLoads().addAll(dictCashLoads);
        DictState state = dictGenerateRepository.save(dictGenerate);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(state);
        return dictCashLoads;
    }

    /**
     * Gives a newly created state a random id, the shop code, the given time and STATUS_READY. An
     * argument that is not a DictState is left untouched.
     */
    private static void fillEmptyDictState(String shopCode, Date time, Object dictState) {
        if (dictState instanceof DictState) {
            ((DictState) dictState).setId(UUID.randomUUID().toString());
            ((DictState) dictState).setShopCode(shopCode);
            ((DictState) dictState).setTime(time);
            ((DictState) dictState).setStatus(DictStatus.STATUS_READY);
        }
    }

    /**
     * Saves the new generate with a fresh id, the shop code and the current time. When the
     * generate names an unload element, it links the generate to CS loads. For a partial generate
     * whose element exists in the repository, matching CS-load ids come from
     * findIdsByDictTypesAndShopCodeAndNotGenerate; if any are found, the generate is stored with
     * them and appended to those CS loads. Otherwise an empty READY CS load flagged for unloading
     * and an empty READY back-office record are created and cross-linked. An error generate then
     * triggers pruning, and the saved generate is notified.
     */
    @Override
    public String addDictGenerate(String shopCode, DictGenerate dictGenerate) {
        dictGenerate.setId(UUID.randomUUID().toString());
        dictGenerate.setShopCode(shopCode);
        dictGenerate.setTime(new Date());
        DictGenerate dictGenerateSaved = dictGenerateRepository.save(dictGenerate);
        if (dictGenerate.getUnloadElement() != null) {
            Set<String> csLoadIds = null;
            String unloadElementName = dictGenerate.getUnloadElement().getName();
            UnloadElement unloadElement = unloadElementRepository.findOne(unloadElementName);
            // A full generate, or an element name missing from the repository, leaves csLoadIds
            // null, which leads into the empty branch.
            if (!dictGenerateSaved.isFull() && dictGenerate.getUnloadElement() != null && unloadElement!=null) {
                csLoadIds = dictCSLoadRepository.findIdsByDictTypesAndShopCodeAndNotGenerate(unloadElement.getUnloaders(), shopCode);
            }
            if (CollectionUtils.isEmpty(csLoadIds)) {
                // A full generate always takes this branch, so the warning is logged only for
                // partial ones.
                if (!dictGenerateSaved.isFull())
                    log.warn("Not found any CS load dictionary status.");

                // создаем пустой dictCSLoad
                DictCSLoad dictCSLoad = new DictCSLoad();
                // The empty CS load takes the generate's saved time, so both records carry the
                // same timestamp.
                fillEmptyDictState(shopCode, dictGenerateSaved.getTime(), dictCSLoad);
                dictCSLoad.getDictGenerates().add(dictGenerateSaved);
                dictCSLoad.setGenerateUnload(true);
                // The CS load is saved twice: first to obtain the id stored on the generate and in
                // the back-office list, then again once the back-office id is known.
                dictCSLoad = dictCSLoadRepository.save(dictCSLoad);
                // A mutable HashSet holding the single id is stored, not the immutable singleton
                // itself.
                dictGenerateSaved.setDictCSLoadIds(new HashSet<>(Collections.singleton(dictCSLoad.getId())));
                dictGenerateRepository.save(dictGenerateSaved);

                // создаем пустой dictBackOffice
                DictBackOffice dictBackOffice = new DictBackOffice();
                fillEmptyDictState(shopCode, dictGenerateSaved.getTime(), dictBackOffice);
                dictBackOffice.getDictCSLoads().add(dictCSLoad);
                dictBackOffice = dictBackOfficeRepository.save(dictBackOffice);
                dictCSLoad.setDictBackOfficeId(dictBackOffice.getId());
                dictCSLoadRepository.save(dictCSLoad);
            } else {
                dictGenerateSaved.setDictCSLoadIds(csLoadIds);

                // обновляем статус выгружаемой выгрузки
                dictGenerateSaved = dictGenerateRepository.save(dictGenerate);

                // The returned count is only traced; as the log text says, it is expected to equal
                // the number of ids found.
                long countOfUpdatedRecords = dictCSLoadRepository.addDictGenerateForDictCSLoadWithDictTypesAndShopCodeAndNotGenerate(dictGenerateSaved, unloadElement.getUnloaders(), shopCode);
                log.trace("Updated: {} dictCSLoads, previous founded count is: {} (value must be equals)", countOfUpdatedRecords, csLoadIds.size());
            }
        }

        // Only the status supplied by the caller is checked here, since this method never sets a
        // status.
        if (dictGenerateSaved.getStatus() == DictStatus.STATUS_ERROR) {
            removeUninfosDictGenerateStatuses(dictGenerateSaved);
        }

        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(dictGenerateSaved);
        return dictGenerateSaved.getId();
    }

    /**
     * Always assigns a new UUID, replacing any id on the argument. A time supplied by the caller
     * is kept, and only a null time becomes now.
     */
    public String addDictBackOfficeState(String shopCode, DictBackOffice dictBackOffice) {
        dictBackOffice.setId(UUID.randomUUID().toString());
        dictBackOffice.setShopCode(shopCode);
        if (dictBackOffice.getTime() == null)
            dictBackOffice.setTime(new Date());
        DictState state = dictBackOfficeRepository.save(dictBackOffice);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(state);
        return state.getId();
    }

    /**
     * Attaches CS-load status for a table to an existing back-office record; an empty or unknown
     * back-office id throws. For "all", it updates every CS load of the back office and returns a
     * pipe-separated id list. For a named table, the table's dictionary types pick the first
     * filtered unload element. An existing CS load is then matched by element name, or failing
     * that by shared dictionary types. A match is merged and updated; no match creates a new CS
     * load, whose id is returned.
     */
    public String addDictCSLoad(String shopCode, String tableName, DictCSLoad dictCSLoad, String dictBackOfficeId) {
        if (StringUtils.isEmpty(dictBackOfficeId)) {
            throw new DictionaryStatusException(String.format("DictBackOffice for new DictCSLoad (%s) status  not specified", dictCSLoad));
        }

        DictBackOffice dictBackOffice = dictBackOfficeRepository.findOne(dictBackOfficeId);
        if (dictBackOffice == null)
            throw new DictionaryStatusException(String.format("DictBackOffice with id: %s not found on db!", dictBackOfficeId));
        dictCSLoad.setShopCode(shopCode);
        dictCSLoad.setDictBackOfficeId(dictBackOfficeId);
        if (dictCSLoad.getTime()==null)
            dictCSLoad.setTime(new Date());

        // Example: back office "b" with CS loads "x" and "y", neither in READY_WITH_ERROR, gives
        // "b|x|y|". Loads already in READY_WITH_ERROR are skipped, and their ids are left out.
        StringBuilder ids = new StringBuilder();
        ids.append(dictBackOfficeId).append("|");

        // The check ignores case, so "ALL" also takes this branch.
        if("all".equalsIgnoreCase(tableName)){
            List<DictCSLoad> dictCSLoads = dictBackOffice.getDictCSLoads();

            if(!dictCSLoads.isEmpty()) {
                for (DictCSLoad csLoad : dictCSLoads) {
                    if (csLoad.getStatus() != DictStatus.STATUS_READY_WITH_ERROR) {
                        updateDictState(csLoad, dictCSLoad);
                        // A READY result on a load without an unload element becomes
                        // READY_WITH_ERROR, the same rule applied to new loads below.
                        if (csLoad.getStatus() == DictStatus.STATUS_READY && csLoad.getUnloadElement() == null) {
                            csLoad.setStatus(DictStatus.STATUS_READY_WITH_ERROR);
                        }
                        DictCSLoad csLoadSaved = dictCSLoadRepository.save(csLoad);
                        ids.append(csLoadSaved.getId()).append("|");
                    }
                }
            } else {
                // With no CS loads yet, the argument itself is saved and becomes the single linked
                // entry.
                dictCSLoad = dictCSLoadRepository.save(dictCSLoad);
                ids = ids.append(dictCSLoad.getId()).append("|");
                // The back office is read again before the link is added. The update then writes
                // only its dictCSLoads property for that one id.
                dictBackOffice = dictBackOfficeRepository.findOne(dictBackOfficeId);
                dictBackOffice.getDictCSLoads().add(dictCSLoad);
                //saving only new connection between dictBackOffice and dictCSLoad
                int updatedObjectCount = dictBackOfficeRepository.update(ImmutableSet.of(dictBackOfficeId),
                        dictBackOffice, ImmutableList.of("dictCSLoads"));
                log.trace("count of updated objects(dictBackOffice):{}",updatedObjectCount);
            }
            // In this branch the notification carries the back-office record, not the CS loads.
            externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(dictBackOffice);

            return ids.toString();
        }

        // dictTypes is never reassigned, so the anonymous predicates below can read it.
        List<String> dictTypes = Lists.newArrayList();
        dictTypes.addAll(dictionaryUtils.findDictionariesByTableName(tableName));
        List<UnloadElement> unloadElements = filteredUnloadElements(shopCode, dictTypes);
        // Only the first filtered unload element is used; with none, matching relies on dictionary
        // types alone.
        final UnloadElement unloadElement = CollectionUtils.isNotEmpty(unloadElements) ? unloadElements.get(0) : null;

        DictCSLoad dictCSLoadtmp;
        if (unloadElement != null) {
            final String unloadElementName = unloadElement.getName();
            // CollectionUtils.find returns the first element that satisfies the predicate, or
            // null, so the first CS load with the same element name wins.
            dictCSLoadtmp = (DictCSLoad) CollectionUtils.find(dictBackOffice.getDictCSLoads(), new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    if (object instanceof DictCSLoad) {
                        DictCSLoad o = (DictCSLoad) object;
                        return (o.getUnloadElement() != null && o.getUnloadElement().getName().equals(unloadElementName));
                    } else
                        return false;
                }
            });
            if (dictCSLoadtmp == null) {
                // Fallback match on shared types: existing types [A, B] and table types [B, C]
                // match on B.
                dictCSLoadtmp = (DictCSLoad) CollectionUtils.find(dictBackOffice.getDictCSLoads(), new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        if (object instanceof DictCSLoad) {
                            DictCSLoad o = (DictCSLoad) object;
                            return (o.getDictTypes() != null && CollectionUtils.containsAny(o.getDictTypes(),dictTypes));
                        } else
                            return false;
                    }
                });
            }
            // A CS load found by its types that has no unload element adopts the one found here.
            if (dictCSLoadtmp != null && dictCSLoadtmp.getUnloadElement() == null)
                dictCSLoadtmp.setUnloadElement(unloadElement);
        } else {
            dictCSLoadtmp = (DictCSLoad) CollectionUtils.find(dictBackOffice.getDictCSLoads(), new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    if (object instanceof DictCSLoad) {
                        DictCSLoad o = (DictCSLoad) object;
                        return (o.getDictTypes() != null && CollectionUtils.containsAny(o.getDictTypes(),dictTypes));
                    } else
                        return false;
                }
            });
        }

        if (dictCSLoadtmp == null) {
            if (dictCSLoad.getId()==null)
                dictCSLoad.setId(UUID.randomUUID().toString());
            // A new CS load without an unload element has READY turned into READY_WITH_ERROR; any
            // other status is kept.
            if (unloadElement == null) {
                if (dictCSLoad.getStatus() == DictStatus.STATUS_READY)
                    dictCSLoad.setStatus(DictStatus.STATUS_READY_WITH_ERROR);
            } else
                dictCSLoad.setUnloadElement(unloadElement);
            // The new load records the table's dictionary types and the table name; an id set by
            // the caller is kept.
            dictCSLoad.setDictTypes(dictTypes);
            dictCSLoad.getTables().add(tableName);

            // добавляем статус в НО
            dictCSLoad = dictCSLoadRepository.save(dictCSLoad);
            // Only the new link from the back office to this CS load is written, through the
            // property-limited update.
            dictBackOffice.getDictCSLoads().add(dictCSLoad);
            //saving only new connection between dictBackOffice and dictCSLoad
            int updatedObjectCount = dictBackOfficeRepository.update(ImmutableSet.of(dictBackOfficeId),
                    dictBackOffice, ImmutableList.of("dictCSLoads"));
            log.trace("count of updated objects(dictBackOffice):{}",updatedObjectCount);

            externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(dictBackOffice);
            return dictCSLoad.getId();
        } else {
            // Missing types are appended without duplicates: [A, B] merged with [B, C] gives [A,
            // B, C]. The table name is appended without a duplicate check.
            for (String dictType : dictTypes) {
                if (!dictCSLoadtmp.getDictTypes().contains(dictType))
                    dictCSLoadtmp.getDictTypes().add(dictType);
            }
            dictCSLoadtmp.getTables().add(tableName);
            // A load already in READY_WITH_ERROR keeps its status and messages; only its types and
            // tables change.
            if (dictCSLoadtmp.getStatus() != DictStatus.STATUS_READY_WITH_ERROR)
                updateDictState(dictCSLoadtmp, dictCSLoad);
            DictState state = dictCSLoadRepository.save(dictCSLoadtmp);
            externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(state);
            return state.getId();
        }
    }

    /**
     * Copies the messages and status from the new state and sets the time to now. The new state's
     * own time and id are ignored.
     */
    private static void updateDictState(DictState oldDictState, DictState newDictState) {
        oldDictState.setMessageEn(newDictState.getMessageEn());
        oldDictState.setMessageRu(newDictState.getMessageRu());
        oldDictState.setStatus(newDictState.getStatus());
        oldDictState.setTime(new Date());
    }

    /**
     * Loads the back-office record by id and throws if it is missing. It then applies the status
     * through updateDictState, saves, notifies and returns the id.
     */
    public String updateDictBackOfficeState(String shopCode,String dictBackOfficeId, DictState state) {
        final DictBackOffice dictBackOffice = dictBackOfficeRepository.findOne(dictBackOfficeId);
        if (dictBackOffice == null)
            throw new DictionaryStatusException("Not found back-office dictionary state with id:" + dictBackOfficeId);
        updateDictState(dictBackOffice, state);
        DictState newState = dictBackOfficeRepository.save(dictBackOffice);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(newState);
        return newState.getId();
    }

    /**
     * Same sequence as updateDictBackOfficeState, applied to a CS-load record.
     */
    public String updateDictCSLoad(String shopCode,String dictCSLoadId, DictState state) {
        final DictCSLoad dictCSLoad = dictCSLoadRepository.findOne(dictCSLoadId);
        if (dictCSLoad == null)
            throw new DictionaryStatusException("Not found CS load state with id:" + dictCSLoadId);
        updateDictState(dictCSLoad, state);
        DictState newState = dictCSLoadRepository.save(dictCSLoad);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(newState);
        return newState.getId();
    }

    /**
     * Resolves the cash load in two ways. With no cash-load id but a generate id, it takes the
     * first of the generate's cash loads whose cash code matches; cashCode must be non-null on
     * that path. Otherwise, or if nothing matched, it looks the record up by id. If nothing is
     * found it throws; if found, it applies the status, saves, notifies and returns the id.
     */
    @Override
    public String updateDictCashLoad(String shopCode,String cashCode, String dictCashLoadId, DictState state,String dictGenerateId) {
        DictCashLoad dictCashLoad = null;
        if (dictCashLoadId == null && dictGenerateId!=null) {
            final DictGenerate dictGenerate = dictGenerateRepository.findOne(dictGenerateId);
            if (dictGenerate!=null) {
                for (DictCashLoad dictCashLoadState : dictGenerate.getDictCashLoads()) {
                    if (cashCode.equals(dictCashLoadState.getCashCode())) {
                        dictCashLoad = dictCashLoadState;
                        break;
                    }
                }
            }
        }
        // Also reached when the generate search found nothing; the lookup then uses the given id,
        // which may be null.
        if (dictCashLoad == null)
            dictCashLoad = dictCashLoadRepository.findOne(dictCashLoadId);

        if (dictCashLoad == null)
            throw new DictionaryStatusException("Not found cash load state with id:" + dictCashLoadId);

        updateDictState(dictCashLoad, state);
        DictState newState = dictCashLoadRepository.save(dictCashLoad);
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(newState);
        return newState.getId();
    }

    /**
     * The new values travel on a blank template, and update writes only the four named properties
     * to every id in one call. Only the first id that still loads is notified. For example, ids
     * [a, b] that both exist notify only a, and an empty collection notifies nothing.
     */
    @Override
    public void updateDictCashLoads(Collection<String> dictCashLoadIds, DictState state) {

        DictCashLoad dictCashLoad = new DictCashLoad();
        updateDictState(dictCashLoad, state);
        dictCashLoadRepository.update(dictCashLoadIds, dictCashLoad, Arrays.asList("messageEn", "messageRu", "status", "time"));

        for (String id : dictCashLoadIds) {
            DictCashLoad newState = dictCashLoadRepository.findOne(id);
            if(newState!=null){
                externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(newState);
                break;
            }
        }
    }

    /**
     * Takes an already loaded cash load; null throws. It writes only the four status fields by id
     * instead of a full save, then notifies with the in-memory object.
     */
    public String updateDictCashLoad(String cashCode, DictCashLoad dictCashLoad, DictState state) {

        if (dictCashLoad == null)
            throw new DictionaryStatusException("Not found cash load state with id:");

        updateDictState(dictCashLoad, state);
        dictCashLoadRepository.update(ImmutableList.of(dictCashLoad.getId()), dictCashLoad,
                ImmutableList.of("messageEn", "messageRu", "status", "time"));
        externalExchangerStatusUpdateNotifier.sendNotifyToExchanger(dictCashLoad);
        return dictCashLoad.getId();
    }

    /**
     * Finds unload elements by unloaders and narrows them in three stages: the element type of the
     * shop's server object, the elements configured on its cluster, and the hierarchy mode. Each
     * stage returns early on an empty result. An unknown shop code skips all filtering and returns
     * the unfiltered list, and no matches at all give an empty list.
     */
    public List<UnloadElement> filteredUnloadElements(final String shopCode, final List<String> unloaders) {
        List<UnloadElement> unloadElements = unloadElementRepository.findByUnloaders(unloaders);

        if (CollectionUtils.isNotEmpty(unloadElements)) {
            IServerObject serverObject = treeElementsInformation.getElementById(shopCode);
            if (serverObject != null) {
                UnloadElementType unloadElementType = UnloadElementUtils.getUnloadElementTypeByUnloadable(serverObject);
                unloadElements = UnloadElementUtils.filterUnloadElementsByType(unloadElements, unloadElementType);

                if (CollectionUtils.isEmpty(unloadElements)) {
                    return unloadElements;
                }

                List<UnloadElement> clusteredUnloadElements = getUnloadElementsFromCluster(serverObject);
                unloadElements = UnloadElementUtils.filterUnloadElementsByClustedUnloadElements(unloadElements, clusteredUnloadElements);

                if (CollectionUtils.isEmpty(unloadElements)) {
                    return unloadElements;
                }

                MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
                unloadElements = UnloadElementUtils.filterUnloadElementsByHierarhyMode(unloadElements, hierarhyMode);
            }
            return unloadElements;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns an empty list when the server object has no cluster id or the cluster is not found;
     * otherwise it returns the cluster's list as given.
     */
    private List<UnloadElement> getUnloadElementsFromCluster(IServerObject serverObject) {
        if (StringUtils.isNotEmpty(serverObject.getClusterId())) {
            final Cluster cluster = clusterRepository.findOne(serverObject.getClusterId());
            if (cluster != null) {
                return cluster.getUnloadElements();
            }
        }
        return Collections.emptyList();
    }
}
