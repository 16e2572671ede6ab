/*
 * REST endpoint logic for schedules, built on LocalBaseImpl for storage and DTO mapping. Add,
 * update and delete first enforce that only holders of ROLE_FULL_UNLOAD may create, change or
 * remove full-unload schedules. After the change succeeds, they recreate the scheduler processor
 * that matches the schedule's type. A separate query estimates how many endpoints a schedule would
 * unload to. It does so by summing device counts across repositories chosen by schedule type,
 * cluster, tags and the hierarchy mode of this node.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScheduleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.v2.api.SchedulesApi;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleDto;
import su.obvaza.meldevex.rest.v2.api.models.ScheduleTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleStringDto;
import su.obvaza.meldevex.rest.v2.converter.filter.FieldNotSupportFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.UnloadElementFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.SchedulesMapper;
import su.obvaza.meldevex.scheduler.IScheduleProcessor;

@Component
public class SchedulesImpl extends LocalBaseImpl<Schedule, ScheduleDto, String, String> implements
    SchedulesApi.Interface {

  private static final Logger log = LoggerFactory.getLogger(SchedulesImpl.class);

  /**
   * These generation types count every device kind: cash registers, virtual cash registers,
   * scales, price printers and price checkers. Middle servers are added in CENTRAL mode.
   */
  private static final Set<ScheduleType> cashAndScaleAndPrinterTasks = EnumSet.of(
      ScheduleType.GENERATE,
      ScheduleType.GLOBAL_GENERATE,
      ScheduleType.CATEGORY_GENERATE,
      ScheduleType.IDLE_NODES_GENERATE);
  /**
   * SCALE schedules count only scales.
   */
  private static final Set<ScheduleType> scaleTasks = EnumSet.of(ScheduleType.SCALE);
  /**
   * PRICE_TAG schedules count price printers and price checkers.
   */
  private static final Set<ScheduleType> printerTasks = EnumSet.of(ScheduleType.PRICE_TAG);

  @Autowired
  @Qualifier("shopRepositoryService")
  private ShopRepository shopRepository;
  @Autowired
  @Qualifier("scaleRepositoryService")
  private ScaleRepository scaleRepository;

  @Autowired
  private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

  @Autowired
  @Qualifier("middleServerRepositoryService")
  private MiddleServerRepository middleServerRepository;

  @Autowired
  @Qualifier("pricePrinterRepositoryService")
  private PricePrinterRepository pricePrinterRepository;

  @Autowired
  @Qualifier("cashRepositoryService")
  private CashRepository cashRepository;

  @Autowired
  @Qualifier("virtualCashRepositoryService")
  private VirtualCashRepository virtualCashRepository;

  @Autowired
  @Qualifier("priceCheckerRepositoryService")
  private PriceCheckerRepository priceCheckerRepository;

  @Autowired
  @Qualifier("categoryRepositoryService")
  private CategoryRepository categoryRepository;

  @Autowired
  @Qualifier("scheduleRepositoryService")
  private ScheduleRepository repository;
  /**
   * Each processor below belongs to one schedule type; restartScheduleProcessor picks which one to
   * recreate.
   */
  @Autowired
  @Qualifier("dictionary")
  private IScheduleProcessor dictionary;
  @Autowired
  @Qualifier("generate")
  private IScheduleProcessor generate;
  @Autowired
  @Qualifier("generateGlobal")
  private IScheduleProcessor generateGlobal;
  @Autowired
  @Qualifier("generateCategory")
  private IScheduleProcessor generateCategory;
  @Autowired
  @Qualifier("generateIdleNodes")
  private IScheduleProcessor generateIdleNodes;
  @Autowired
  @Qualifier("sale")
  private IScheduleProcessor sale;
  @Autowired
  @Qualifier("priceTag")
  private IScheduleProcessor priceTag;
  @Autowired
  @Qualifier("scale")
  private IScheduleProcessor scale;
  @Autowired
  @Qualifier("discountPrices")
  private IScheduleProcessor discountPrices;

  @Autowired
  @Qualifier("generateTransferDictionarySchedulerService")
  private IScheduleProcessor generateTransferDictionarySchedulerService;

  @Autowired
  @Qualifier("generateTransferGlobalDictionarySchedulerService")
  private IScheduleProcessor generateTransferGlobalDictionarySchedulerService;

  @Autowired
  @Qualifier("generateTransferStructSchedulerService")
  private IScheduleProcessor generateTransferStructSchedulerService;

  @Autowired
  @Qualifier("generateTransferSaleSchedulerService")
  private IScheduleProcessor generateTransferSaleSchedulerService;

  @Autowired
  @Qualifier("generateTransferGlobalSaleSchedulerService")
  private IScheduleProcessor generateTransferGlobalSaleSchedulerService;

  @Autowired
  @Qualifier("generateTransferBonusSchedulerService")
  private IScheduleProcessor generateTransferBonusSchedulerService;

  @Autowired
  private FieldNotSupportFilterConverter fieldNotSupportFilterConverter;
  @Autowired
  private UnloadElementFilterConverter unloadElementFilterConverter;

  /**
   * Registers converters for the expression and elements filter fields before the base class
   * initializes.
   */
  @Override
  @PostConstruct
  public void postConstruct() {
    addCustomFilterConverter("expression", fieldNotSupportFilterConverter);
    addCustomFilterConverter("elements", unloadElementFilterConverter);
    super.postConstruct();
  }

  @Override
  protected String getId(Schedule obj) {
    return obj.getId();
  }

  @Override
  public String getIdForDTO(ScheduleDto dtoObj) {
    return dtoObj.getId();
  }

  @Override
  protected void setIdToDTO(ScheduleDto dtoObj, String id) {
    dtoObj.setId(id);
  }

  @Override
  protected PagingAndSortingRepository<Schedule, String> getRepository() {
    return (PagingAndSortingRepository) repository;
  }

  @Override
  public ObjectRepositoryCustom<Schedule, String> getCustomRepository() {
    return (ObjectRepositoryCustom) repository;
  }

  /**
   * The role check runs before saving, so a denied user writes nothing. If super.add throws, no
   * processor is restarted.
   */
  @Override
  public SimpleStringDto add(final ScheduleDto body,
                             final Authentication principal,
                             final HttpServletRequest request) throws Exception {
    checkFullUnload(body.getIsFullUnload(), principal);
    final SimpleStringDto result = super.add(body, principal, request);
    restartScheduleProcessor(body.getType());

    return result;
  }

  /**
   * The schedule is loaded before deletion because its type and flag are no longer available
   * afterwards. If no schedule has this id, the role check and the restart are both skipped, but
   * the base delete is still called.
   */
  @Override
  public void delete(final String id, final Authentication principal,
                     final HttpServletRequest request) throws Exception {
    final Schedule schedule = repository.findOne(id);
    if (schedule != null) {
      checkFullUnload(schedule.getIsFullUnload(), principal);
    }
    super.delete(id, principal, request);
    restartScheduleProcessor(schedule);
  }

  /**
   * Both the incoming and the stored flag are checked. This blocks setting the flag and also
   * blocks clearing it: for example, a stored true with an incoming false still fails on the
   * second check.
   */
  @Override
  public void update(final ScheduleDto body,
                     final String id,
                     final List<String> fields,
                     final Authentication principal,
                     final HttpServletRequest request) throws Exception {
    checkFullUnload(body.getIsFullUnload(), principal);
    final Schedule existing = repository.findOne(id);
    if (existing != null) {
      checkFullUnload(existing.getIsFullUnload(), principal);
    }
    super.update(body, id, fields, principal, request);
    // The schedule is reloaded after saving so that the restart uses the stored type. After a
    // partial update the stored type can differ from the body's.
    Schedule schedule = repository.findOne(id);
    restartScheduleProcessor(schedule);
  }

  /**
   * The domain type is converted to ScheduleTypeDto by enum name. A ScheduleType without a
   * same-named DTO constant makes valueOf throw IllegalArgumentException.
   */
  private void restartScheduleProcessor(final Schedule schedule) {
    if (schedule != null) {
      restartScheduleProcessor(ScheduleTypeDto.valueOf(schedule.getType().name()));
    }
  }

  /**
   * A null type returns silently, and types without a case fall to the default branch and restart
   * nothing.
   */
  private void restartScheduleProcessor(final ScheduleTypeDto type) {
    if (type == null) {
      return;
    }
    log.info("Restart schedule for {}", type.name());
    switch (type) {
      case DICTIONARY:
        dictionary.recreate();
        break;
      case GENERATE:
        generate.recreate();
        break;
      case GLOBAL_GENERATE:
        generateGlobal.recreate();
        break;
      case CATEGORY_GENERATE:
        generateCategory.recreate();
        break;
      case IDLE_NODES_GENERATE:
        generateIdleNodes.recreate();
        break;
      case SALE:
        sale.recreate();
        break;
      case PRICE_TAG:
        priceTag.recreate();
        break;
      case SCALE:
        scale.recreate();
        break;
      case DISCOUNT_PRICE:
        discountPrices.recreate();
        break;
      case TRANSFER_DICTIONARY:
        generateTransferDictionarySchedulerService.recreate();
        break;
      case TRANSFER_DICTIONARY_GLOBAL:
        generateTransferGlobalDictionarySchedulerService.recreate();
        break;
      case TRANSFER_STRUCT:
        generateTransferStructSchedulerService.recreate();
        break;
      case TRANSFER_SALE:
        generateTransferSaleSchedulerService.recreate();
        break;
      case TRANSFER_SALE_GLOBAL:
        generateTransferGlobalSaleSchedulerService.recreate();
        break;
      case TRANSFER_BONUS:
        generateTransferBonusSchedulerService.recreate();
        break;
      default:
        break;
    }
  }

  /**
   * The filters multimap is built once and shared by every count call. The branch on schedule type
   * decides which repositories are summed. For example, with no clusterId or tags, a
   * DISCOUNT_PRICE schedule with 4 scales and 3 price printers returns 7. A DICTIONARY or SALE
   * schedule reaches the last branch and counts only virtual and real cash registers, plus middle
   * servers in CENTRAL mode.
   */
  @Override
  public SimpleLongDto getCountUnloadEndPoints(final ScheduleDto scheduleDto,
                                               final String clusterId, final Authentication principal,
                                               final HttpServletRequest request) throws Exception {
    long result = 0;
    final Schedule schedule = fromDto(scheduleDto);
    final MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
    final Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
    // Matching on clusterId is exact, because useRegex is false.
    if (StringUtils.isNotEmpty(clusterId)) {
      filters.put("clusterId", new StringFilter().addValuesItem(clusterId).useRegex(false));
    }
    // In CENTRAL and MIDDLE modes, counting is limited to endpoints carrying this node's
    // meldevexId. In any other mode, or when no mode is stored, no meldevexId filter is added.
    if (meldeVexMode != null && (meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL
            || meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE)) {
      filters
              .put("meldevexId", new StringFilter().addValuesItem(meldeVexMode.getMeldevexId()).useRegex(false));
    }
    // A schedule with tags restricts the count to endpoints referencing any of those tag ids. No
    // tags means no tag restriction.
    if (CollectionUtils.isNotEmpty(schedule.getTags())) {
      filters.put("tags", new ReferenceIdFilter().referenceIds(
              (Collection) schedule.getTags().stream().map(Tag::getId).collect(Collectors.toList())));
    }

    if (scaleTasks.contains(schedule.getType())) {
      result += scaleRepository.count(filters);
    } else if (printerTasks.contains(schedule.getType())) {
      result += pricePrinterRepository.count(filters);
      result += priceCheckerRepository.count(filters);
    } else if (schedule.getType() == ScheduleType.DISCOUNT_PRICE) {
      result += scaleRepository.count(filters);
      result += pricePrinterRepository.count(filters);
    } else if (cashAndScaleAndPrinterTasks.contains(schedule.getType())) {
      // CATEGORY_GENERATE returns 0 straight away when the category repository returns no ids or
      // the node is in MIDDLE mode. Otherwise it restricts every following count to the returned
      // category ids.
      if (ScheduleType.CATEGORY_GENERATE == schedule.getType()) {
        final Set<String> categoryIds = categoryRepository.findIds(null);
        if (CollectionUtils.isEmpty(categoryIds) || (meldeVexMode != null
                && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.MIDDLE)) {
          return new SimpleLongDto().value(0L);
        }
        filters.put("categories", new ReferenceIdFilter().referenceIds(categoryIds));
      }
      result += cashRepository.count(filters);
      result += virtualCashRepository.count(filters);
      result += scaleRepository.count(filters);
      result += pricePrinterRepository.count(filters);
      result += priceCheckerRepository.count(filters);
      if (meldeVexMode != null
              && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
        result += middleServerRepository.count(filters);
      }
    } else {
      result += virtualCashRepository.count(filters);
      result += cashRepository.count(filters);
      if (meldeVexMode != null
              && meldeVexMode.getHierarhyMode() == MeldeVexMode.HierarhyMode.CENTRAL) {
        result += middleServerRepository.count(filters);
      }
    }

    return new SimpleLongDto().value(result);
  }

  /**
   * A null or false flag always passes. When the flag is true, the principal's authorities must
   * contain exactly ROLE_FULL_UNLOAD, compared by authority string through SimpleGrantedAuthority
   * equality.
   */
  private void checkFullUnload(final Boolean isFullUnload, final Authentication principal) {
    if (Boolean.TRUE.equals(isFullUnload)
            && !principal.getAuthorities().contains(new SimpleGrantedAuthority("ROLE_FULL_UNLOAD"))) {
      throw new AccessDeniedException(
              "User " + principal.getName() + " has no permissions to the change full unload shedules!");
    }
  }

  /**
   * The MapStruct mapper converts between Schedule and ScheduleDto, and fromDto relies on it in
   * getCountUnloadEndPoints.
   */
  @Override
  protected DtoMapper<Schedule, ScheduleDto> getMapStructMapper() {
    return SchedulesMapper.INSTANCE;
  }

}
