/*
 * Generates dictionaries per category, for each category that has at least one matching device.
 * run counts queue-mode devices in the category across the cash, scale, price printer, price
 * checker and virtual cash repositories, and adds middle servers in CENTRAL mode. Categories with
 * a positive count are passed to unloadDictionary as the unloadable. There, enrichmentFilters
 * limits devices to that category through the category reference.
 */
package su.obvaza.meldevex.exchange;

import com.google.common.collect.Multimap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;

public class GenerateDictionaryExchangeCategory extends GenerateDictionaryExchange {

    private static final Logger log = LoggerFactory.getLogger(GenerateDictionaryExchangeCategory.class);

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("categoryRepositoryService")
    private CategoryRepository categoryRepository;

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

    public GenerateDictionaryExchangeCategory() {
        // The CATEGORY type makes the base getUnloadTasks keep only category tasks.
        super(UnloadElementType.CATEGORY);
    }

    @Override
    public void run() {
        log.trace("run job");
        // Each category is handled separately; a category with no devices produces no log context
        // and no unload.
        for (Category category : categoryRepository.findAll()) {
            // Built fresh for each category, so one category's filter never carries over to the
            // next.
            Multimap<String, AbstractFilter> filters = new FilterBuilder()
                    .add("cashCommon.putDictInQueueMode", true)
                    .addRef("categories", category.getId())
                    .build();
            // This count uses only the queue-mode and category filters. Tags and the meldevexId
            // restriction are applied later in getCashes. A positive count can therefore still end
            // in "Not found cashes" when getCashes finds no device.
            int count = cashRepository.count(filters) + scaleRepository.count(filters)
                    + pricePrinterRepository.count(filters) + priceCheckerRepository.count(filters)
                    + virtualCashRepository.count(filters);
            // Read once per category. Middle servers are counted only in CENTRAL mode, as in the
            // base getCashes: 2 cashes, 0 scales and 1 price printer give 3, plus any middle
            // servers in CENTRAL.
            MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
            if (hierarhyMode == MeldeVexMode.HierarhyMode.CENTRAL) {
                count += middleServerRepository.count(filters);
            }

            // A zero count skips the category, so unloadDictionary is not called at all.
            if (count > 0) {
                MDC.put("code", category.getCode() + "-dictionarygenerate");
                // The category's cluster id is passed on, but enrichmentFilters here ignores it,
                // so devices are not limited by cluster.
                unloadDictionary(category, category.getClusterId());
                MDC.remove("code");
            }
        }
    }

    @Override
    protected void enrichmentFilters(Unloadable unloadable, String clusterId, Multimap<String, AbstractFilter> filters) {
        // The category's code is used as the reference id, and it replaces the parent or cluster
        // scoping that other subclasses use.
        filters.put("categories", new ReferenceIdFilter().addReferenceId(unloadable.getCode()));
    }


}
