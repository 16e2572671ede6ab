/*
 * Picks out idle cashes and sends them the dictionary once per cluster, under a shop code made
 * from the cluster id plus "All". For each cluster, run() loads that shop or builds it in memory,
 * forces BZ2 compression and hands it to the inherited unloadDictionary. The base class calls back
 * into getValidTasks, getUnloadTasks, enrichmentFilters and getCashes. getCashes narrows the
 * cluster's cashes in two steps: first to those whose last dictionary load started before the
 * configured day cutoff, then to those whose queue holds more messages than the configured limit.
 * The MDC "code" key is set around each unload so that its log lines carry the shop code.
 */
package su.obvaza.meldevex.exchange;

import com.google.common.collect.Multimap;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.CompressMethod;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

/**
 * Generate dictionary for idle nodes
 */
@Service
public class GenerateDictionaryExchangeIdleNodes extends GenerateDictionaryExchange {

    private static final Logger log = LoggerFactory.getLogger(GenerateDictionaryExchangeIdleNodes.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Gives the start time of the last dictionary load for each cash code, which
     * checkLastDictLoadDate compares with the idle cutoff.
     */
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Asked once per remaining cash for its queued message count in checkCountMessagesInQueue.
     */
    @Autowired
    @Qualifier("cashManagerService")
    private CashManager cashManager;

    public GenerateDictionaryExchangeIdleNodes() {
        super(UnloadElementType.GLOBAL);
    }

    @Override
    public void run() {
        log.trace("run idle cashes generate job ");
        // With no clusters the set gets one empty id, so the loop still runs once and no cluster
        // filter is applied.
        Set<String> clusterIds = clusterRepository.findIds(null);
        if (clusterIds.isEmpty()) {
            clusterIds.add("");
        }
        for (String clusterId : clusterIds) {
            // A cluster "c1" gives the code "c1All"; the empty id gives plain "All".
            String surrogateCode = StringUtils.defaultString(clusterId) + "All";
            // A stored shop with that code is reused; otherwise a shop is built from the cluster
            // id and code alone.
            Shop shop = shopRepository.exists(surrogateCode) ? shopRepository.findOne(surrogateCode)
                    : Shop.builder()
                    .clusterId(clusterId)
                    .code(surrogateCode)
                    .build();
            // Set on both stored and built shops, so this run always uses BZ2 whatever the stored
            // value is.
            shop.setCompressMethod(CompressMethod.BZ2);
            MDC.put("code", shop.getCode() + "-dictionarygenerate");
            unloadDictionary(shop, clusterId);
            MDC.remove("code");
        }
    }

    @Override
    protected List<UnloadElement> getValidTasks() {
        // tasks comes from the base class; when it is null or empty, the elements flagged
        // enableForIdleNodes are loaded in the SHORT form instead.
        if (CollectionUtils.isEmpty(tasks)) {
            return unloadElementRepository.find(new FilterBuilder().add("enableForIdleNodes", true).build(), ObjectConverterType.SHORT);
        }
        return tasks;
    }

    @Override
    protected UnloadTask[] getUnloadTasks() {
        // Tasks are built from getValidTasks, so an empty tasks field falls back to the
        // enableForIdleNodes query here as well.
        return UnloadTask.makeTasks(getValidTasks(), true, getTags());
    }

    @Override
    protected void enrichmentFilters(Unloadable unloadable, String clusterId, Multimap<String, AbstractFilter> filters) {
        // An empty id, from the no-cluster case in run(), adds no filter, so cashes from every
        // cluster stay eligible.
        if (StringUtils.isNotEmpty(clusterId)) { // If shops have no any clusters and clusterId consists of empty string
            filters.put("clusterId", new StringFilter().addValuesItem(clusterId).useRegex(false));
        }
    }

    /**
     * Get list of idle cashes in shop
     *
     * @param shop      - shop
     * @param clusterId - shop cluster id
     */
    @Override
    protected List<Exchangeable> getCashes(Unloadable shop, String clusterId) {
        // The date check runs first, so cashManager is only asked for message counts on cashes
        // that are already overdue.
        List<Exchangeable> cashes = super.getCashes(shop, clusterId);
        List<Exchangeable> idleCashes = checkLastDictLoadDate(cashes);
        List<Exchangeable> result = checkCountMessagesInQueue(idleCashes);
        if (CollectionUtils.isEmpty(result)) {
            log.debug("No idle nodes found for shop {}", shop.getCode());
        }
        return result;
    }

    /**
     * Keep cashes, which didn't make dictionary load N days before.
     * Cashes without a last load date are treated as idle.
     */
    private List<Exchangeable> checkLastDictLoadDate(List<Exchangeable> cashes) {
        int countDaysBeforeIdle = settingsHolder.getCurrent().getCountDaysBeforeNodeIdle();
        // The map is keyed by cash code and holds at most one date per distinct code from the
        // input list.
        Map<String, Date> dictLastUploadDates = cashInfoDictionaryRepository.getLastLoadStarts(cashes.stream().map(IServerObject::getCode).collect(Collectors.toSet()));
        // Cutoff is local midnight N days back: with 3 days, a load that started the evening
        // before that midnight counts as idle, and one that started later that morning does not.
        Date dateToCompare = Date.from(LocalDate.now().minusDays(countDaysBeforeIdle).atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
        List<String> idleCashesIds = dictLastUploadDates.entrySet().stream()
                .filter(entry -> entry.getValue() == null || entry.getValue().before(dateToCompare))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        // Only codes that appear as keys in the returned map can pass, with a null date counting
        // as idle; input order is kept.
        return cashes.stream().filter(cash -> idleCashesIds.contains(cash.getCode())).collect(Collectors.toList());
    }

    /**
     * Keep cashes with more messages in queue than the configured limit
     */
    private List<Exchangeable> checkCountMessagesInQueue(List<Exchangeable> cashes) {
        int countMessagesInQueue = settingsHolder.getCurrent().getCountMessagesInQueueForIdleNode();
        // Strictly greater: with a limit of 100, a cash with 100 queued messages is dropped and
        // one with 101 is kept.
        return cashes.stream().filter(cash -> cashManager.getMessagesCount(cash.getCode()) > countMessagesInQueue)
                .collect(Collectors.toList());
    }

}
