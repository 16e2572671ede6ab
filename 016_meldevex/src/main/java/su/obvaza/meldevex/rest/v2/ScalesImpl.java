/*
 * REST endpoint logic for scale devices, built on the generic BaseChildImpl, which handles
 * querying, mapping and persistence. Startup registers custom converters for filter fields that
 * are not plain stored attributes. When the EXTENDED converter is requested, each found scale is
 * enriched with its last dictionary upload status, last load start date and count of queued
 * messages. Adds and updates are validated for a unique ip and an existing tmcscalegroupcode. CSV
 * export reuses the same find-and-enrich path.
 */
package su.obvaza.meldevex.rest.v2;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.cache.frontoffice.messages.middleware.CashManagerCache;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.dao.TmcScaleGroupRepository;
import su.obvaza.meldevex.rest.csv.ScaleCSV;
import su.obvaza.meldevex.rest.csv.ScaleCsvService;
import su.obvaza.meldevex.rest.v2.api.ScalesApi;
import su.obvaza.meldevex.rest.v2.api.models.EndpointDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.ScaleDto;
import su.obvaza.meldevex.rest.v2.converter.filter.ConfigTagGroupIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.CountMessagesInQueueFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadFinalStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.DictLastUploadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.RegionOrLocalityIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SeasonEndPointFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.ShopParentIdFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.StructuralTagIdsFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.ScalesMapper;

@Component
public class ScalesImpl extends BaseChildImpl<Scale, ScaleDto> implements ScalesApi.Interface {

  private static final Logger log = LoggerFactory.getLogger(ScalesImpl.class);

  /**
   * One bean serves as the paging repository, the custom repository and the counter used in update
   * checks; getRepository and getCustomRepository cast this same instance.
   */
  @Autowired
  @Qualifier("scaleRepositoryService")
  private ScaleRepository repository;

  @Autowired
  @Qualifier("shopRepositoryService")
  private ShopRepository shopRepository;

  /**
   * Supplies, keyed by scale id, the last dictionary upload status and the last load start date
   * used by extendScales.
   */
  @Autowired
  @Qualifier("cashInfoDictionaryRepository")
  private CashInfoRepository cashInfoDictionaryRepository;

  /**
   * Supplies, keyed by scale id, the number of messages still queued for each scale.
   */
  @Autowired
  private CashManagerCache cashManagerCache;

  @Autowired
  private ShopParentIdFilterConverter shopParentIdFilterConverter;

  @Autowired
  private SeasonEndPointFilterConverter seasonEndPointFilterConverter;

  @Autowired
  private RegionOrLocalityIdsFilterConverter regionOrLocalityIdsFilterConverter;

  @Autowired
  private ConfigTagGroupIdsFilterConverter configTagGroupIdsFilterConverter;

  @Autowired
  private StructuralTagIdsFilterConverter structuralTagIdsFilterConverter;

  @Autowired
  private DictLastUploadStatusFilterConverter dictLastUploadStatusFilterConverter;

  @Autowired
  private DictLastUploadFinalStatusFilterConverter dictLastUploadFinalStatusFilterConverter;

  @Autowired
  private DictLastUploadDateFilterConverter dictLastUploadDateFilterConverter;

  @Autowired
  private CountMessagesInQueueFilterConverter countMessagesInQueueFilterConverter;

  @Autowired
  private ScaleCsvService scaleCsv;

  @Autowired
  private TmcScaleGroupRepository tmcScaleGroupsRepository;

  /**
   * Maps request filter field names to converters. localityIds and regionIds share one converter
   * instance. Every registration is made before the base class initialization runs.
   */
  @Override
  @PostConstruct
  public void postConstruct() {
    addCustomFilterConverter("parentId", shopParentIdFilterConverter);
    addCustomFilterConverter("seasonOn", seasonEndPointFilterConverter);
    addCustomFilterConverter("localityIds", regionOrLocalityIdsFilterConverter);
    addCustomFilterConverter("regionIds", regionOrLocalityIdsFilterConverter);
    addCustomFilterConverter("configTagsGroupIds", configTagGroupIdsFilterConverter);
    addCustomFilterConverter("structuralTagIds", structuralTagIdsFilterConverter);
    addCustomFilterConverter("dictLastUploadStatus", dictLastUploadStatusFilterConverter);
    addCustomFilterConverter("dictLastUploadFinalStatus", dictLastUploadFinalStatusFilterConverter);
    addCustomFilterConverter("dictLastUploadDate", dictLastUploadDateFilterConverter);
    addCustomFilterConverter("countMessagesInQueue", countMessagesInQueueFilterConverter);
    super.postConstruct();
  }

  /**
   * Runs the base query first, then enriches the returned DTOs in place, so only the EXTENDED view
   * pays for the extra lookups.
   */
  @Override
  public List<ScaleDto> find(final FilteredRequestDto body,
                             final Integer offset,
                             final Integer size,
                             final String converterType,
                             final Authentication principal,
                             final HttpServletRequest request) throws Exception {
    final List<ScaleDto> result = super.find(body, offset, size, converterType, principal, request);
    extendScales(result, converterType);

    return result;
  }

