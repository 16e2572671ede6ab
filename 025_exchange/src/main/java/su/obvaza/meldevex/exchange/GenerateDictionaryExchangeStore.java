/*
 * Sends the dictionary to each shop or middle server in the element tree that has at least one
 * target. run() walks every unloadable, checks it through getCashes, and passes qualifying ones
 * with their own cluster id to the inherited unloadDictionary. Cash lookups are limited to
 * children of the unloadable by a parent-reference filter, while a middle server is its own single
 * target. The MDC "code" key is set around each unload so that its logs carry the shop code.
 */
package su.obvaza.meldevex.exchange;

import com.google.common.collect.Multimap;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;

/**
 * Generate dictionary dump for all active shops
 */

public class GenerateDictionaryExchangeStore extends GenerateDictionaryExchange {

    private static final Logger log = LoggerFactory.getLogger(GenerateDictionaryExchangeStore.class);

    @Autowired
    private TreeElementsInformation treeElementsInformation;

    public GenerateDictionaryExchangeStore() {
        // Uses STORE as the unload element type for the base class.
        super(UnloadElementType.STORE);
    }

    @Override
    public void run() {
        log.trace("run job");
        // Shops that fail isValidShop get no unload at all and no MDC entry.
        for (Unloadable shop : treeElementsInformation.getUnloadables()) {
            if (isValidShop(shop)) {
                MDC.put("code", shop.getCode() + "-dictionarygenerate");
                unloadDictionary(shop, shop.getClusterId());
                MDC.remove("code");
            }
        }
    }

    /**
     * Shop is valid when it has cashes to unload to.
     */
    private boolean isValidShop(Unloadable shop) {
        // Uses the same getCashes override as the unload, so a middle server whose tags fail the
        // job's tags is skipped here.
        boolean result = CollectionUtils.isNotEmpty(getCashes(shop, shop.getClusterId()));
        log.trace("validate shop:{} result:{}", shop, result);
        return result;
    }

    // A middle server is its own single target when its tags match
    @Override
    protected List<Exchangeable> getCashes(Unloadable unloadable, String clusterId) {
        if (unloadable instanceof MiddleServer) {
            MiddleServer middleServer = (MiddleServer) unloadable;
            if (TagUtils.isValid(middleServer.getTags(), getTags())) {
                return Collections.singletonList(middleServer);
            }
            return Collections.emptyList();
        }
        // Non-middle-server unloadables go through the base lookup, narrowed by the parent filter
        // added in enrichmentFilters.
        return super.getCashes(unloadable, clusterId);
    }


    @Override
    protected void enrichmentFilters(Unloadable unloadable, String clusterId, Multimap<String, AbstractFilter> filters) {
        // Keeps the base cash lookup to elements whose parent reference is this unloadable's code.
        filters.put("parent", new ReferenceIdFilter().addReferenceId(unloadable.getCode()));
    }
}
