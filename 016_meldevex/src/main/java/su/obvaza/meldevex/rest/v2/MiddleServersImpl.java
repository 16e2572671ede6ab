/*
 * Exposes middle server records through the generic filtered CRUD of LocalBaseImpl, adding
 * middle-server rules on top. Read paths (find, extendedFind, export) load DTOs and then, for the
 * EXTENDED converter type, enrich them in batch with dictionary upload state, queue message counts
 * and puppet report status. Write paths first validate the environment and config tags group
 * pairing and ip uniqueness in the checkFor* hooks, then keep a PuppetReportStatusInfo record in
 * step with the group's version in postAdd and postUpdate. Activation, deactivation and tree
 * resend start a background thread and return at once. Fact-filtered queries share the lazily
 * loaded environmentIds set.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.net.ConnectException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

import ru.selnedor.meldevex.middle.MiddleServerInitializator;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroupVersion;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportActualStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupVersionRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.rest.csv.MiddleServerCSV;
import su.obvaza.meldevex.rest.csv.MiddleServerCsvService;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.MiddleServersApi;
import su.obvaza.meldevex.rest.v2.api.models.MeldeVexModeDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportActualStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.converter.PuppetReportUtils;
import su.obvaza.meldevex.rest.v2.converter.filter.CountMessagesInQueueFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadFinalStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ExchangeTypeFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetReportActualStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetReportLastDateGoodChangedFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetReportStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SeasonEndPointFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.MiddleServersMapper;

/**
 * The entity's code is its identity here: getId returns MiddleServer.getCode(), and DTO ids,
 * repository keys and the "code" filter field all carry that same value.
 */
