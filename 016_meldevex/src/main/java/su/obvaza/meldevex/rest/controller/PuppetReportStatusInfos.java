/*
 * Validates a posted puppet report status, stores it under the resolved node id and keeps the
 * "last good" history fields consistent between posts. The node id in the body is used as an "_id"
 * filter and tried against the cash, middle-server and virtual-cash repositories in that order,
 * and the first match replaces the posted id. Before saving, the fields lastGoodVersion,
 * actualVersion and lastDateGoodChanged are copied from any stored record for that node, and then
 * advanced according to the posted status. Lookups, merging and the final save all go through the
 * injected repositories, and the saved entity is returned to the caller.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.Multimap;

import java.util.Arrays;
import java.util.Date;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.dao.PuppetFactRepository;
import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.dao.domain.PuppetFactPK;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping("/puppetReportStatusInfos")
public class PuppetReportStatusInfos {


    private static final Logger log = LoggerFactory.getLogger(PuppetReportStatusInfos.class);

    /**
     * Stores and looks up report statuses by resolved node id; both findOne and save in the
     * endpoint use the id after it has been replaced by the repository lookup.
     */
    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusInfoRepository;

    /**
     * Each qualifier picks a specific bean, so swapping a qualifier changes which store the
     * node-id lookup searches.
     */
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    @Autowired
    private PuppetFactRepository puppetFactRepository;

    /**
     * Ресурс что бы создавать либо обновлять статус отчета пупета по конкретной кассе
     * @param puppetReportStatus - статус отчета пупета
     * @return - сохраненый статус отчета пупета
     */
    @PostMapping
    public PuppetReportStatusInfo save(@RequestBody PuppetReportStatusInfo puppetReportStatus) {
        // Only these five values are required; a missing date is filled in below, and any other
        // field may be absent because it is either carried over or recomputed.
        if (puppetReportStatus == null || puppetReportStatus.getNodeId() == null || puppetReportStatus.getNodeType() == null || puppetReportStatus.getStatus() == null || puppetReportStatus.getLastVersion() == null)
            throw new IllegalArgumentException("body, nodeId, nodeType, status and lastVersion can't be null");
        // The server time is used when no date is posted, so the CHANGED branch below always has a
        // date to record as lastDateGoodChanged.
        if (puppetReportStatus.getDate() == null) {
            puppetReportStatus.setDate(new Date());
        }
        // One filter on "_id" with the posted node id is built once and reused for all three
        // repository lookups.
        Multimap<String, AbstractFilter> filter = new FilterBuilder().add("_id", puppetReportStatus.getNodeId(), true, false).build();
        Set<String> ids = cashRepository.findIds(filter);
        if (CollectionUtils.isNotEmpty(ids)) {
            // The posted id is replaced by the id as the repository returns it; if the set holds
            // several ids, the one kept depends on the set's iteration order.
            puppetReportStatus.setNodeId(ids.iterator().next());
        } else {
            // Middle servers are searched only when no cash matched, so an id that exists as both
            // a cash and a middle server resolves to the cash.
            ids = middleServerRepository.findIds(filter);
            if (CollectionUtils.isNotEmpty(ids)) {
                puppetReportStatus.setNodeId(ids.iterator().next());
            } else {
                // Virtual cashes come last; an id found only here is still accepted and saved.
                ids = virtualCashRepository.findIds(filter);
                if (CollectionUtils.isNotEmpty(ids)) {
                    puppetReportStatus.setNodeId(ids.iterator().next());
                } else {
                    // Nothing is read or saved when no repository knows the id, and the caller
                    // gets an IllegalArgumentException instead.
                    throw new IllegalArgumentException(String.format("There are no Cashes and MiddleServers with id %s found", puppetReportStatus.getNodeId()));
                }
            }
        }
        // Looks up the previous record by the resolved id, not the posted one, so posts that use
        // different forms of the same id merge into one record.
        PuppetReportStatusInfo oldPuppetReportStatus = puppetReportStatusInfoRepository.findOne(puppetReportStatus.getNodeId());
        if (oldPuppetReportStatus != null) {
            // These three fields are never taken from the request when a stored record exists, so
            // a client cannot reset them directly. With no stored record they keep whatever the
            // body carried.
            puppetReportStatus.setLastGoodVersion(oldPuppetReportStatus.getLastGoodVersion());
            puppetReportStatus.setActualVersion(oldPuppetReportStatus.getActualVersion());
            puppetReportStatus.setLastDateGoodChanged(oldPuppetReportStatus.getLastDateGoodChanged());
        }
        // A CHANGED report moves both the good version and its timestamp forward. For example,
        // date D and lastVersion "v5" give lastGoodVersion "v5" and lastDateGoodChanged D.
        if (puppetReportStatus.getStatus() == PuppetReportStatus.CHANGED) {
            puppetReportStatus.setLastDateGoodChanged(puppetReportStatus.getDate());
            puppetReportStatus.setLastGoodVersion(puppetReportStatus.getLastVersion());
        }
        if (puppetReportStatus.getStatus() == PuppetReportStatus.UNCHANGED) {
            // An UNCHANGED report confirms the version as good but keeps the old
            // lastDateGoodChanged. Any other status leaves all three carried-over fields as they
            // were.
            puppetReportStatus.setLastGoodVersion(puppetReportStatus.getLastVersion());
        }
        log.trace("Save puppetReportStatus = {}", puppetReportStatus);
        // Returns the entity as the repository saved it, which is what the endpoint sends back.
        return puppetReportStatusInfoRepository.save(puppetReportStatus);
    }


    private void saveStatusInFacts(PuppetReportStatusInfo puppetReportStatus) {
        Cash cash = cashRepository.findOne(puppetReportStatus.getNodeId());
        if (cash == null) {
            return;
        }
        String clusterId = cash.getClusterId();
        // The environment is taken from the first source that has one: the cash itself, its config
        // tags group, the parent shop, then the shop's config tags group.
        if (cash.getEnvironmentId() == null)
        {
            if (cash.getConfigTagsGroup() != null) {
                cash.setEnvironmentId(cash.getConfigTagsGroup().getEnvironmentId());
            } else if (cash.getParent().getEnvironmentId() != null) {
                cash.setEnvironmentId(cash.getParent().getEnvironmentId());
            } else if (cash.getParent().getConfigTagsGroup() != null) {
                cash.setEnvironmentId(cash.getParent().getConfigTagsGroup().getEnvironmentId());
            }
        }
        try {
            final String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, "All");

            PuppetFactPK puppetFactPK = new PuppetFactPK();
            puppetFactPK.setFactName("last_version");
            puppetFactPK.setNodeId(puppetReportStatus.getNodeId());

            PuppetFact puppetFact = new PuppetFact();
            puppetFact.setEnvironmentId(cash.getEnvironmentId());
            puppetFact.setNodeName(cash.getIp());
            puppetFact.setFactValueString(puppetReportStatus.getLastVersion());
            puppetFact.setPk(puppetFactPK);
            puppetFact.setSaveHistory(true);

            PuppetFactPK puppetFactPK1 = new PuppetFactPK();
            puppetFactPK1.setFactName("last_good_version");
            puppetFactPK1.setNodeId(puppetReportStatus.getNodeId());

            PuppetFact puppetFact1 = new PuppetFact();
            puppetFact1.setEnvironmentId(cash.getEnvironmentId());
            puppetFact1.setNodeName(cash.getIp());
            puppetFact1.setFactValueString(puppetReportStatus.getLastGoodVersion());
            puppetFact1.setPk(puppetFactPK1);
            puppetFact1.setSaveHistory(true);

            try {
                puppetFactRepository.save(Arrays.asList(puppetFact, puppetFact1));
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
    }
}