  /**
   * Does nothing unless converterType resolves to EXTENDED. Ids are collected into a set, so
   * repeated ids are looked up once. The three bulk lookups run even when the result is empty, and
   * are then given an empty set.
   */
  private void extendScales(List<ScaleDto> result, String converterType) {
    if (getObjectConverterTypeByName(converterType) == ObjectConverterType.EXTENDED) {
      final Set<String> ids = new HashSet<>(result.size());
      for (final ScaleDto scale : result) {
        ids.add(scale.getId());
      }
      final Map<String, ExchangeStatus> dictLastUploadStatuses = cashInfoDictionaryRepository
              .getStatuses(ids);
      final Map<String, Date> dictLastUploadDates = cashInfoDictionaryRepository.getLastLoadStarts(ids);
      final Map<String, Integer> messageCounts = cashManagerCache.getMessagesCounts(ids, true);
      for (final ScaleDto scale : result) {
        // A scale missing from the date or count map receives null for that field instead of
        // failing.
        scale.setDictLastUploadDate(dictLastUploadDates.get(scale.getId()));
        // The status is converted by enum name into ExchangeStatusDto, so the null check avoids
        // calling name() on a missing entry and leaves the DTO's status untouched.
        if (dictLastUploadStatuses.get(scale.getId()) != null) {
          scale.setDictLastUploadStatus(
                  ExchangeStatusDto.fromValue(dictLastUploadStatuses.get(scale.getId()).name()));
        }
        scale.setCountMessagesInQueue(messageCounts.get(scale.getId()));
      }
    }
  }

  @Override
  protected PagingAndSortingRepository<Scale, String> getRepository() {
    return (PagingAndSortingRepository) repository;
  }

  @Override
  public ObjectRepositoryCustom<Scale, String> getCustomRepository() {
    return (ObjectRepositoryCustom) repository;
  }

  /**
   * The ip and tmcscalegroupcode checks run only when the value is non-empty. A blank ip or group
   * code is accepted without validation.
   */
  @Override
  protected void checkForAdd(final ScaleDto body) throws Exception {
    super.checkForAdd(body);

    if (StringUtils.isNotEmpty(body.getIp())
            && !isUnique(body, "ip", body.getIp(), (Authentication) null,
            (HttpServletRequest) null).getValue()) {
      throw new IllegalArgumentException("ip " + body.getIp() + " is not unique");
    }
    // A scale may only reference a tmcscalegroupcode that exists in the scale group repository.
    if (StringUtils.isNotEmpty(body.getTmcscalegroupcode())) {
      if (!tmcScaleGroupsRepository.exists(body.getTmcscalegroupcode())) {
        throw new IllegalArgumentException("tmcscalegroupcode '" + body.getTmcscalegroupcode() + "' doesn`t exists");
      }
    }
  }

  /**
   * A null fields list means a full update, so every field is checked; otherwise only the listed
   * fields are.
   */
  @Override
  protected void checkForUpdate(final ScaleDto body, final String id, final List<String> fields)
          throws Exception {
    super.checkForUpdate(body, id, fields);

    if ((fields == null || fields.contains("ip")) && StringUtils.isNotEmpty(body.getIp())) {
      if (repository
              .count(new FilterBuilder().add("ip", body.getIp()).add("_id", id).build()) == 0 &&
              !isUnique(body, "ip", body.getIp(), (Authentication) null,
                      (HttpServletRequest) null).getValue()) {
        throw new IllegalArgumentException("ip " + body.getIp() + " is not unique");
      }
    }
    if ((fields == null || fields.contains("tmcscalegroupcode")) && StringUtils.isNotEmpty(body.getTmcscalegroupcode())) {
      // As with ip, an unchanged tmcscalegroupcode is not re-checked. Existence is required only
      // when the code differs from the stored one.
      if (repository
              .count(new FilterBuilder().add("tmcscalegroupcode", body.getTmcscalegroupcode()).add("_id", id).build()) == 0 &&
              !tmcScaleGroupsRepository.exists(body.getTmcscalegroupcode())) {
        throw new IllegalArgumentException("tmcscalegroupcode '" + body.getTmcscalegroupcode() + "' doesn`t exists");
      }
    }
  }

  /**
   * find is called with the FULL converter, so its own enrichment is skipped. extendScales is then
   * forced with EXTENDED so that the CSV still carries the upload status, date and queue count.
   */
  @Override
  public InlineResponse200Dto export(final ExtendedFilteredRequestDto body,
                                     final Authentication principal,
                                     final HttpServletRequest request) throws Exception {
    final List<ScaleDto> data = find(body, 0, 0, ObjectConverterType.FULL.name(), principal, request);
    extendScales(data, ObjectConverterType.EXTENDED.name());
    return scaleCsv.export(ScaleDto.class, ScaleCSV.class, data);
  }

  /**
   * The MapStruct mapper converts between the Scale entity and ScaleDto for every base-class
   * operation.
   */
  @Override
  protected DtoMapper<Scale, ScaleDto> getMapStructMapper() {
    return ScalesMapper.INSTANCE;
  }
}