@Component
public class MiddleServersImpl extends LocalBaseImpl<MiddleServer, MiddleServerDto, String, String>
        implements MiddleServersApi.Interface {
    /**
     * Prefix for Assert failures when findOne returns no server; Spring's Assert then throws
     * IllegalArgumentException with this text followed by the requested id.
     */
    private static final String NOT_FOUND_MIDDLE_SERVER_WITH_CODE = "not found middleServer with code = ";
    private static final Logger log = LoggerFactory.getLogger(MiddleServersImpl.class);
    @Autowired
    private Mapper mapper;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository repository;

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;

    @Autowired
    private ConfigTagsGroupVersionRepository configTagsGroupVersionRepository;

    @Autowired
    private CashManagerCache cashManagerCache;

    @Autowired
    private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;

    @Autowired
    private SeasonEndPointFilterConverter seasonEndPointFilterConverter;

    @Autowired
    private ExchangeTypeFilterConverter exchangeTypeFilterConverter;

    @Autowired
    private DictLastUploadStatusFilterConverter dictLastUploadStatusFilterConverter;

    @Autowired
    private DictLastUploadFinalStatusFilterConverter dictLastUploadFinalStatusFilterConverter;

    @Autowired
    private DictLastUploadDateFilterConverter dictLastUploadDateFilterConverter;

    @Autowired
    private CountMessagesInQueueFilterConverter countMessagesInQueueFilterConverter;

    @Autowired
    private MiddleServerInitializator middleServerInitializator;
    @Autowired
    private EndpointHelper endpointHelper;
    @Autowired
    private PuppetFactFilterService puppetFactFilterService;

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusRepository;

    @Autowired
    private PuppetReportStatusFilterConverter puppetReportStatusFilterConverter;

    @Autowired
    private PuppetReportActualStatusFilterConverter puppetReportActualStatusFilterConverter;

    @Autowired
    private PuppetReportLastDateGoodChangedFilterConverter puppetReportLastDateGoodChangedFilterConverter;

    @Autowired
    private MiddleServerCsvService middleServerCsv;

    @Autowired
    private TreeObjectsImpl treeObjectsImpl;

    @Autowired
    @Qualifier("cashCommunicationSale")
    private CashCommunication cashCommunicationImpl;

    /**
     * Ids of environments whose nodeType is MCS, used to scope fact filters. The bean holds this
     * set across requests, and the set is fetched only while it is null or empty.
     */
    private Set<String> environmentIds;

    /**
     * Maps DTO filter field names to converters for fields that a plain field filter cannot
     * express, such as computed queue counts or puppet report states. The map is filled before
     * super.postConstruct() runs, so base initialization finds it complete.
     */
    @Override
    @PostConstruct
    public void postConstruct() {
        addCustomFilterConverter("dictExchangeTypes", exchangeTypeFilterConverter);
        addCustomFilterConverter("parentId", fieldNotSupportFilterConverter);
        addCustomFilterConverter("seasonOn", seasonEndPointFilterConverter);
        addCustomFilterConverter("dictLastUploadStatus", dictLastUploadStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadFinalStatus", dictLastUploadFinalStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadDate", dictLastUploadDateFilterConverter);
        addCustomFilterConverter("countMessagesInQueue", countMessagesInQueueFilterConverter);
        addCustomFilterConverter("puppetReportStatus", puppetReportStatusFilterConverter);
        addCustomFilterConverter("puppetReportActualStatus", puppetReportActualStatusFilterConverter);
        addCustomFilterConverter("puppetReportLastDateGoodChanged", puppetReportLastDateGoodChangedFilterConverter);
        super.postConstruct();
    }

    /**
     * The server lookup runs on the calling thread, so an unknown id fails the request with
     * IllegalArgumentException. Activation and sync reconfiguration run on a new thread, so the
     * call returns before either finishes and their failures reach only the log.
     */
    @Override
    public void activateMiddle(String id, Boolean forceActivate, Authentication principal, HttpServletRequest request)
            throws Exception {
        final MiddleServer middleServer = repository.findOne(id);
        Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + id);
        new Thread(() -> {
            try {
                middleServerInitializator.activateMiddleServerOnCentralServer(middleServer, forceActivate);
            } catch (ServerInitializationException e) {
                log.error("Server wasn't activated", e);
            }
            // This has its own try block, so sync properties are reconfigured even when activation
            // threw ServerInitializationException.
            try {
                cashCommunicationImpl.reconfigureSyncProperties(middleServer, null);
            } catch (Exception e) {
                log.error("Error configuration sync on middle ", e);
            }
        }).start();
    }

    /**
     * Same pattern as activateMiddle: the lookup is synchronous, and deactivation runs on a
     * separate thread whose errors are only logged. No sync reconfiguration follows.
     */
    @Override
    public void deactivateMiddle(String id, Boolean forceDeactivate, Authentication principal,
            HttpServletRequest request) throws Exception {
        final MiddleServer middleServer = repository.findOne(id);
        Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + id);
        new Thread(() -> {
            try {
                middleServerInitializator.deactivateMiddleServerOnCentralServer(middleServer, forceDeactivate);
            } catch (ServerInitializationException e) {
                log.error("Server wasn't deactivated", e);
            }
        }).start();

    }

    /**
     * Validates the id synchronously, then resends the full tree state on a background thread. The
     * caller gets no signal of success or failure.
     */
    @Override
    public void resendTreeMiddle(String id, Authentication principal, HttpServletRequest request) throws Exception {
        MiddleServer middleServer = repository.findOne(id);
        Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + id);
        new Thread(() -> {
            try {
                middleServerInitializator.resendFullTreeStateExchangeForMiddle(middleServer);
            } catch (ServerInitializationException e) {
                log.error("Full tree was't sent", e);
            }
        }).start();
    }

    /**
     * Unlike the other middle actions, this one runs synchronously. It queries the remote server
     * through the initializator, and the Dozer mapper converts the answer to the DTO, so remote
     * exceptions propagate to the caller.
     */
    @Override
    public MeldeVexModeDto getServerMode(String id, Authentication principal, HttpServletRequest request)
            throws Exception {
        MiddleServer middleServer = repository.findOne(id);
        Assert.notNull(middleServer, NOT_FOUND_MIDDLE_SERVER_WITH_CODE + id);
        return mapper.map(middleServerInitializator.getMeldeVexModeFromRemoteServer(middleServer),
                MeldeVexModeDto.class);
    }

    /**
     * Base filtering and paging run first. The enrichment step changes the list's DTOs only when
     * converterType names EXTENDED.
     */
    @Override
    public List<MiddleServerDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType,
            Authentication principal, HttpServletRequest request) throws Exception {
        List<MiddleServerDto> result = super.find(body, offset, size, converterType, principal, request);
        extendMiddleServers(result, converterType);
        return result;
    }

    /**
     * Issues four batch lookups keyed by the page's ids instead of one query per row, then fills
     * each DTO from the resulting maps. A missing upload status leaves the DTO field unset. A
     * missing puppet report gives status UNKNOWN and actual status FAILED. Example: for ids {a,
     * b}, if only a has a report and its status is null, a gets UNKNOWN plus an actual status
     * computed from the report, while b gets UNKNOWN and FAILED.
     */
    private void extendMiddleServers(List<MiddleServerDto> result, String converterType) {
        if (getObjectConverterTypeByName(converterType) == ObjectConverterType.EXTENDED) {
            // The ids are collected into a set, so a duplicate id in the list costs one lookup,
            // and every DTO with that id reads the same map entry.
            Set<String> ids = result.stream().map(ServerObjectDto::getId).collect(Collectors.toSet());
            final Map<String, ExchangeStatus> dictLastUploadStatuses = cashInfoDictionaryRepository.getStatuses(ids);
            final Map<String, Date> dictLastUploadDates = cashInfoDictionaryRepository.getLastLoadStarts(ids);
            final Map<String, Integer> messageCounts = cashManagerCache.getMessagesCounts(ids, true);
            final Map<String, PuppetReportStatusInfo> puppetReportStatuses
                    = puppetReportStatusRepository.findMapByIds(ids, ObjectConverterType.FULL);
            for (MiddleServerDto m : result) {
                m.setDictLastUploadDate(dictLastUploadDates.get(m.getId()));
                if (dictLastUploadStatuses.get(m.getId()) != null) {
                    // Translates between enums by constant name, so ExchangeStatusDto.fromValue
                    // must accept every ExchangeStatus name.
                    m.setDictLastUploadStatus(ExchangeStatusDto.fromValue(dictLastUploadStatuses.get(m.getId()).name()));
                }
                m.setCountMessagesInQueue(messageCounts.get(m.getId()));
                PuppetReportStatusInfo objectPuppetReport = puppetReportStatuses.get(m.getId());
                if (objectPuppetReport != null) {
                    if (objectPuppetReport.getStatus() != null) {
                        m.setPuppetReportStatus(PuppetReportStatusDto.fromValue(
                                objectPuppetReport.getStatus().name()
                        ));
                    } else {
                        m.setPuppetReportStatus(PuppetReportStatusDto.UNKNOWN);
                    }
                    // The actual status is derived from the report itself even when its stored
                    // status is null, so a report always yields some actual status.
                    PuppetReportActualStatus actualStatus = PuppetReportUtils.getActualStatus(objectPuppetReport);
                    m.setPuppetReportActualStatus(PuppetReportActualStatusDto.fromValue(
                            actualStatus.name()
                    ));
                    if (objectPuppetReport.getLastDateGoodChanged() != null) {
                        m.setPuppetReportLastDateGoodChanged(
                                objectPuppetReport.getLastDateGoodChanged()
                        );
                    }
                } else {
                    m.setPuppetReportStatus(PuppetReportStatusDto.UNKNOWN);
                    m.setPuppetReportActualStatus(PuppetReportActualStatusDto.FAILED);
                }

            }
        }
    }

    @Override
    protected PagingAndSortingRepository<MiddleServer, String> getRepository() {
        return repository;
    }

    @Override
    public ObjectRepositoryCustom<MiddleServer, String> getCustomRepository() {
        return repository;
    }

    /**
     * Returns the code, not a separate database id, so lookups, deletes and updates by id all
     * address servers by code.
     */
    @Override
    protected String getId(MiddleServer obj) {
        return obj.getCode();
    }

    @Override
    public String getIdForDTO(MiddleServerDto dtoObj) {
        return dtoObj.getId();
    }

    @Override
    protected void setIdToDTO(MiddleServerDto dtoObj, String id) {
        dtoObj.setId(id);
    }

    /**
     * After the base checks pass, the server is reloaded and deletion is refused while isInited()
     * is true. Assert.isTrue throws IllegalArgumentException carrying the deactivate-first
     * message.
     */
    @Override
    protected void checkForDelete(String id, Authentication principal, HttpServletRequest request) {
        super.checkForDelete(id, principal, request);
        MiddleServer middleServer = repository.findOne(id);
        Assert.isTrue(!middleServer.isInited(), "Middle server must be deactivated. "
                                                        + "Please deactivate middle server first");
    }

    /**
     * For a non-empty ip, uniqueness is checked against existing endpoints through endpointHelper
     * rather than by the base field comparison. The value is true when no endpoint has that ip.
     * Any other field, or an empty ip, falls through to the base check.
     */
    @Override
    public SimpleBooleanDto isUnique(MiddleServerDto body,
            String fieldName, String value,
            Authentication principal, HttpServletRequest request) throws Exception {
        if ("ip".equals(fieldName) && StringUtils.isNotEmpty(value)) {
            log.debug("call check unique for class:{} field:{} value:{}", getBase().getSimpleName(),
                    fieldName, value);
            return new SimpleBooleanDto()
                    .value(!endpointHelper.existsByIp(value));
        } else {
            return super.isUnique(body, fieldName, value, principal, request);
        }
    }

    /**
     * Translates the filter with the same method extendedFind uses, so counts and pages agree when
     * fact filters are present.
     */
    @Override
    public SimpleLongDto extendedCount(ExtendedFilteredRequestDto body, Authentication principal,
            HttpServletRequest request) throws Exception {
        log.trace("body={}", body);
        return new SimpleLongDto()
                .value((long) repository.countByFilters(
                        fromExtendedDtoFilterToInternalFilter(body, principal, request),
                        null));
    }

    /**
     * Builds the internal filter, including any fact filter, derives the sort from the body, and
     * pages through the repository with the requested converter type. Enrichment then applies only
     * if that type is EXTENDED.
     */
    @Override
    public List<MiddleServerDto> extendedFind(ExtendedFilteredRequestDto body, Integer offset,
            Integer size, String converterTypeDto, Authentication principal,
            HttpServletRequest request) throws Exception {
        Multimap<String, AbstractFilter> filter = fromExtendedDtoFilterToInternalFilter(body, principal, request);

        Sort sort = ApiUtils.convertToSort(body, this);
        ObjectConverterType converterType = getObjectConverterTypeByName(converterTypeDto);
        List<MiddleServerDto> result = toDto(repository.findByFiltersWithPagingAndSorting(
                filter, null,
                offset, size, sort, converterType));
        extendMiddleServers(result, converterTypeDto);
        return result;
    }

    /**
     * Starts from the base translation of the plain filters. When fact filters are present, they
     * are resolved to a set of puppet node ids within the MCS environments. Those ids are added as
     * an exact-match (non-regex) filter on "code", which narrows results to servers whose code is
     * among the matched nodes. Example: facts matching nodes m1 and m2 add the constraint code in
     * {m1, m2}.
     */
    private Multimap<String, AbstractFilter> fromExtendedDtoFilterToInternalFilter(ExtendedFilteredRequestDto body,
            Authentication principal, HttpServletRequest request) throws UnsupportedFilterFieldException, ToBaseFieldNameConverterException {
        Multimap<String, AbstractFilter> filter = fromDtoFilterToInternalFilter(body, principal, request);
        if (!CollectionUtils.isEmpty(body.getFactFilter())) {
            // A lookup that returns no environments leaves the set empty, so the next
            // fact-filtered request queries again.
            if (CollectionUtils.isEmpty(environmentIds)) {
                environmentIds = environmentRepository.findIds(
                        new FilterBuilder()
                                .add("nodeType", PuppetNodeType.MCS.toString())
                                .build()
                );
            }
            Set<String> cashIds = puppetFactFilterService.getPuppetNodeIdsByFactFilters(
                    body.getFactFilter(), "", environmentIds);
            StringFilter cashIdsFilter = new StringFilter()
                    .values(cashIds)
                    .useRegex(false);
            BaseImplUtils.addFilter(filter, cashIdsFilter, "code");
        }
        return filter;
    }

    /**
     * The pairing check runs on add only when both environmentId and configTagsGroup are present
     * in the body. A non-empty ip must pass the overridden isUnique, which is called with null
     * principal and request.
     */
    @Override
    protected void checkForAdd(MiddleServerDto body) throws Exception {
        super.checkForAdd(body);
        if (body.getEnvironmentId() != null && body.getConfigTagsGroup() != null) {
            checkEnvironmentAndConfigTagsGroup(fromDto(body));
        }
        if (StringUtils.isNotEmpty(body.getIp())) {
            Assert.isTrue(isUnique(body, "ip", body.getIp(), null, null).getValue(),
                    "ip " + body.getIp() + " is not unique");
        }
    }

    /**
     * Decision on fields: null (a full update) or a list containing both configTagsGroup and
     * environmentId runs the pairing check; a list containing exactly one of them throws; a list
     * containing neither skips the check. Example: [ip] skips it, [environmentId] throws. The ip
     * check runs only when ip is being updated and is non-empty, and only if this record does not
     * already hold that ip, so resending a server's own ip does not count as a conflict with
     * itself.
     */
    @Override
    protected void checkForUpdate(MiddleServerDto body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        if (fields != null && (!fields.contains("configTagsGroup")
                || !fields.contains("environmentId"))) {
            if (fields.contains("configTagsGroup") || fields.contains("environmentId")) {
                throw new IllegalArgumentException("Exception while check configTagsGroup, "
                        + "configTagsGroup and envirnmentId update only together");
            }
        } else {
            checkEnvironmentAndConfigTagsGroup(fromDto(body));
        }
        if ((fields == null || fields.contains("ip")) && StringUtils.isNotEmpty(body.getIp())
                && (repository.count(new FilterBuilder().add("ip", body.getIp()).add("_id", id).build()) == 0)) {
            Assert.isTrue(isUnique(body, "ip", body.getIp(), null, null).getValue(),
                    "ip " + body.getIp() + " is not unique");
        }
    }

    /**
     * Applies the same pairing rule on fields as checkForUpdate, but the body is shared by all
     * ids, so there is no ip uniqueness check here.
     */
    @Override
    protected void checkForMultiUpdate(MiddleServerDto body, List<String> ids, List<String> fields) {
        super.checkForMultiUpdate(body, ids, fields);
        if (fields != null && (!fields.contains("configTagsGroup")
                || !fields.contains("environmentId"))) {
            if (fields.contains("configTagsGroup") || fields.contains("environmentId")) {
                throw new IllegalArgumentException("Exception while check configTagsGroup, "
                        + "configTagsGroup and envirnmentId update only together");
            }
        } else {
            checkEnvironmentAndConfigTagsGroup(fromDto(body));
        }
    }

    /**
     * Rules: a null entity throws. If both the group and the environment are null, the check
     * passes. If exactly one is set, it throws. If both are set, the group must have an id, must
     * exist in the repository, and must carry the same environmentId as the entity. Every failure
     * is an IllegalArgumentException.
     */
    private void checkEnvironmentAndConfigTagsGroup(MiddleServer entity) {
        if (entity != null) {
            if (entity.getConfigTagsGroup() != null && entity.getEnvironmentId() != null) {
                if (entity.getConfigTagsGroup().getId() == null) {
                    throw new IllegalArgumentException("Exception while check configTagsGroup, "
                            + "configTagsGroup does not exist");
                }
                ConfigTagsGroup configTagsGroup =
                        configTagsGroupRepository.findOne(entity.getConfigTagsGroup().getId());
                if (configTagsGroup == null) {
                    throw new IllegalArgumentException(String.format("ConfigTagGroup %s not found",
                            entity.getConfigTagsGroup().getId()));
                }
                if (!(configTagsGroup.getEnvironmentId() != null
                        && configTagsGroup.getEnvironmentId().equals(entity.getEnvironmentId()))) {
                    throw new IllegalArgumentException(
                String.format("EnvironmentId in received configTagGroup %s not equal with environmentId in entity %s",
                            configTagsGroup.getEnvironmentId(), entity.getEnvironmentId()));
                }
            } else if (entity.getConfigTagsGroup() != null || entity.getEnvironmentId() != null) {
                throw new IllegalArgumentException(String.format(
                        "Missing configTagGroup or environmentId in body request")
                );
            }
        } else {
            throw new IllegalArgumentException("Error while check Environment and ConfigTagsGroup, "
                    + "entity MiddleServer is empty");
        }
    }

    /**
     * Keeps one puppet report status record per server code in step with the config tags group
     * version. The fields argument is not consulted, so this runs after every update. Example: for
     * a server with code c whose group has a version record, the status for c is loaded (or
     * created with nodeId c and type MCS), its actualVersion is set, and it is saved. With no
     * group, or no version record, the status for c is deleted.
     */
    @Override
    protected void postUpdate(List<String> ids, List<String> fields) {
        super.postUpdate(ids, fields);
        List<MiddleServer> middleServers = repository.findByIds(ids, ObjectConverterType.PLAIN);
        for (MiddleServer middleServer : middleServers) {
            if (middleServer.getCode() != null) {
                if (middleServer.getConfigTagsGroup() != null
                        && middleServer.getConfigTagsGroup().getId() != null) {
                    // The version record is looked up by the config tags group id, so both records
                    // share that id.
                    ConfigTagsGroupVersion version = configTagsGroupVersionRepository.findOne(
                            middleServer.getConfigTagsGroup().getId()
                    );
                    if (version == null) {
                        puppetReportStatusRepository.delete(middleServer.getCode());
                    } else {
                        PuppetReportStatusInfo status = puppetReportStatusRepository
                                .findOne(middleServer.getCode());
                        if (status == null) {
                            status = new PuppetReportStatusInfo();
                            status.setNodeId(middleServer.getCode());
                            status.setNodeType(PuppetNodeType.MCS);
                        }
                        status.setActualVersion(version.getVersion());
                        puppetReportStatusRepository.save(status);
                    }
                } else {
                    puppetReportStatusRepository.delete(middleServer.getCode());
                }
            }
        }
    }

    /**
     * Single-id updates run the base hook and then the same status sync as multi-updates.
     */
    @Override
    protected void postUpdate(String id, List<String> fields, Authentication principal,
            HttpServletRequest request) {
        super.postUpdate(id, fields, principal, request);
        postUpdate(Arrays.asList(id), fields);
    }

    /**
     * Reuses the update hook with fields null, so a newly added server gets its puppet report
     * status record created or removed immediately.
     */
    @Override
    public void postAdd(MiddleServerDto body, String baseId, Authentication principal,
            HttpServletRequest request) throws Exception {
        super.postAdd(body, baseId, principal, request);
        postUpdate(baseId, null, principal, request);
    }
    /**
     * extendedFind receives FULL, so its own enrichment does nothing, and export then forces
     * EXTENDED enrichment so the CSV includes upload, queue and puppet columns.
     */
    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto body, Authentication principal,
            HttpServletRequest request) throws Exception {
        List<MiddleServerDto> data = extendedFind(body, 0, 0,
                ObjectConverterType.FULL.name(), principal, request);
        extendMiddleServers(data, ObjectConverterType.EXTENDED.name());
        return middleServerCsv.export(MiddleServerDto.class, MiddleServerCSV.class, data);
    }

    /**
     * The record is deleted first. A ConnectException while revoking the puppet certificate is
     * only logged, so the deletion stands. Other exceptions from revocation propagate after the
     * record is already gone.
     */
    @Override
    public void delete(String id, Authentication principal,
                       HttpServletRequest request) throws Exception {
        super.delete(id, principal, request);
        try {
            treeObjectsImpl.revokePuppetCertificate(id, principal, request);
        } catch (ConnectException exception) {
            log.error("Error deleting the puppet certificate. Certificate not deleted", exception);
        }
    }

    /**
     * MapStruct mapper used by the base class for entity and DTO conversion. The Dozer mapper
     * field is used only for the server mode result.
     */
    @Override
    protected DtoMapper<MiddleServer, MiddleServerDto> getMapStructMapper() {
       return MiddleServersMapper.INSTANCE;
    }
}
