/*
 * Runs dictionary generation for each store that has at least one scale or price printer under it,
 * within the store's cluster. run walks the unloadables from TreeElementsInformation, checks each
 * with isValid, and hands passing stores to the inherited unloadDictionary. The overridden
 * getCashes collects only cashes, scales and price printers under that store, with no meldevexId
 * restriction. Unlike the base class, the task list is built from unload elements whose unloaders
 * belong to dictionaries of the "tmc" table, always as full generation and without filtering by
 * element type.
 */
package su.obvaza.meldevex.exchange;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.List;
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

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

@Service
public class CalculateDiscountPricesExchange extends GenerateDictionaryExchange {

    private static final Logger log = LoggerFactory.getLogger(CalculateDiscountPricesExchange.class);

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    @Autowired
    private DictionaryUtils dictionaryUtils;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;

    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;

    public CalculateDiscountPricesExchange() {
        // The STORE type is only read by the base getUnloadTasks, which this class overrides, so
        // here it does not filter the tasks.
        super(UnloadElementType.STORE);
    }

    @Override
    public void run() {
        log.trace("run job");
        // A store failing isValid gets no generation at all; no timestamp is written and no task
        // is built for it.
        for (Unloadable shop : treeElementsInformation.getUnloadables()) {
            if (isValid(shop)) {
                // The "code" MDC key tags every log line of this store's generation, for example
                // "S01-dictionarygenerate" for store code "S01".
                MDC.put("code", shop.getCode() + "-dictionarygenerate");
                unloadDictionary(shop, shop.getClusterId());
                MDC.remove("code");
            }
        }
    }

    /**
     * True when a scale or a price printer exists whose parent is this store's code in its
     * cluster; the price printer query runs only when no scale is found.
     */
    private boolean isValid(Unloadable shop) {
        boolean result = scaleRepository.existsByParentId(shop.getCode(), shop.getClusterId())
                || pricePrinterRepository.existsByParentId(shop.getCode(), shop.getClusterId());
        log.trace("validate shop:{} result:{}", shop, result);
        return result;
    }

    @Override
    protected void enrichmentFilters(Unloadable unloadable, String clusterId, Multimap<String, AbstractFilter> filters) {
        // The parent filter keeps only devices directly under this store's code. The cluster
        // filter is added only for a non-empty clusterId, so a null or "" cluster leaves devices
        // unrestricted by cluster.
        filters.put("parent", new ReferenceIdFilter().addReferenceId(unloadable.getCode()));
        if (StringUtils.isNotEmpty(clusterId)) {
            filters.put("clusterId", new StringFilter().addValuesItem(clusterId).useRegex(false));
        }
    }

    @Override
    protected List<Exchangeable> getCashes(Unloadable shop, String clusterId) {
        // The filter chain is the queue-mode flag, then tag ids when tags are set, then the parent
        // and cluster filters from enrichmentFilters, all applied to each of the three
        // repositories.
        Multimap<String, AbstractFilter> filters = new FilterBuilder()
                .add("cashCommon.putDictInQueueMode", true)
                .build();

        if (CollectionUtils.isNotEmpty(getTags())) {
            filters.put("tags", new ReferenceIdFilter().referenceIds(getTags().stream().map(Tag::getId).collect(Collectors.toList())));
        }
        enrichmentFilters(shop, clusterId, filters);
        // The result lists cashes first, then scales, then price printers; devices of other kinds
        // are not queried here.
        List<Exchangeable> exchangeables = Lists.newArrayList(cashRepository.findFull(filters));
        exchangeables.addAll(scaleRepository.findFull(filters));
        exchangeables.addAll(pricePrinterRepository.findFull(filters));
        return exchangeables;
    }

    @Override
    protected UnloadTask[] getUnloadTasks() {
        // Full generation is always passed as true, so setFullGenerate has no effect on this job,
        // and UnloadTask.filter by type is not applied.
        return UnloadTask.makeTasks(getValidTasks(), true, getTags());
    }

    @Override
    protected List<UnloadElement> getValidTasks() {
        // The unloader set is always looked up, but it is only used when no explicit tasks were
        // set; explicitly set tasks are returned unchanged, without the "tmc" restriction.
        Set<String> unloaders = dictionaryUtils.findDictionariesByTableName("tmc");
        // Covers both null and an empty list; either falls back to the repository query with SHORT
        // conversion.
        if (CollectionUtils.isEmpty(tasks)) {
            return unloadElementRepository.find(new FilterBuilder()
                    .add("unloaders", unloaders)
                    .build(), ObjectConverterType.SHORT);
        }
        return tasks;
    }
}
