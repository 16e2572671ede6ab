/*
 * Read-only endpoints for TMC groups, each run against a data source chosen per request by cluster
 * and shop. Each method saves the routing manager's current lookup, switches it to the requested
 * clusterId and shopid, queries the repository, and then restores the saved lookup. A
 * WrongAccountingClusterException is logged and turned into 0 or an empty list instead of being
 * passed to the client.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.TmcGroupRepository;
import su.obvaza.meldevex.dao.domain.TmcGroup;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * REST controller for TmcGroups.
 *
 */
@RestController
@RequestMapping("/dictionaries/tmcGroups")
public class TmcGroups {

    private static final Logger log = LoggerFactory.getLogger(TmcGroups.class);

    @Autowired
    private TmcGroupRepository tmcGroupRepository;

    /**
     * Its current lookup decides which data source the repository uses, so the switch has to come
     * before each repository call.
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    public TmcGroups() {
    }

    /**
     * Defaults of "" for cluster and "All" for shop are passed to the routing manager unchanged;
     * the saved lookup is put back once the count is taken.
     */
    @GetMapping("/count")
    public Long countTmcGroups(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                               @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            long count = tmcGroupRepository.count();
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            return count;
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        // Reached only after a WrongAccountingClusterException, so the client gets 0.
        return 0L;
    }

    /**
     * Modes in order: rootGroups=true wins, then a non-empty parentGroupCode, then paging. page
     * and size apply only in the last mode, where the defaults give the first hundred groups.
     */
    @GetMapping
    public Iterable<TmcGroup> getTmcGroups(@RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                           @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                           @RequestParam(value = "rootGroups", required = false) boolean rootGroups,
                                           @RequestParam(value = "parentGroupCode", required = false) String parentGroupCode,
                                           @RequestParam(value = "page", required = false, defaultValue = "0") int page,
                                           @RequestParam(value = "size", required = false, defaultValue = "100") int size) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            try {
                dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
                Iterable<TmcGroup> result;
                if (rootGroups) {
                    result = tmcGroupRepository.findRootGroups();
                } else if (StringUtils.isNotEmpty(parentGroupCode)) {
                    result = tmcGroupRepository.findByParentGroupCode(parentGroupCode);
                } else {
                    // getContent pulls the page out before the finally block restores the previous
                    // lookup.
                    result = tmcGroupRepository.findAll(new PageRequest(page, size)).getContent();
                }
                return result;
            } finally {
                // In finally, so the previous lookup is restored whether the query returns or
                // throws.
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        // Reached only after a WrongAccountingClusterException.
        return Collections.emptyList();
    }
}
