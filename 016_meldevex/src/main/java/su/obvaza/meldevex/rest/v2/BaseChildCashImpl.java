/*
 * Holds the shared REST logic for cash entities, on top of the parent-shop handling in
 * BaseChildImpl. Add, update and multi-update checks first run the inherited checks, then require
 * that config tags group and environment id are given together and agree, and that a new cash's ip
 * is unique. Request filters are turned into internal filters with custom converters registered at
 * startup, plus an optional fact filter that is resolved to cash codes. After updates,
 * postUpdateAction keeps puppet report status rows in line with the cash's group version.
 * extendCashes fills the extra DTO fields only for the EXTENDED converter type.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.security.core.Authentication;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.common.rest.BaseImplUtils;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroupVersion;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportActualStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupVersionRepository;
import su.obvaza.meldevex.core.cashregistry.repository.EnvironmentRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.rest.exception.ToBaseFieldNameConverterException;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FinalExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportActualStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetReportStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.converter.PuppetReportUtils;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigTagGroupIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.CountMessagesInQueueFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadFinalStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ExchangeTypeFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetReportActualStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetReportLastDateGoodChangedFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.PuppetReportStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.RegionOrLocalityIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SeasonEndPointFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ShopParentIdFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.StructuralTagIdsFilterConverter;

public abstract class BaseChildCashImpl<E extends Cash, T extends CashDto> extends BaseChildImpl<E, T> {

    /**
     * Field names looked up in the update field lists; a partial update must name both of them or
     * neither.
     */
    private static final String CONFIG_TAGS_GROUP = "configTagsGroup";
    private static final String ENVIRONMENT_ID = "environmentId";

    @Autowired
    @Qualifier("configTagsGroupRepositoryService")
    private ConfigTagsGroupRepository configTagsGroupRepository;

    @Autowired
    private EnvironmentRepository environmentRepository;

    @Autowired
    private PuppetFactFilterService puppetFactFilterService;

    @Autowired
    private ConfigTagsGroupVersionRepository configTagsGroupVersionRepository;

    @Autowired
    private PuppetReportStatusInfoRepository puppetReportStatusRepository;

    @Autowired
    private CashManagerCache cashManagerCache;

    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoDictionaryRepository;

    @Autowired
    private ConfigTagGroupIdsFilterConverter configTagGroupIdsFilterConverter;
    @Autowired
    private ExchangeTypeFilterConverter exchangeTypeFilterConverter;
    @Autowired
    private SeasonEndPointFilterConverter seasonEndPointFilterConverter;

    @Autowired
    private ShopParentIdFilterConverter shopParentIdFilterConverter;

    @Autowired
    private PuppetReportLastDateGoodChangedFilterConverter puppetReportLastDateGoodChangedFilterConverter;
    @Autowired
    private PuppetReportStatusFilterConverter puppetReportStatusFilterConverter;
    @Autowired
    private DictLastUploadStatusFilterConverter dictLastUploadStatusFilterConverter;
    @Autowired
    private DictLastUploadFinalStatusFilterConverter dictLastUploadFinalStatusFilterConverter;
    @Autowired
    private PuppetReportActualStatusFilterConverter puppetReportActualStatusFilterConverter;
    @Autowired
    private DictLastUploadDateFilterConverter dictLastUploadDateFilterConverter;
    @Autowired
    private CountMessagesInQueueFilterConverter countMessagesInQueueFilterConverter;

    @Autowired
    private RegionOrLocalityIdsFilterConverter regionOrLocalityIdsFilterConverter;
    @Autowired
    private StructuralTagIdsFilterConverter structuralTagIdsFilterConverter;

    /**
     * Ids of environments whose node type is CASH, loaded on the first fact-filtered request and
     * reused by later requests on this instance; an empty result is queried again next time.
     */
    private Set<String> environmentIds;

    /**
     * Accepts a cash with both group and environment id unset, and otherwise requires both set, an
     * existing group id, and a group whose own environment id equals the cash's.
     */
    protected void checkEnvironmentAndConfigTagsGroup(Cash entity) {
        if (entity == null) {
            throw new IllegalArgumentException("Error while check Environment and ConfigTagsGroup, entity Cash is empty");
        }
        // Neither value set passes; exactly one set fails, e.g. a group with a null environment
        // id.
        if(entity.getConfigTagsGroup() == null || entity.getEnvironmentId() == null) {
            if (entity.getConfigTagsGroup() != null || entity.getEnvironmentId() != null) {
                throw new IllegalArgumentException("Missing configTagGroup or environmentId in body request");
            }
            return;
        }
        if (entity.getConfigTagsGroup().getId() == null) {
            throw new IllegalArgumentException("Exception while check configTagsGroup, configTagsGroup does not exist");
        }
        else {
            ConfigTagsGroup configTagsGroup = configTagsGroupRepository.findOne(entity.getConfigTagsGroup().getId());
            if (configTagsGroup == null) {
                throw new IllegalArgumentException(String.format("ConfigTagGroup %s not found", entity.getConfigTagsGroup().getId()));
            }
            else if(configTagsGroup.getEnvironmentId() == null || !configTagsGroup.getEnvironmentId().equals(entity.getEnvironmentId())) {
                throw new IllegalArgumentException(String.format("EnvironmentId in received configTagGroup %s not equal with environmentId in entity %s",
                        configTagsGroup.getEnvironmentId(), entity.getEnvironmentId()));
            }
        }
    }

    /**
     * Builds the usual internal filter, then, when the body has fact filters, narrows it to the
     * cash codes whose puppet facts match those filters.
     */
    protected Multimap<String, AbstractFilter> fromExtendedDtoFilterToInternalFilter(ExtendedFilteredRequestDto body, Authentication principal, HttpServletRequest request) throws UnsupportedFilterFieldException, ToBaseFieldNameConverterException {
        Multimap<String, AbstractFilter> filter = fromDtoFilterToInternalFilter(body, principal, request);
        if (!CollectionUtils.isEmpty(body.getFactFilter())) {
            if (CollectionUtils.isEmpty(environmentIds)) {
                //Ищем только среды размещения касс
                environmentIds = environmentRepository.findIds(new FilterBuilder().add("nodeType", PuppetNodeType.CASH.toString()).build());
            }
            // The search is limited to CASH environments; the empty string is passed through as
            // given.
            Set<String> cashIds = puppetFactFilterService.getPuppetNodeIdsByFactFilters(body.getFactFilter(), "", environmentIds);
            // Codes are matched literally, with regex turned off, so codes with special characters
            // are not treated as patterns.
            StringFilter cashIdsFilter = new StringFilter().values(cashIds).useRegex(false);
            BaseImplUtils.addFilter(filter, cashIdsFilter, "code");
        }
        return filter;
    }


    /**
     * Run after cashes are saved: a cash with a group that has a version gets its status row's
     * actual version set, creating the row if needed; a cash with no group, no group id or no
     * version for that group has its status row deleted.
     */
    protected void postUpdateAction(List<? extends Cash> cashes) {
        for (Cash cash : cashes) {
            // Cashes without a code are skipped, since the status row is keyed by that code.
            if (cash.getCode() != null) {
                if (cash.getConfigTagsGroup() == null || cash.getConfigTagsGroup().getId() == null) {
                    puppetReportStatusRepository.delete(cash.getCode());
                }
                else {
                    // The version is looked up by the config tags group id, not by a version id.
                    ConfigTagsGroupVersion version = configTagsGroupVersionRepository.findOne(cash.getConfigTagsGroup().getId());
                    if (version != null) {
                        PuppetReportStatusInfo status = puppetReportStatusRepository.findOne(cash.getCode());
                        // A new row gets the cash code as node id and node type CASH before the
                        // version is set.
                        if (status == null) {
                            status = new PuppetReportStatusInfo();
                            status.setNodeId(cash.getCode());
                            status.setNodeType(PuppetNodeType.CASH);
                        }
                        status.setActualVersion(version.getVersion());
                        puppetReportStatusRepository.save(status);
                    } else {
                        puppetReportStatusRepository.delete(cash.getCode());
                    }
                }
            }
        }
    }

    /**
     * Runs only when the converter type names EXTENDED; other types leave the DTOs untouched.
     */
    protected void extendCashes(List<? extends CashDto> result, String converterType) {
        if (getObjectConverterTypeByName(converterType) == ObjectConverterType.EXTENDED) {
            // Each source is queried once for the whole id set, not once per DTO, and the loop
            // below only reads the returned maps.
            Set<String> cashIds = result.stream().map(ServerObjectDto::getId).collect(Collectors.toSet());
            Map<String, ExchangeStatus> dictLastUploadStatuses = cashInfoDictionaryRepository.getStatuses(cashIds);
            Map<String, FinalExchangeStatus> dictLastUploadFinalStatuses = cashInfoDictionaryRepository.getFinalStatuses(cashIds);
            Map<String, Date> dictLastUploadDates = cashInfoDictionaryRepository.getLastLoadStarts(cashIds);
            Map<String, Integer> messageCounts = cashManagerCache.getMessagesCounts(cashIds, true);
            Map<String, PuppetReportStatusInfo> puppetReportStatuses = puppetReportStatusRepository.findMapByIds(cashIds, ObjectConverterType.FULL);

            for (CashDto cash : result) {
                // A cash absent from a map gets null for the date and the message count, while the
                // status fields keep whatever the DTO already held.
                cash.setDictLastUploadDate(dictLastUploadDates.get(cash.getId()));
                if (dictLastUploadStatuses.get(cash.getId()) != null) {
                    // Converts by enum constant name, so the DTO enums must accept the same names
                    // as the domain enums.
                    cash.setDictLastUploadStatus(ExchangeStatusDto.fromValue(dictLastUploadStatuses.get(cash.getId()).name()));
                }
                if (dictLastUploadFinalStatuses.get(cash.getId()) != null) {
                    cash.setDictLastUploadFinalStatus(FinalExchangeStatusDto.fromValue(dictLastUploadFinalStatuses.get(cash.getId()).name()));
                }
                cash.setCountMessagesInQueue(messageCounts.get(cash.getId()));

                PuppetReportStatusInfo objectPuppetReport = puppetReportStatuses.get(cash.getId());
                if (objectPuppetReport != null) {
                    if (objectPuppetReport.getStatus() != null) {
                        cash.setPuppetReportStatus(PuppetReportStatusDto.fromValue(objectPuppetReport.getStatus().name()));
                    } else {
                        cash.setPuppetReportStatus(PuppetReportStatusDto.UNKNOWN);
                    }
                    // The actual status is derived from the whole report record, not read from one
                    // field.
                    PuppetReportActualStatus actualStatus = PuppetReportUtils.getActualStatus(objectPuppetReport);
                    cash.setPuppetReportActualStatus(PuppetReportActualStatusDto.fromValue(actualStatus.name()));
                    if (objectPuppetReport.getLastDateGoodChanged() != null) {
                        cash.setPuppetReportLastDateGoodChanged(objectPuppetReport.getLastDateGoodChanged());
                    }
                } else {
                    // With no puppet report row, the report status is UNKNOWN and the actual
                    // status FAILED.
                    cash.setPuppetReportStatus(PuppetReportStatusDto.UNKNOWN);
                    cash.setPuppetReportActualStatus(PuppetReportActualStatusDto.FAILED);
                }
            }
        }
    }


    /**
     * Runs once after injection, when all converter fields are set; each request field name is
     * bound to the converter that translates it.
     */
    @PostConstruct
    protected void initFilter() {
        addCustomFilterConverter("parentId", shopParentIdFilterConverter);
        addCustomFilterConverter("saleExchangeTypes", exchangeTypeFilterConverter);
        addCustomFilterConverter("seasonOn", seasonEndPointFilterConverter);
        addCustomFilterConverter("configTagsGroupIds", configTagGroupIdsFilterConverter);
        addCustomFilterConverter("puppetReportLastDateGoodChanged", puppetReportLastDateGoodChangedFilterConverter);
        addCustomFilterConverter("puppetReportStatus", puppetReportStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadStatus", dictLastUploadStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadFinalStatus", dictLastUploadFinalStatusFilterConverter);
        addCustomFilterConverter("puppetReportActualStatus", puppetReportActualStatusFilterConverter);
        addCustomFilterConverter("dictLastUploadDate", dictLastUploadDateFilterConverter);
        addCustomFilterConverter("countMessagesInQueue", countMessagesInQueueFilterConverter);
        // Locality and region ids share one converter instance.
        addCustomFilterConverter("localityIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("regionIds", regionOrLocalityIdsFilterConverter);
        addCustomFilterConverter("structuralTagIds", structuralTagIdsFilterConverter);
    }



    /**
     * Inherited checks, including the parent shop check, run first.
     */
    @Override
    protected void checkForAdd(T body) throws Exception {
        super.checkForAdd(body);

        // The group check runs here only when both values are given, so a body with only one of
        // them passes this step.
        if (body.getEnvironmentId() != null && body.getConfigTagsGroup() != null) {
            checkEnvironmentAndConfigTagsGroup(fromDto(body));
        }

        if (StringUtils.isNotEmpty(body.getIp())) {
            // Uniqueness goes through isUnique without principal or request; for a non-empty ip,
            // BaseChildImpl answers it through endpointHelper.existsByIp.
            Assert.isTrue(isUnique(body, "ip", body.getIp(), null, null).getValue(), "ip " + body.getIp() + " is not unique");
        }
    }

    /**
     * Example: fields ["configTagsGroup"] fails; ["name"] skips the check; null, or a list with
     * both names, checks the whole body.
     */
    @Override
    protected void checkForUpdate(T body, String id, List<String> fields) throws Exception {
        super.checkForUpdate(body, id, fields);
        if (fields != null && !(fields.contains(CONFIG_TAGS_GROUP) && fields.contains(ENVIRONMENT_ID))) {
            if (fields.contains(CONFIG_TAGS_GROUP) || fields.contains(ENVIRONMENT_ID)) {
                throw new IllegalArgumentException("Exception while check configTagsGroup, configTagsGroup and envirnmentId update only together");
            }
        }
        else {
            checkEnvironmentAndConfigTagsGroup(fromDto(body));
        }
    }

    /**
     * Applies the same rules as checkForUpdate to a body shared by several ids, once for the body
     * and not per id.
     */
    @Override
    protected void checkForMultiUpdate(T body, List<String> ids, List<String> fields) {
        super.checkForMultiUpdate(body, ids, fields);
        if (fields != null && !(fields.contains(CONFIG_TAGS_GROUP) && fields.contains(ENVIRONMENT_ID))) {
            if (fields.contains(CONFIG_TAGS_GROUP) || fields.contains(ENVIRONMENT_ID)) {
                throw new IllegalArgumentException("Exception while check configTagsGroup, configTagsGroup and envirnmentId update only together");
            }
        }
        else {
            checkEnvironmentAndConfigTagsGroup(fromDto(body));
        }
    }
}
