/*
 * Serves the REST v2 resources for cash registers on top of a generic CRUD base, adding computed
 * fields, cash initialization and shift operations. Found DTOs are enriched with sale-load status,
 * load start and last document dates taken in bulk from info repositories. Initialization resolves
 * a shop and cash by their codes, checks the caller's IP and hardwareId, stores changes and
 * returns the puppet server address plus last workshift data. Shift state, closing and close
 * results are fetched over HTTP from the operation-day module on each cash's IP. Adds and updates
 * are validated so the IP is present and unique.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

import su.obvaza.artixinterchange.load.dbprovider.impl.ShiftInfoDBProvider;
import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.common.rest.ApiUtils;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.ExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.info.LastDocumentDate;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.operationday.service.WorkshiftService;
import su.obvaza.meldevex.rest.csv.CashCSV;
import su.obvaza.meldevex.rest.csv.CashCsvService;
import su.obvaza.meldevex.rest.service.SystemStateService;
import su.obvaza.meldevex.rest.v2.api.CashesApi;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;
import su.obvaza.meldevex.rest.v2.api.models.CashInitializationInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.CashInitializationRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.CashInitializationResponseDto;
import su.obvaza.meldevex.rest.v2.api.models.ChartElementWithExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.CloseShiftResultDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedFilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.InlineResponse200Dto;
import su.obvaza.meldevex.rest.v2.api.models.ServerObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.ShiftCloseInfoDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftStateDto;
import su.obvaza.meldevex.rest.v2.converter.filter.LastDocumentDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SaleLastLoadDateFilterConverter;
import su.obvaza.meldevex.rest.v2.converter.filter.SaleLastLoadStatusFilterConverter;
import su.obvaza.meldevex.rest.v2.mapper.CashesMapper;
import su.obvaza.meldevex.security.rest.AuthenticationUtils;

/**
 * Rest v2 CRUD resources for "Касса" cash
 */
