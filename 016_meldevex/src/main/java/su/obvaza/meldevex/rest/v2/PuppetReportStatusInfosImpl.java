/*
 * Serves Puppet report status records for nodes through the generic base class and builds chart
 * data that sorts nodes into buckets. getDiagramConfig collects the ids of one node kind (cash
 * registers plus virtual cash registers, or middle servers), loads the report records for those
 * ids keyed by node id, and passes both to one of three builders picked by the diagram type. Each
 * builder first creates one zero-count chart element per constant of its DTO enum, in enum order,
 * and keeps a lookup from constant to element. It then sets the counts through that lookup, so the
 * returned list keeps the enum order.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.api.PuppetReportStatusInfosApi;
import su.obvaza.meldevex.rest.v2.api.models.ChartElementWithExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ConfigCashTimeRangeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetNodeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportActualStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.TypeConfigDiagramDto;
import su.obvaza.meldevex.rest.v2.mapper.PuppetReportStatusInfosMapper;

/**
 * Spring bean that plugs the report status entity into the base class: the entity key and the DTO
 * id are both the node id string.
 */
@Component
public class PuppetReportStatusInfosImpl extends LocalBaseImpl<PuppetReportStatusInfo, PuppetReportStatusInfoDto, String, String>
        implements PuppetReportStatusInfosApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(PuppetReportStatusInfosImpl.class);

    /**
     * One bean serves two roles: the generic paging repository and the custom map and count
     * queries used by the diagram builders.
     */
    @Autowired
    private PuppetReportStatusInfoRepository repository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;


    /**
     * The node id is the entity key, so lookups and DTO ids in the base class all use it.
     */
    @Override
    protected String getId(PuppetReportStatusInfo obj) {
        return obj.getNodeId();
    }

    @Override
    public String getIdForDTO(PuppetReportStatusInfoDto dtoObj) {
        return dtoObj.getNodeId();
    }

    @Override
    protected void setIdToDTO(PuppetReportStatusInfoDto dtoObj, String id) {
        dtoObj.setNodeId(id);
    }

    @Override
    protected PagingAndSortingRepository<PuppetReportStatusInfo, String> getRepository() {
        // The cast fails with ClassCastException at call time if the injected bean does not
        // implement this interface.
        return (PagingAndSortingRepository<PuppetReportStatusInfo, String>) repository;
    }

    @Override
    public ObjectRepositoryCustom<PuppetReportStatusInfo, String> getCustomRepository() {
        return (ObjectRepositoryCustom<PuppetReportStatusInfo, String>) repository;
    }

    @Override
    public List<ChartElementWithExchangeStatusDto> getDiagramConfig(TypeConfigDiagramDto diagramtype, PuppetNodeTypeDto nodeType,
                                                                    Authentication principal, HttpServletRequest request) throws Exception {
        List<ChartElementWithExchangeStatusDto> result = new ArrayList<>();
        // Stays null only until the switch below, which either fills it or throws.
        Set<String> objectIds = null;
        switch (nodeType) {
            case CASH:
                // Every filter argument is passed as null.
                objectIds = cashRepository.findIdsByFiltersWithPagingAndSorting(null,null,null,null,null);
                // Merges virtual cash ids into the set returned for cash registers. Because it is
                // a Set, an id returned by both repositories is counted once.
                objectIds.addAll(virtualCashRepository.findIdsByFiltersWithPagingAndSorting(null,null,null,null,null));
                break;
            case MCS:
                objectIds = middleServerRepository.findIdsByFiltersWithPagingAndSorting(null, null, null, null, null);
                break;
            default:
                // Any node type other than CASH or MCS stops here, before any report lookup.
                throw new IllegalArgumentException("Unknown type configuration will not be processed");
        }
        // Ids with no report record are absent from this map. The builders treat that absence as a
        // node without a report.
        Map<String, PuppetReportStatusInfo> mappupreportStatus = repository.findMapByFiltersWithPagingAndSorting(null, objectIds,
                null, null, null, ObjectConverterType.FULL);
        // There is no default branch, so any other diagram type returns the empty list created
        // above.
        switch (diagramtype) {
            case STATUS:
                result = getDataForDiagramByStatus(result,objectIds,mappupreportStatus);
                break;
            case ACTUAL:
                result = getDataForDiagramByActualConfig(result,objectIds,mappupreportStatus, nodeType);
                break;
            case DATE:
                result = getDataForDiagramByDate(result,objectIds,mappupreportStatus);
                break;
        }

        return result;
    }
    /**
     * Translates the REST enum into the domain enum that the repository count queries take. Any
     * constant other than CASH or MCS throws.
     */
    private static PuppetNodeType nodeTypeDtoConverter (PuppetNodeTypeDto dto) {
        switch (dto) {
            case CASH:
                return PuppetNodeType.CASH;
            case MCS:
                return PuppetNodeType.MCS;
            default:
                throw new IllegalArgumentException("Unknown Puppet Node Type will not be processed");

        }
    }

    /**
     * Builds three buckets, ACTUAL, FAILED and IRRELEVANT, mostly from repository count queries.
     * Only the no-report adjustment uses objectIds and the loaded map.
     */
    private List<ChartElementWithExchangeStatusDto> getDataForDiagramByActualConfig(List<ChartElementWithExchangeStatusDto> result,
                                                                                    Set<String> objectIds,
                                                                                    Map<String, PuppetReportStatusInfo> mappupreportStatus,
                                                                                   PuppetNodeTypeDto nodeType)  {
        Map<PuppetReportActualStatusDto, ChartElementWithExchangeStatusDto> intermediateActualResult = new HashMap<>();
        for (PuppetReportActualStatusDto element: PuppetReportActualStatusDto.values()) {
            ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
            elementChart.setStatus(element.getValue());
            elementChart.setCount(0);
            result.add(elementChart);
            intermediateActualResult.put(element, elementChart);
        }

        // The good, bad and ugly counts come from repository queries that receive only a report
        // status and the node type, not the ids collected in getDiagramConfig.
        int goodStatusCount = repository.getCountReportStatusWithCheckingEqualsVersion(PuppetReportStatus.CHANGED, nodeTypeDtoConverter(nodeType));
        goodStatusCount+=repository.getCountReportStatusWithCheckingEqualsVersion(PuppetReportStatus.UNCHANGED, nodeTypeDtoConverter(nodeType));

        int badStatusCount = repository.getCountReportStatus(PuppetReportStatus.FAILED, nodeTypeDtoConverter(nodeType));
        badStatusCount+=repository.getCountReportStatus(PuppetReportStatus.UNKNOWN, nodeTypeDtoConverter(nodeType));
        badStatusCount+=repository.getCountReportEmptyStatusOrEmptyActualVersion(nodeTypeDtoConverter(nodeType));
        // nodes without any report also count as failed
        Set<String> cashSetIdsReportStatus = mappupreportStatus.keySet();
        // This changes the caller's objectIds set in place. After the call it holds only ids
        // without a report. Example: 10 collected ids and 8 map keys leave 2 ids, and those 2 are
        // added to the failed count.
        objectIds.removeAll(cashSetIdsReportStatus);
        badStatusCount+=objectIds.size();

        int uglyStatusCount = repository.getCountReportStatusWithCheckingNotEqualsVersion(PuppetReportStatus.CHANGED, nodeTypeDtoConverter(nodeType));
        uglyStatusCount+=repository.getCountReportStatusWithCheckingNotEqualsVersion(PuppetReportStatus.UNCHANGED, nodeTypeDtoConverter(nodeType));

        // These lookups rely on ACTUAL, FAILED and IRRELEVANT being constants of the DTO enum,
        // since every constant got an element in the loop above.
        intermediateActualResult.get(PuppetReportActualStatusDto.ACTUAL).setCount(goodStatusCount);
        intermediateActualResult.get(PuppetReportActualStatusDto.FAILED).setCount(badStatusCount);
        intermediateActualResult.get(PuppetReportActualStatusDto.IRRELEVANT).setCount(uglyStatusCount);

        return result;
    }

    /**
     * Counts each collected node once, in the bucket of its report status. Nodes with no report, a
     * null status, or a status that has no bucket go to UNKNOWN.
     */
    private List<ChartElementWithExchangeStatusDto> getDataForDiagramByStatus(List<ChartElementWithExchangeStatusDto> result,
                                                                              Set<String> objectIds,
                                                                              Map<String, PuppetReportStatusInfo> mappupreportStatus) {
        Map<PuppetReportStatus, ChartElementWithExchangeStatusDto> intermediateResult = new HashMap<>();
        PuppetReportStatusDto[] statusTypes = PuppetReportStatusDto.values();
        for (PuppetReportStatusDto element: statusTypes) {
            ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
            elementChart.setStatus(element.getValue());
            elementChart.setCount(0);
            result.add(elementChart);
            // valueOf needs every DTO constant name to also exist in the domain enum. A name with
            // no domain match throws IllegalArgumentException before any counting starts.
            intermediateResult.put(PuppetReportStatus.valueOf(element.name()), elementChart);
        }
        for (String id: objectIds) {
            if (mappupreportStatus.get(id) != null) {
                    PuppetReportStatusInfo objectInfo = mappupreportStatus.get(id);
                    // A status is counted in its own bucket only when it is non-null and has a
                    // matching element. Otherwise the node falls through to the UNKNOWN bucket.
                    if (objectInfo.getStatus() != null && intermediateResult.get(objectInfo.getStatus())!=null) {
                        ChartElementWithExchangeStatusDto object = intermediateResult.get(objectInfo.getStatus());
                        object.setCount(object.getCount() + 1);
                    } else {
                        ChartElementWithExchangeStatusDto unknownObject = intermediateResult.get(PuppetReportStatus.UNKNOWN);
                        unknownObject.setCount(unknownObject.getCount() + 1);
                    }
            } else {
                // A node with no report record is counted as UNKNOWN only when that bucket exists.
                // Otherwise the node is counted nowhere.
                if (intermediateResult.get(PuppetReportStatus.UNKNOWN) != null) {
                        ChartElementWithExchangeStatusDto unknownObject = intermediateResult.get(PuppetReportStatus.UNKNOWN);
                        unknownObject.setCount(unknownObject.getCount() + 1);
                }
            }
        }


        return result;
    }

    /**
     * Buckets nodes by how recently their last good change happened, measured from the start of
     * today. Nodes with no report or no date go to NEVER.
     */
    private List<ChartElementWithExchangeStatusDto> getDataForDiagramByDate(List<ChartElementWithExchangeStatusDto> result,
                                                                              Set<String> objectIds,
                                                                            Map<String, PuppetReportStatusInfo> mappupreportStatus) {
        Map<ConfigCashTimeRangeDto, ChartElementWithExchangeStatusDto> intermediateResult = new HashMap<>();
        ConfigCashTimeRangeDto[] statusTypes = ConfigCashTimeRangeDto.values();
        for (ConfigCashTimeRangeDto element: statusTypes) {
            ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
            elementChart.setStatus(element.getValue());
            elementChart.setCount(0);
            result.add(elementChart);
            intermediateResult.put(ConfigCashTimeRangeDto.valueOf(element.name()), elementChart);
        }

        // Uses midnight today in the JVM default time zone as the anchor, so each boundary is a
        // whole number of days before today's midnight, not before the current time.
        DateTime currentDate = DateTime.now().withTimeAtStartOfDay();
        DateTime sevenDay = currentDate.minusDays(7);
        DateTime thirtyDays = currentDate.minusDays(30);
        DateTime ninetyDays = currentDate.minusDays(90);
        DateTime oneHundredEightyDays = currentDate.minusDays(180);
        // Counters are kept in locals and written to the chart elements after the loop, so each
        // element is set exactly once.
        int countToday = 0;
        int countThreeMonth = 0;
        int countWeek = 0;
        int countMonths = 0;
        int countHalfYear = 0;
        int countNever = 0;

        // ranges are cumulative: a node changed today is counted in every range
        for (String id: objectIds) {
            if (mappupreportStatus.get(id) != null) {
                PuppetReportStatusInfo objectInfo = mappupreportStatus.get(id);
                if (objectInfo.getLastDateGoodChanged() != null) {
                    Date statusDate = objectInfo.getLastDateGoodChanged();
                    if (statusDate != null) {
                        DateTime lastDateGoodChanged = new DateTime(statusDate);
                        // isAfter is strict, so a change exactly at a boundary instant is not
                        // counted in that range. Example: a change 10 days ago counts in MONTH,
                        // THREE_MONTH and HALF_YEAR but not in TODAY or WEEK. A change more than
                        // 180 days ago counts in no bucket, not even NEVER.
                        if (lastDateGoodChanged.isAfter(currentDate)) {
                            countToday++;
                        }
                        if (lastDateGoodChanged.isAfter(sevenDay)) {
                            countWeek++;
                        }
                        if (lastDateGoodChanged.isAfter(thirtyDays)) {
                            countMonths++;
                        }
                        if (lastDateGoodChanged.isAfter(ninetyDays)) {
                            countThreeMonth++;
                        }
                        if (lastDateGoodChanged.isAfter(oneHundredEightyDays)) {
                            countHalfYear++;
                        }

                    } else {
                        countNever++;
                    }
                } else {
                        // The report exists but has no last good change date.
                        countNever++;
                }

            } else {
                    // The node has no report record at all.
                    countNever++;
            }
        }

        // The NEVER count is disjoint from the range counts, but the range counts overlap one
        // another. For that reason the bucket counts can add up to more than the number of nodes.
        intermediateResult.get(ConfigCashTimeRangeDto.NEVER).setCount(countNever);
        intermediateResult.get(ConfigCashTimeRangeDto.TODAY).setCount(countToday);
        intermediateResult.get(ConfigCashTimeRangeDto.WEEK).setCount(countWeek);
        intermediateResult.get(ConfigCashTimeRangeDto.MONTH).setCount(countMonths);
        intermediateResult.get(ConfigCashTimeRangeDto.THREE_MONTH).setCount(countThreeMonth);
        intermediateResult.get(ConfigCashTimeRangeDto.HALF_YEAR).setCount(countHalfYear);

        return result;
    }

    @Override
    protected DtoMapper<PuppetReportStatusInfo, PuppetReportStatusInfoDto> getMapStructMapper() {
        // Returns the shared mapper instance the base class uses to convert between entity and
        // DTO.
        return PuppetReportStatusInfosMapper.INSTANCE;
    }
}
