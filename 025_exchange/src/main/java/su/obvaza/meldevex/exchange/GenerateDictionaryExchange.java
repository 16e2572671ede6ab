/*
 * Serves as the base for scheduled dictionary generation jobs. A subclass run chooses the
 * unloadables and calls unloadDictionary for each one. unloadDictionary gets devices from
 * getCashes, which merges base filters with the subclass's enrichmentFilters. It then records the
 * generation start, builds UnloadTask objects from getValidTasks, isFullGenerate and the tags, and
 * passes each one to IDictionaryHandler.unload. Tags, tasks and the full-generate flag are set
 * through setters before run and are read during every unload.
 */
package su.obvaza.meldevex.exchange;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.IDictionaryHandler;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadRoadType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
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
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.exchange.HasFullGenerate;
import su.obvaza.meldevex.core.exchange.Taskable;

public abstract class GenerateDictionaryExchange implements Tagable, Taskable, HasFullGenerate {

    private static final Logger log = LoggerFactory.getLogger(GenerateDictionaryExchange.class);

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    protected UnloadElementRepository unloadElementRepository;

    @Autowired
    private ShopInfoRepository shopInfoRepository;

    @Autowired
    private IDictionaryHandler dictionaryHandler;

    @Autowired
    protected MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    protected CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    /**
     * Null or empty means getCashes adds no tag filter.
     */
    private List<Tag> tags;
    /**
     * Null or empty makes getValidTasks fall back to every unload element in the repository.
     */
    protected List<UnloadElement> tasks;
    /**
     * Only used by getUnloadTasks to keep tasks of this element type.
     */
    private final UnloadElementType type;

    /**
     * Defaults to false; subclasses that override getUnloadTasks may ignore it.
     */
    protected boolean isFullGenerate = false;

    protected GenerateDictionaryExchange(UnloadElementType type) {
        this.type = type;
    }

    public abstract void run();

    protected List<UnloadElement> getValidTasks() {
        if (CollectionUtils.isEmpty(tasks)) {
            return unloadElementRepository.findAll();
        }
        return tasks;
    }

    /**
     * getValidTasks is evaluated as a log argument, so it runs, and may query the repository,
     * whatever the log level.
     */
    private void updateLastLoadStart(Unloadable shop, List<? extends Exchangeable> cashes) {
        log.debug("{} now, we can unload dictionary tags:{} tasks:{} class:{}",
                shop.getCode(), tags, getValidTasks(), this.getClass().getSimpleName());
        // The start time is written once for the whole device list, before any task is unloaded.
        shopInfoRepository.setLastGenerationStart(cashes, new Date(), shop);
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTasks(List<UnloadElement> tasks) {
        this.tasks = tasks;
    }

    @Override
    public List<Tag> getTags() {
        return tags;
    }

    @Override
    public void setFullGenerate(Boolean fullGenerate) {
        // Null leaves the current value unchanged: setFullGenerate(true) followed by
        // setFullGenerate(null) keeps true.
        if (fullGenerate != null) {
            this.isFullGenerate = fullGenerate;
        }
    }

    protected void unloadDictionary(Unloadable shop, String clusterId) {
        // The hierarchy mode is read once and applies to every task of this unload.
        MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
        final List<? extends Exchangeable> cashes = getCashes(shop, clusterId);
        // With no devices the method returns before writing a timestamp or building tasks, so
        // nothing is unloaded.
        if (CollectionUtils.isEmpty(cashes)) {
            log.info("Not found cashes for shop {}", shop.getCode());
            return;
        }
        updateLastLoadStart(shop, cashes);

        for (UnloadTask task : getUnloadTasks()) {
            log.info("task: {}", task);
            // In CENTRAL mode tasks whose road type is MCS_CASH are skipped and only logged. All
            // other tasks, and every task in other modes, go to the handler.
            if (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL
                    && task.getElement().getUnloadRoadType() == UnloadRoadType.MCS_CASH) {
                log.info("Can't unload task with road type MCS_CASH");
            } else {
                dictionaryHandler.unload(shop, 5, cashes, Owner.SCHEDULE, task);
            }
        }
    }

    protected UnloadTask[] getUnloadTasks() {
        // Tasks are built from the valid elements, the full-generate flag and the tags, then kept
        // only when they match this job's type.
        return UnloadTask.filter(UnloadTask.makeTasks(getValidTasks(), isFullGenerate, getTags()), type);
    }

    protected List<Exchangeable> getCashes(Unloadable shop, String clusterId) {
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("cashCommon.putDictInQueueMode", true)
                .build();

        // Tags are matched by id; for tags with ids 3 and 7 the filter holds reference ids [3, 7].
        if (CollectionUtils.isNotEmpty(getTags())) {
            filters.put("tags", new ReferenceIdFilter().referenceIds(getTags().stream().map(Tag::getId).collect(Collectors.toList())));
        }
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // The meldevexId restriction applies only when a mode exists and its hierarchy is CENTRAL
        // or MIDDLE; with a null mode or any other hierarchy, devices from all meldevexIds match.
        if (meldeVexMode != null &&
                (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL
                        || meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE)) {
            filters.put("meldevexId", new StringFilter().addValuesItem(meldeVexMode.getMeldevexId()).useRegex(false));
        }
        // Subclass filters are added last into the same multimap, so every repository below sees
        // the same complete filter set.
        enrichmentFilters(shop, clusterId, filters);
        // The list holds cashes, scales, price printers, price checkers and virtual cashes in that
        // order.
        List<Exchangeable> exchangeables = Lists.newArrayList(cashRepository.findFull(filters));
        exchangeables.addAll(scaleRepository.findFull(filters));
        exchangeables.addAll(pricePrinterRepository.findFull(filters));
        exchangeables.addAll(priceCheckerRepository.findFull(filters));
        exchangeables.addAll(virtualCashRepository.findFull(filters));
        // Middle servers are added only in CENTRAL mode, after all other devices.
        if (meldeVexMode != null && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
            exchangeables.addAll(middleServerRepository.findFull(filters));
        }

        return exchangeables;
    }


    /**
     * Implementations add their scoping filters, such as parent, category or cluster, into the
     * given mutable multimap; getCashes calls this after the queue-mode, tag and meldevexId
     * filters.
     */
    protected abstract void enrichmentFilters(Unloadable unloadable, String clusterId, Multimap<String, AbstractFilter> filters);


}