@Component
public class CashesImpl
        extends BaseChildCashImpl<Cash, CashDto>
        implements CashesApi.Interface {

    private static final Logger log = LoggerFactory.getLogger(CashesImpl.class);

    /**
     * Label of the extra chart bucket that counts cashes whose sale-load status value is null.
     */
    private static final String UNKNOWN = "UNKNOWN";

    /**
     * Single cash repository used both as the paging repository and as the custom filter
     * repository, through the casts in the two getters below.
     */
    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository repository;

    /**
     * Fallback lookup in initialization when no regular cash matches the code and shop; also used
     * to store IP and hardwareId changes of a virtual cash.
     */
    @Autowired
    @Qualifier("virtualCashRepositoryService")
    private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    /**
     * Source of sale-load statuses and last load start times, both returned as maps keyed by cash
     * id.
     */
    @Autowired
    @Qualifier("cashInfoSaleRepository")
    private CashInfoRepository cashInfoSaleRepository;

    @Autowired
    private SaleInfoRepository saleInfoRepository;

    /**
     * Used both to read the last workshift for initialization and to close workshifts by number.
     */
    @Autowired
    private ShiftInfoDBProvider shiftInfoDBProvider;

    @Autowired
    private WorkshiftService workshiftService;

    @Autowired
    private SaleLastLoadStatusFilterConverter saleLastLoadStatusFilterConverter;

    @Autowired
    private SaleLastLoadDateFilterConverter saleLastLoadDateFilterConverter;

    @Autowired
    private LastDocumentDateFilterConverter lastDocumentDateFilterConverter;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    @Autowired
    private SettingsHolder settingsHolder;

    /**
     * Client for plain HTTP GET calls to the operation-day module running on each cash.
     */
    @Autowired
    private RestOperations restTemplate;

    /**
     * Defaults to null through the SpEL expression; when set it takes precedence over the caller's
     * name as the cashier code sent when closing shifts.
     */
    @Value("${operationday.cashier.name.worksift.close:#{null}}")
    private String cashierName;

    @Value("${cash.operation.day.module.port:38082}")
    private String operationDayModulePort;

    @Autowired
    private CashCsvService cashCsv;
    
    @Autowired
    private TreeObjectsImpl treeObjectsImpl;
    
    @Autowired
    private SystemStateService systemStateService;
    
    

    /**
     * Runs once after injection; base filter setup comes first, then converters for the four
     * properties computed in extendCashes, then the base postConstruct, so new converters belong
     * between these two calls.
     */
    @Override
    @PostConstruct
    protected void initFilter() {
        super.initFilter();
        addCustomFilterConverter("saleLastLoadStatus", saleLastLoadStatusFilterConverter);
        addCustomFilterConverter("saleLastLoadDate", saleLastLoadDateFilterConverter);
        addCustomFilterConverter("lastDocumentDate", lastDocumentDateFilterConverter);
        // lastShiftEndDate reuses the lastDocumentDate converter because both values come from the
        // same LastDocumentDate record.
        addCustomFilterConverter("lastShiftEndDate", lastDocumentDateFilterConverter);
        super.postConstruct();
    }

    /**
     * @return list of CashDto objects by given FilteredRequestDto object
     */
    @Override
    public List<CashDto> find(FilteredRequestDto body, Integer offset, Integer size,
                              String converterType, Authentication principal, HttpServletRequest request) throws Exception {
        // The base class does the filtered, paged query and DTO mapping; only the computed fields
        // are added here.
        List<CashDto> result = super.find(body, offset, size, converterType, principal, request);
        extendCashes(result, converterType);
        return result;
    }

    /**
     * extension of Cash with saleLastLoadStatus, saleLastLoadDate, lastDocumentDate and lastShiftEndDate properties
     */
    @Override
    protected void extendCashes(List<? extends CashDto> result, String converterType) {
        // Base extensions run first; then each repository is queried once for the whole page with
        // a set of ids, so a page of 50 cashes costs three lookups, not 150.
        super.extendCashes(result, converterType);
        Set<String> cashIds = result.stream().map(ServerObjectDto::getId).collect(Collectors.toSet());
        Map<String, ExchangeStatus> saleLastLoadStatuses = cashInfoSaleRepository.getStatuses(cashIds);

        Map<String, Date> saleLastLoadDates = cashInfoSaleRepository.getLastLoadStarts(cashIds);
        Map<String, LastDocumentDate> lastDocumentDates = saleInfoRepository.getLastSaleDates(cashIds);
        for (CashDto cash : result) {
            // Set unconditionally, so a cash with no load record gets a null date, while the
            // status and document dates below are left untouched when absent.
            cash.setSaleLastLoadDate(saleLastLoadDates.get(cash.getId()));
            if (saleLastLoadStatuses.get(cash.getId()) != null) {
                // Converts by enum constant name, so ExchangeStatus names must match the string
                // values accepted by ExchangeStatusDto.fromValue.
                cash.setSaleLastLoadStatus(ExchangeStatusDto.fromValue(saleLastLoadStatuses.get(cash.getId()).name()));
            }
            if (lastDocumentDates.get(cash.getId()) != null) {
                cash.setLastDocumentDate(lastDocumentDates.get(cash.getId()).getDate());
                cash.setLastShiftEndDate(lastDocumentDates.get(cash.getId()).getShiftDate());
            }
        }
    }

    @Override
    protected PagingAndSortingRepository<Cash, java.lang.String> getRepository() {
        // Raw cast; it only works if the injected CashRepository instance also implements
        // PagingAndSortingRepository.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    public ObjectRepositoryCustom<Cash, java.lang.String> getCustomRepository() {
        // Raw cast as above; it works only if the same instance implements ObjectRepositoryCustom.
        return (ObjectRepositoryCustom) repository;
    }

    @Override
    public SimpleLongDto extendedCount(ExtendedFilteredRequestDto body, Authentication principal,
                                       HttpServletRequest request) throws Exception {
        // The extended filter is converted with the caller's authentication and request, so the
        // count uses the same filter as extendedFind.
        log.trace("body={}", body);
        return new SimpleLongDto()
                .value((long) repository.countByFilters(fromExtendedDtoFilterToInternalFilter(body, principal, request),
                        null));
    }

    @Override
    public List<CashDto> extendedFind(ExtendedFilteredRequestDto body, Integer offset, Integer size,
                                      String converterTypeDto, Authentication principal, HttpServletRequest request) throws Exception {
        // Builds filter, sort and converter type from the request, runs one paged repository
        // query, maps to DTOs and then adds the computed fields.
        Multimap<String, AbstractFilter> filter = fromExtendedDtoFilterToInternalFilter(body, principal, request);
        Sort sort = ApiUtils.convertToSort(body, this);
        ObjectConverterType converterType = getObjectConverterTypeByName(converterTypeDto);
        List<CashDto> result = toDto(
                repository.findByFiltersWithPagingAndSorting(filter, null, offset, size, sort, converterType));
        extendCashes(result, converterTypeDto);
        return result;
    }
    
    @Override
    public List<ChartElementWithExchangeStatusDto> getGroupCashCountByLoadStatus(Authentication principal,
    		HttpServletRequest request) throws Exception{
    	// Every ExchangeStatusDto value is pre-seeded with a zero count so the chart shows each
    	// status even when no cash has it.
    	List<ChartElementWithExchangeStatusDto> result = new ArrayList<>();
    	
    	ExchangeStatusDto[] exchangeStatusTypes = ExchangeStatusDto.values();
    	for (ExchangeStatusDto element : exchangeStatusTypes) {
    		ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
    		elementChart.setStatus(element.getValue());
    		elementChart.setCount(0);
    		result.add(elementChart);
		}
    	
    	ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
    	elementChart.setStatus(UNKNOWN);
		elementChart.setCount(0);
		result.add(elementChart);
		
		// Ids come from the repository with a null filter; an empty or null set returns the seeded
		// list with all counts at zero.
		Set<String> ids = repository.findIds(null);
		
		if (CollectionUtils.isEmpty(ids)) {
			return result;
		}
		
		// Statuses are read in one bulk call for all ids.
		Map<String, ExchangeStatus> saleLoadStatuses = cashInfoSaleRepository.getStatuses(ids);
		
		// Each chart element scans every map entry. With three entries, two of status X and one
		// null, bucket X gets 2 and UNKNOWN gets 1; ids missing from the map are counted nowhere.
		for (ChartElementWithExchangeStatusDto elementListResult : result) {
			for (Map.Entry<String, ExchangeStatus> entry : saleLoadStatuses.entrySet()) {
				if (elementListResult.getStatus().equals(UNKNOWN)) {
					if (entry.getValue() == null) {
						elementListResult.setCount(elementListResult.getCount() + 1);
					}
				}else if (entry.getValue() != null && entry.getValue().name().equals(elementListResult.getStatus())) {
					elementListResult.setCount(elementListResult.getCount() + 1);
				}
			}
		}
    	
		return result;
    }

    @Override
    public CashInitializationResponseDto initialization(CashInitializationRequestDto body,
                                                        Boolean force, Authentication principal, HttpServletRequest request) throws Exception {
        // Result codes: 1 cluster not found, 2 no shop, 3 several shops, 4 no cash, 5 IP mismatch,
        // 10 hardwareId mismatch, 0 success with initializeInfo filled.
        CashInitializationResponseDto result = new CashInitializationResponseDto();
        Cluster cluster = null;
        // The shop is matched by its displayCode; a clusterId, when given, narrows the match to
        // that cluster.
        Multimap<String, AbstractFilter> filters = new FilterBuilder().add("displayCode", body.getShopCode()).build();
        if (StringUtils.isNotEmpty(body.getClusterId())) {
            cluster = clusterRepository.findOne(body.getClusterId());
            if (cluster == null) {
                return result.code(1).message("Can't find cluster with id " + body.getClusterId());
            }
            // Exact comparison, as regex matching is switched off for the cluster id.
            filters.put("clusterId", new StringFilter().addValuesItem(body.getClusterId()).useRegex(false));
        }
        Set<String> shopIds = shopRepository.findIds(filters);
        if (CollectionUtils.isEmpty(shopIds)) {
            return result.code(2)
                    .message("Can't find shop with code " + body.getShopCode() + " and clusterId " + body.getClusterId());
        }
        if (shopIds.size() > 1) {
            return result.code(3).message("Found several shops with code " + body.getShopCode());
        }
        // Reached only when exactly one shop matched.
        String shopId = shopIds.iterator().next();
        VirtualCash virtualCash = null;
        // A regular cash is looked up first; virtualCash stays non-null only when the virtual
        // fallback supplied the cash, and is later passed to the virtual update.
        Cash cash = repository.findByCodeAndParent(body.getCashCode(), shopId);
        if (cash == null) {
            virtualCash = virtualCashRepository.findByCodeAndParent(body.getCashCode(), shopId);
            if (virtualCash == null) {
                return result.code(4)
                        .message("Can't find cash with code " + body.getCashCode() + ", shopCode " + body.getShopCode()
                                + (StringUtils.isEmpty(body.getClusterId()) ? "" : " and clusterId " + body.getClusterId()));
            }
            cash = virtualCash;
        }
        // The client address is taken with forwarded headers considered, per the helper's name.
        String remoteAddr = AuthenticationUtils.getRemoteClientAddressConsiderForwarded(request);
        // Checked only when both the stored IP and the client address are known; the force flag
        // does not skip this check.
        if (StringUtils.isNotEmpty(cash.getIp()) && StringUtils.isNotEmpty(remoteAddr)
                && !remoteAddr.equals(cash.getIp())) {
            return result.code(5).message("Found cash has another IP " + remoteAddr);
        }

        // force skips only the hardwareId comparison; a null force counts as not true, so the
        // check runs.
        if (BooleanUtils.isNotTrue(force) && StringUtils.isNotEmpty(cash.getHardwareId())
                && !body.getHardwareId().equals(cash.getHardwareId())) {
            return result.code(10).message("hardwareId not equals " + body.getHardwareId());
        }

        // Writes when the cash has no IP yet or the hardwareId differs, including a forced change.
        // Example: stored IP empty and same hardwareId still writes, to record the client IP.
        if (StringUtils.isEmpty(cash.getIp()) || !body.getHardwareId().equals(cash.getHardwareId())) {
            List<String> fieldsForUpdate = new ArrayList<>();
            if (StringUtils.isNotEmpty(remoteAddr)) {
                cash.setIp(remoteAddr);
                fieldsForUpdate.add("ip");
            }
            cash.setHardwareId(body.getHardwareId());
            fieldsForUpdate.add("hardwareId");
            
            // A certificate revocation failure is only logged, so initialization continues and
            // still stores the new values.
            log.info("Revoke puppet certificate {}  because hardwareId was changed", cash.getCode().toLowerCase());
            try {
				treeObjectsImpl.revokePuppetCertificate(cash.getCode().toLowerCase(), principal, request);
			} catch (Exception e) {
				log.error("Error while revoking puppet certificate for cash with code {}", cash.getCode(), e);
			}
            // Exact class comparison: an instance of a Cash subclass such as a virtual cash goes
            // through virtualCashRepository instead; both updates pass the names of the changed
            // fields.
            if (cash.getClass().equals(Cash.class)) {
                repository.update(new HashSet<>(Arrays.asList(cash.getCode())), cash, fieldsForUpdate);
            } else {
                virtualCashRepository.update(Collections.singleton(cash.getCode()), virtualCash, fieldsForUpdate);
            }
        }
        // Cluster settings win when present; otherwise, including when no clusterId was given and
        // cluster stays null, the current global settings are used.
        String puppetServerIp = (cluster != null && !StringUtils.isEmpty(cluster.getPuppetServerIp()))
                ? cluster.getPuppetServerIp()
                : settingsHolder.getCurrent().getPuppetServerIP();
        Integer puppetServerPort = (cluster != null && cluster.getPuppetServerPort() != null)
                ? cluster.getPuppetServerPort()
                : settingsHolder.getCurrent().getPuppetServerPort();
        CashInitializationInfoDto resultInfo = new CashInitializationInfoDto()
                .cashId(cash.getCode().toLowerCase())
                .puppetServerIp(puppetServerIp)
                .puppetServerPort(puppetServerPort);
        // The shop id serves as store id and the cash's displayCode as cash code for the last
        // workshift lookup.
        fillLastWorkshiftInfo(resultInfo, shopId, cash.getDisplayCode());
        return result.code(0).message("Ok").initializeInfo(resultInfo);
    }

    @Override
    public Map<String, ShiftCloseInfoDto> closeShiftCashes(List<String> cashIds, Authentication principal,
            HttpServletRequest request) throws Exception {

        // Keyed by cash code, not by the ids passed in; unknown ids and cashes without an IP are
        // dropped silently.
        Map<String, ShiftCloseInfoDto> resultMap = new HashMap<>();
        List<Cash> cashCollection = new ArrayList<>();
        
        cashIds.forEach(e ->{
        	Cash cash = repository.findOne(e);
            if(cash != null && StringUtils.isNotEmpty(cash.getIp())) {
            	cashCollection.add(cash);
            }
        });
        
        // Name precedence: configured cashierName, then the caller's name; if both are empty the
        // call fails before any HTTP request is made.
        String userName = "";
        if (StringUtils.isNotEmpty(cashierName)) {
            userName = cashierName;
        } else if (StringUtils.isNotEmpty(principal.getName())) {
            userName = principal.getName();
        } else {
            throw new IllegalArgumentException("User name for close workshift empty!");
        }
        //код кассира обрезается до 30 символов
        String user30symbol = userName.substring(0,Math.min(userName.length(), 30)); 
        
		// Cashes are called one after another; only 200 or 201 bodies are kept, and a
		// RestClientException is logged so the remaining cashes are still processed.
		cashCollection.forEach(e -> {
			try {
				ResponseEntity<ShiftCloseInfoDto> rez = restTemplate.getForEntity(String.format(
						"http://%s:%s/closeShift?cashierName=Автозакрытие(Кассовый сервер)&cashierCode=%s",
						e.getIp(), operationDayModulePort, user30symbol), ShiftCloseInfoDto.class);
				if (rez.getStatusCode() == HttpStatus.OK || rez.getStatusCode() == HttpStatus.CREATED) {
					resultMap.put(e.getCode(), rez.getBody());
				}
			} catch (RestClientException ex) {
				log.error("Cash IP-{} operationDay module not available", e.getIp(), ex);
			}
		});
        return resultMap;
    }

    @Override
    public WorkshiftStateDto getCashState(String id, Authentication principal, HttpServletRequest request) throws Exception {
        // Stays null when the cash is missing, has no IP, cannot be reached or answers with a
        // status other than 200 or 201.
        WorkshiftStateDto result = null;
        Cash cash = repository.findOne(id);
        if(cash != null && StringUtils.isNotEmpty(cash.getIp())) {
            try {
                ResponseEntity<WorkshiftStateDto> rez = restTemplate.getForEntity(
                        String.format("http://%s:%s/getState", cash.getIp(), operationDayModulePort),
                        WorkshiftStateDto.class);
                if(rez.getStatusCode() == HttpStatus.OK || rez.getStatusCode() == HttpStatus.CREATED) {
                    result = rez.getBody();
                }
            } catch (RestClientException e) {
                log.error("Cash IP-{} operationDay module not available", cash.getIp());
            }
        } else {
            log.error("Cash does not have an assigned IP");
        }
        return result;
    }

    @Override
    protected void postUpdate(List<String> ids, List<String> fields) {
        // Cashes are reloaded with the PLAIN converter after the base post-update so
        // postUpdateAction sees the stored values.
        super.postUpdate(ids, fields);
        List<Cash> cashes = repository.findByIds(ids, ObjectConverterType.PLAIN);
        postUpdateAction(cashes);
    }

    @Override
    protected void postUpdate(String id, List<String> fields, Authentication principal, HttpServletRequest request) {
        // Runs the base single-id hook, then the list variant, which also runs the base list hook
        // before reloading the cash.
        super.postUpdate(id, fields, principal, request);
        postUpdate(Arrays.asList(id), fields);
    }

    @Override
    public void postAdd(CashDto body, String baseId, Authentication principal, HttpServletRequest request)
            throws Exception {
    	// The system state notification runs before the base post-add, followed by the post-update
    	// hook for baseId with null fields.
    	systemStateService.notifyAddedCash();
        super.postAdd(body, baseId, principal, request);
        postUpdate(baseId, null, principal, request);
    }

    @Override
    public InlineResponse200Dto export(ExtendedFilteredRequestDto body, Authentication principal,
                                       HttpServletRequest request) throws Exception {
        // Fetched with the FULL converter and offset and size of 0; extendCashes then runs again
        // with the EXTENDED name, after its first run inside extendedFind.
        List<CashDto> data = extendedFind(body, 0, 0, ObjectConverterType.FULL.name(), principal, request);
        extendCashes(data, ObjectConverterType.EXTENDED.name());
        // Rows are written to CSV through the CashCSV column mapping.
        return cashCsv.export(CashDto.class, CashCSV.class, data);
    }


    @Override
    public SimpleMapDto closeShift(List<Integer> workshiftIds, String clusterId, Authentication principal,
                                   HttpServletRequest request) throws Exception {
        // Each workshift is closed on its own; an exception records false for that id and does not
        // stop the others, and results are keyed by the id as a string.
        Map<String, Object> result = new HashMap<>();
        workshiftIds.forEach(id -> {
            try {
                log.debug("Close workshift {} by {}", id, principal.getName());
                result.put(id.toString(), shiftInfoDBProvider.closeWorkshift(id, clusterId));
            } catch (Exception e) {
                log.error("Close workshift {} completed with errors", id, e);
                result.put(id.toString(), false);
            }
        });
        return new SimpleMapDto().value(result);
    }

    @Override
    public SimpleBooleanDto deleteShift(List<Integer> workshiftIds, String clusterId, String shopId, String cashId,
                                        Authentication principal, HttpServletRequest request) throws Exception {
    	Map<String, Object> result = new HashMap<>();
        // The cash is looked up by id and passed on as found, possibly null.
        Cash cash = repository.findOne(cashId);
    	return new SimpleBooleanDto().value(workshiftService.deleteWorkshift(workshiftIds, cash, shopId));
    }

    @Override
    public CloseShiftResultDto getCloseShiftResult(String id, Authentication principal, HttpServletRequest request)
            throws Exception {
        // Same flow as getCashState but for the closeShiftResult endpoint; null means no usable
        // answer.
        CloseShiftResultDto result = null;
        Cash cash = repository.findOne(id);
        if(cash != null && StringUtils.isNotEmpty(cash.getIp()))  {
            try {
                ResponseEntity<CloseShiftResultDto> rez = restTemplate.getForEntity(
                        String.format("http://%s:%s/closeShiftResult", cash.getIp(), operationDayModulePort),
                        CloseShiftResultDto.class);
                if(rez.getStatusCode() == HttpStatus.OK || rez.getStatusCode() == HttpStatus.CREATED) {
                    result = rez.getBody();
                }
            } catch (RestClientException e) {
                log.error("Cash IP-{} operationDay module not available", cash.getIp());
            }
        } else {
            log.error("Cash does not have an assigned IP");
        }
        return result;
    }

    @Override
    protected void checkForUpdate(CashDto body, String id, List<String> fields) throws Exception {
        // An IP is always required. Uniqueness is checked only when ip is among the fields, null
        // meaning all, and the stored record with this id does not already hold that IP, so
        // resaving an unchanged IP is not rejected against itself.
        super.checkForUpdate(body, id, fields);
        checkIfIpEmpty(body);
        if ((fields == null || fields.contains("ip")) && StringUtils.isNotEmpty(body.getIp())) {
            if (getCustomRepository()
                    .count(new FilterBuilder().add("ip", body.getIp()).add("_id", id).build()) == 0) {
                checkIpIsUnique(body);
            }
        }
    }

    private void checkIpIsUnique(CashDto body) throws Exception {
        // Assert.isTrue throws IllegalArgumentException with this message when isUnique reports
        // false; no authentication or request is passed to the check.
        Assert.isTrue(isUnique(body, "ip", body.getIp(), (Authentication) null, (HttpServletRequest) null).getValue(),
                "ip " + body.getIp() + " is not unique");
    }

    @Override
    protected void checkForAdd(CashDto body, Authentication user, HttpServletRequest request) throws Exception {
        // On add both the presence and the uniqueness of the IP are checked unconditionally.
        super.checkForAdd(body, user, request);
        checkIfIpEmpty(body);
        checkIpIsUnique(body);
    }

    private static void checkIfIpEmpty(CashDto body) {
        // Rejects both null and empty IPs.
        if (StringUtils.isEmpty(body.getIp())) {
            throw new IllegalArgumentException("IP must not be null!");
        }
    }

    private CashInitializationInfoDto fillLastWorkshiftInfo(CashInitializationInfoDto info, String storeId,
            String cashCode) {
        // With no previous shift all four values are null; the passed info object is filled in
        // place and also returned.
        ShiftInfo lastShift = shiftInfoDBProvider.findLastWorkshiftByStoreIdAndCashCode(storeId, cashCode);
        Integer shiftNum = (lastShift == null) ? null : lastShift.getShift();
        Integer checkNum = (lastShift == null) ? null : lastShift.getCheckNum2();
        Date shiftTimeBeg = (lastShift == null) ? null : lastShift.getTimeBeg();
        Date shiftTimeEnd = (lastShift == null) ? null : lastShift.getTimeEnd();
        return info.shiftNum(shiftNum)
                .checkNum(checkNum)
                .shiftTimeBeg(shiftTimeBeg)
                .shiftTimeEnd(shiftTimeEnd);
    }

    @Override
    protected DtoMapper<Cash, CashDto> getMapStructMapper() {
        // Mapping between Cash and CashDto uses the shared CashesMapper instance.
        return CashesMapper.INSTANCE;
    }
}
