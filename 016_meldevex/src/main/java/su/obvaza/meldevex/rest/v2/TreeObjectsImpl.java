/*
 * Serves the REST operations on the object tree of shops, middle servers, categories and endpoint
 * devices (cashes, virtual cashes, scales, price printers and price checkers), backed by one
 * repository per object type. Tree queries load entities per type into sets, prune them by name,
 * cluster, structural tag, locality, config tag group and tag, then turn each entity into a
 * TreeObjectDto through the static toTreeObject overloads. Lazy tree loading
 * (fetchChildrenFromBackEnd, hasChildren) builds MongoDB Criteria instead of calling the named
 * finder methods. Status and chart calls read the cash, shop and sale info repositories. Action
 * calls hand off to the tree elements manager, the sales unloader, the dictionary handler, the
 * puppet HTTP client and the cash communication channel, which runs shell scripts on endpoints.
 * The type-to-repository map is built in postConstruct after injection, and smartFindObjectByCode
 * depends on it.
 */
package su.obvaza.meldevex.rest.v2;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;
import javax.servlet.http.HttpServletRequest;

import okhttp3.ResponseBody;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.dozer.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;
import org.springframework.web.client.HttpClientErrorException;

import retrofit2.Response;

import ru.selnedor.meldevex.impl.UnloadElementUtils;

import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.cashcommunication.ExecuteResult;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.IDictionaryHandler;
import su.obvaza.meldevex.core.ISalesUnloader;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.SalesShiftMode;
import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.SaleInfoRepository;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.ForwardMessage;
import su.obvaza.meldevex.core.cashregistry.domain.IChildObject;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Scale;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.Tagable;
import su.obvaza.meldevex.core.cashregistry.domain.TypeMessage;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.core.cashregistry.domain.WebUser;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.CollectionSizeFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.ActiveDirectoryUserRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.ForwardMessageRepository;
import su.obvaza.meldevex.core.cashregistry.repository.LocalityRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TagRepository;
import su.obvaza.meldevex.core.cashregistry.repository.TreeObjectRepositoryCustom;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.WebUserRepository;
import su.obvaza.meldevex.core.tree.TreeElementsInformation;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.puppet.PuppetClient;
import su.obvaza.meldevex.rest.exception.UnsupportedFilterFieldException;
import su.obvaza.meldevex.rest.util.InnerTreeObjectFilter;
import su.obvaza.meldevex.rest.v2.api.TreeObjectsApi;
import su.obvaza.meldevex.rest.v2.api.models.ChartElementWithExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.api.models.DirectoryWithUnloadingFullDto;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.FilterObjectTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.FilteredRequestDto;
import su.obvaza.meldevex.rest.v2.api.models.FinalExchangeStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.FindUnloadElementResultDto;
import su.obvaza.meldevex.rest.v2.api.models.GenerationStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.OwnerDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetCertificateStatusDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleBooleanDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleLongDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusLoadingSalesDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusUnloadingDictionaryForShopDto;
import su.obvaza.meldevex.rest.v2.api.models.StatusUnloadingDictionaryForShopsChildObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectDto;
import su.obvaza.meldevex.rest.v2.api.models.TreeObjectTypeDto;
import su.obvaza.meldevex.service.RestAuth;

@Component
public class TreeObjectsImpl implements TreeObjectsApi.Interface {

	/**
	 * General application log; the separate "db" logger below gets only the command outcome events
	 * written by logEvent.
	 */
	private static final Logger log = LoggerFactory.getLogger(TreeObjectsImpl.class);
	private static final Logger dbLogger = LoggerFactory.getLogger("db");
	/**
	 * SLF4J template logged when the sorted result set rejects an object because the comparator
	 * finds an equal element already present.
	 */
	private static final String CAN_T_ADD = "Can't add {}";
	private static final String SUCH_USER_IS_NOT_FOUND = "Such user is not found. Username:";
	/**
	 * Status label for the extra chart bucket that counts objects whose final dictionary status is
	 * null.
	 */
	private static final String UNKNOWN = "UNKNOWN";
	/**
	 * Synthetic parent id given to every category DTO, so all categories share one group node in
	 * the tree.
	 */
	private static final String CATEGORY_GROUP_ID = "categoryGroupId";
	private static final String LOG_SUCH_USER_IS_NOT_FOUND = "Such user is not found. Username:{}";
	/**
	 * Shell script sent to cash and virtual cash endpoints to trigger a single puppet agent run.
	 */
	private static final String UPDATE_CONFIG_COMMAND = "#!/bin/bash\n\npuppet agent -t";
	/**
	 * Middle server variant: it installs the `at` utility through apt when it is missing, then
	 * queues the agent run with `at now`, so the remote command returns without waiting for the
	 * agent to finish.
	 */
	private static final String UPDATE_CONFIG_COMMAND_MCS = "#!/bin/bash \n\nif ! command -v at &> /dev/null\nthen\n    sudo apt update\n    sudo apt install at\nfi\n\necho 'puppet agent -t &>>/dev/null' | at now";
	/**
	 * Failure text (Russian: the configuration update command could not be sent), substituted into
	 * COMMON_LOG_TEMPLATE.
	 */
	private static final String UPDATE_CONFIG_REQUEST_ERROR = "Не удалось отправить команду обновления конфигураций";
	/**
	 * Success text (Russian: the configuration update command was sent), substituted into
	 * COMMON_LOG_TEMPLATE.
	 */
	private static final String SUCCESS_UPDATE_CONFIG = "Команда на обновление конфигураций успешно отправлена";

	/**
	 * Failure text for the SSL certificate removal command, used with COMMON_LOG_TEMPLATE.
	 */
	private static final String DELETE_SSL_CERTIFICATE_ERROR = "Не удалось отправить команду на удаление ssl сертификата";
	/**
	 * Success text for the SSL certificate removal command, used with COMMON_LOG_TEMPLATE.
	 */
	private static final String SUCCESS_DELETE_SSL_CERTIFICATE = "Команда на удаление ssl сертификата успешно отправлена";

	/**
	 * Filled in two stages: String.format replaces %s with a success or failure text and leaves {}
	 * untouched, and SLF4J later fills {} with the object id. For example "%s на объект с id = {}"
	 * becomes "<text> на объект с id = {}", and log.debug(message, "c1") prints the id in place of
	 * the braces.
	 */
	private static final String COMMON_LOG_TEMPLATE = "%s на объект с id = {}";

	/**
	 * Shell script that deletes the endpoint's local puppet SSL directory recursively.
	 */
	private static final String REMOVE_SSL_CERTIFICATE_COMMAND = "#!/bin/bash\n\nrm -rf /var/lib/puppet/ssl";

	@Autowired
	@Qualifier("cashRepositoryService")
	private CashRepository cashRepository;
	@Autowired
	@Qualifier("virtualCashRepositoryService")
	private VirtualCashRepository virtualCashRepository;
	@Autowired
	@Qualifier("shopRepositoryService")
	private ShopRepository shopRepository;
	@Autowired
	@Qualifier("categoryRepositoryService")
	private CategoryRepository categoryRepository;
	@Autowired
	@Qualifier("middleServerRepositoryService")
	private MiddleServerRepository middleServerRepository;
	@Autowired
	@Qualifier("scaleRepositoryService")
	private ScaleRepository scaleRepository;
	@Autowired
	@Qualifier("priceCheckerRepositoryService")
	private PriceCheckerRepository priceCheckerRepository;
	@Autowired
	@Qualifier("pricePrinterRepositoryService")
	private PricePrinterRepository pricePrinterRepository;
	@Autowired
	@Qualifier("tagRepositoryService")
	private TagRepository tagRepository;
	@Autowired
	private LocalityRepository localityRepository;
	@Autowired
	private TreeElementsManager treeElementsManager;
	@Autowired
	private TreeElementsInformation treeElementsInformation;
	@Autowired
	@Qualifier("webUserRepositoryService")
	private WebUserRepository webUserRepository;
	@Autowired
	@Qualifier("activeDirectoryUserRepositoryService")
	private ActiveDirectoryUserRepository activeDirectoryUserRepository;
	@Autowired
	@Qualifier("unloadElementRepositoryService")
	private UnloadElementRepository unloadElementRepository;

	@Autowired
	private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

	@Autowired
	private ShopInfoRepository shopInfoRepository;
	@Autowired
	private SaleInfoRepository saleInfoRepository;
	/**
	 * Two CashInfoRepository beans are injected: this one holds sales loading state, and the one
	 * below holds dictionary unloading state.
	 */
	@Autowired
	@Qualifier("cashInfoSaleRepository")
	private CashInfoRepository cashInfoSaleRepository;
	/**
	 * Dictionary-side cash info, read by getDictionaryInfo and by the final-status chart.
	 */
	@Autowired
	@Qualifier("cashInfoDictionaryRepository")
	private CashInfoRepository cashInfoDictionaryRepository;
	@Autowired
	private ISalesUnloader salesUnloader;
	@Autowired
	private DictionaryStatusService statusService;
	@Autowired
	private DictionaryUtils dictionaryUtils;
	@Autowired
	@Qualifier("clusterRepositoryService")
	private ClusterRepository clusterRepository;
	@Autowired
	private Mapper mapper;
	@Autowired
	private PuppetClient puppetClient;
	@Autowired
	private SettingsHolder settings;
	@Autowired @Qualifier("cashCommunicationDictionary")
	private CashCommunication cashCommunication;
	@Autowired
	private ForwardMessageRepository forwardMessageRepository;
	@Autowired
	private IDictionaryHandler dictionaryHandler;

	/**
	 * Maps each tree type to the repository that stores it; CASH, CASH_SST and CASH_HYBRID all map
	 * to the same cash repository, so a lookup by repository finds several keys.
	 */
	private Map<TreeObjectTypeDto, PagingAndSortingRepository<? extends IServerObject, String>> usedTreeElementsRepositories;


	@PostConstruct
	public void postConstruct() {
		// Built only after injection, because the repository fields are still null when the
		// constructor runs. Guava's ImmutableMap iterates in insertion order, so a reverse lookup
		// on the cash repository meets CASH before the SST and HYBRID keys.
		usedTreeElementsRepositories = ImmutableMap.<TreeObjectTypeDto, PagingAndSortingRepository<? extends IServerObject, String>>builder()
				.put(TreeObjectTypeDto.CASH, cashRepository)
				.put(TreeObjectTypeDto.CASH_SST, cashRepository)
				.put(TreeObjectTypeDto.CASH_HYBRID, cashRepository)
				.put(TreeObjectTypeDto.SHOP, shopRepository)
				.put(TreeObjectTypeDto.CATEGORY, categoryRepository)
				.put(TreeObjectTypeDto.MIDDLESERVER, middleServerRepository)
				.put(TreeObjectTypeDto.SCALE, scaleRepository)
				.put(TreeObjectTypeDto.PRICEPRINTER, pricePrinterRepository)
				.put(TreeObjectTypeDto.PRICECHECKER, priceCheckerRepository)
				.put(TreeObjectTypeDto.VIRTUALCASH, virtualCashRepository)
				.build();
	}


	/**
	 * Returns the whole filtered tree as one list. It parses the filter map, fills per-type entity
	 * sets through one of three branches (name filter, tag or locality only, or no filter),
	 * narrows them by config tag groups and tags, and then adds them to a TreeSet ordered by type
	 * and name.
	 */
	@Override
	public List<TreeObjectDto> find(FilteredRequestDto body, Integer offset, Integer size, String converterType, Authentication principal, HttpServletRequest request) throws Exception {
		String clusterId = null;
		StringFilter filterName = null;
		// Empty defaults mean "no restriction"; the isEmpty checks below skip the matching filter
		// step.
		List<String> structuralTagIds = Collections.emptyList();
		List<String> regionIds = Collections.emptyList();
		List<String> localityIds = Collections.emptyList();
		List<String> configTagsGroupIds = Collections.emptyList();
				Set<String> tagIds = Collections.emptySet();

		Map<String, Object> inputFilters = body.getFilter();
		if (MapUtils.isNotEmpty(inputFilters)) {
			for(Entry<String, Object> filterEntry : inputFilters.entrySet()) {
				final String dtoFieldName = filterEntry.getKey();
				@SuppressWarnings("unchecked")
				final Map<String, Object> filter = (Map<String, Object>) filterEntry.getValue();
				// Every filter entry must declare a string object type; any other type aborts the
				// whole request with UnsupportedFilterFieldException.
				final FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
				if (filterType != FilterObjectTypeDto.STRING) {
					throw new UnsupportedFilterFieldException(String.format("For TreeObjectDto:%s support only StringFilter", dtoFieldName));
				}
				
				// An entry with a null or empty values list is skipped, and its variable keeps its
				// empty default.
				final List<String> values = (List<String>) filter.get("values");
				if (CollectionUtils.isEmpty(values)) {
					continue;
				}
				switch (dtoFieldName) {
				case "filterName":
					filterName = new StringFilter().values(values);
					break;
				case "structuralTagIds":
					structuralTagIds = values;
					break;
				case "regionIds":
					regionIds = values;
					break;
				case "localityIds":
					localityIds = values; 
					break;
				case "configTagsGroupIds": 
					configTagsGroupIds = values;
					break;
				// Only the first value is used; values ["c1","c2"] select cluster "c1".
				case "clusterId":
					clusterId = values.get(0);
					break;
				case "tagIds":
					tagIds = Sets.newHashSet(values);
					break;
				// Unknown filter keys are ignored rather than rejected.
				default:
					continue;
				} 
			}
		}
		// Start timestamp, used only for the elapsed-time trace at the end.
		Long delta = System.currentTimeMillis();
				// Orders by type name followed by object name, and breaks ties by type name
				// followed by id. Two DTOs of the same type with equal name and id compare as 0,
				// so the TreeSet keeps only the first one added. For example ("SHOP","Alpha","s2")
				// sorts before ("SHOP","Beta","s1").
				SortedSet<TreeObjectDto> result = new TreeSet<>(new Comparator<TreeObjectDto>() {
					@Override
					public int compare(TreeObjectDto o1, TreeObjectDto o2) {
						String typeAndTitle1 = getTypeName(o1) + o1.getName();
						String typeAndTitle2 = getTypeName(o2) + o2.getName();
						int c = typeAndTitle1.compareTo(typeAndTitle2);
						if (c == 0) {
							String typeAndId1 = getTypeName(o1) + o1.getId();
							String typeAndId2 = getTypeName(o2) + o2.getId();
							c = typeAndId1.compareTo(typeAndId2);
						}
						return c;
					}

					// A shop whose id equals its cluster id (or "" when there is none) followed by
					// "All" gets the prefix "0". Digits sort before uppercase letters, so for
					// cluster "c1" the shop "c1All" lands ahead of every enum type name.
					private String getTypeName(final TreeObjectDto o) {
						if (o.getTreeObjectType() == TreeObjectTypeDto.SHOP && o.getId().equals(StringUtils.defaultString(o.getClusterId(), "") + "All")) {
							return "0";
						}
						return o.getTreeObjectType().name();
					}
				});
		
		// When no middle server exists, the middle server queries below are skipped and an empty
		// list is used.
		final boolean hasMiddles = middleServerRepository.count() > 0;
		// Explicit locality ids take precedence. Otherwise region ids are resolved to the ids of
		// their localities. An empty set means no locality restriction.
		Set<String> localityIdsForFilter = null;
		if  (!CollectionUtils.isEmpty(localityIds)) {
			localityIdsForFilter = new HashSet<>(localityIds);
		} else if  (!CollectionUtils.isEmpty(regionIds)) {
			localityIdsForFilter = localityRepository.findIds(new FilterBuilder().add("regionId", regionIds).build());
		} else {
			localityIdsForFilter = new HashSet<>();
		}
				Set<MiddleServer> middleServers = new HashSet<>();
				Set<Shop> shops = new HashSet<>();
				Set<Cash> cashes = new HashSet<>();
				Set<Scale> scales = new HashSet<>();
				Set<PricePrinter> pricePrinters = new HashSet<>();
				Set<PriceChecker> priceCheckers = new HashSet<>();
				Set<VirtualCash> virtualCashes = new HashSet<>();

				Set<Category> categories = new HashSet<>();

				// Name filter branch: objects of every type are matched by name first. The branch
				// then narrows them by structural tags or localities, and adds the missing
				// ancestors and children so each match shows up inside its hierarchy.
				if (filterName != null) {
					middleServers.addAll(hasMiddles ? middleServerRepository.findWithOnlyParentId(filterName, clusterId) : new ArrayList<MiddleServer>());
					shops.addAll(shopRepository.findWithOnlyParentId(filterName, clusterId, structuralTagIds, localityIdsForFilter));
					// Shops that meet the tag and locality restrictions with no name filter
					// applied; they decide which name matches keep a valid place in the tree.
					Set<Shop> shopsWithoutFilter = new HashSet<>();
					if (!CollectionUtils.isEmpty(structuralTagIds) || !CollectionUtils.isEmpty(localityIdsForFilter))
						shopsWithoutFilter.addAll(shopRepository.findWithOnlyParentId(null, clusterId, structuralTagIds, localityIdsForFilter));
					cashes.addAll(cashRepository.findWithOnlyParentId(filterName, clusterId));
					scales.addAll(scaleRepository.findWithOnlyParentId(filterName, clusterId));
					pricePrinters.addAll(pricePrinterRepository.findWithOnlyParentId(filterName, clusterId));
					priceCheckers.addAll(priceCheckerRepository.findWithOnlyParentId(filterName, clusterId));
					virtualCashes.addAll(virtualCashRepository.findWithOnlyParentId(filterName, clusterId));
					// Drops middle servers that parent none of the allowed shops, and endpoints
					// whose parent shop is not allowed; parentless endpoints stay.
					if (!CollectionUtils.isEmpty(structuralTagIds) || !CollectionUtils.isEmpty(localityIdsForFilter)) {
						Set<String> middleIdsWithoutFilter = new HashSet<>();
						Set<String> shopsIdsWithoutFilter = new HashSet<>();

						for (Shop shop : shopsWithoutFilter) {
							shopsIdsWithoutFilter.add(shop.getCode());
							if (hasMiddles && shop.getParent() != null) {
								middleIdsWithoutFilter.add(shop.getParent().getCode());
							}
						}

						Set<MiddleServer> delMiddleServers = new HashSet<>();
						for (MiddleServer middleServer : middleServers) {
							if (!middleIdsWithoutFilter.contains(middleServer.getCode())) {
								delMiddleServers.add(middleServer);
							}
						}

						middleServers.removeAll(delMiddleServers);
						filterByShopIds(shopsIdsWithoutFilter, cashes);
						filterByShopIds(shopsIdsWithoutFilter, scales);
						filterByShopIds(shopsIdsWithoutFilter, pricePrinters);
						filterByShopIds(shopsIdsWithoutFilter, priceCheckers);
						filterByShopIds(shopsIdsWithoutFilter, virtualCashes);
					}
					// Codes of the middle servers that matched by name, used both to expand them
					// and to avoid loading them twice later.
					Set<String> middleIds = new HashSet<>();
					for (MiddleServer middleServer : middleServers) {
						middleIds.add(middleServer.getCode());
					}
					// A middle server that matched by name but has none of its shops among the
					// matched shops gets all its shops loaded, so it does not show up empty.
					Set<String> middleIdsForFindShops = new HashSet<>(middleIds);
					for (Shop shop : shops) {
						if (shop.getParent() != null) {
							middleIdsForFindShops.remove(shop.getParent().getCode());
						}
					}
					shops.addAll(shopRepository.findByParentIdsWithOnlyParentId(middleIdsForFindShops));

					Set<String> shopIds = new HashSet<>();
					for (Shop shop : shops) {
						shopIds.add(shop.getCode());
					}
					// Parent shops of matched cashes, scales, price printers and price checkers
					// that are not in the shop set yet are loaded in short form, so these
					// endpoints hang under a visible shop.
					Set<String> newShopIds = getNewShopIds(shopIds, cashes);
					newShopIds.addAll(getNewShopIds(shopIds, scales));
					newShopIds.addAll(getNewShopIds(shopIds, pricePrinters));
					newShopIds.addAll(getNewShopIds(shopIds, priceCheckers));
					shops.addAll(shopRepository.findShortByIds(newShopIds));

					// Middle servers parenting any collected shop but not matched by name are
					// loaded in short form so the shops keep their parent node.
					Set<String> newMiddleIds = new HashSet<>();
					for (Shop shop : shops) {
						if (shop.getParent() != null) {
							if (!middleIds.contains(shop.getParent().getCode())) {
								newMiddleIds.add(shop.getParent().getCode());
							}
						}
					}
					middleServers.addAll(middleServerRepository.findShortByIds(newMiddleIds));
					// Then adds every endpoint of every collected shop, so the endpoint sets grow
					// past the endpoints that matched by name.
					fillEndpoints(shops, cashes, scales, pricePrinters, priceCheckers, virtualCashes);
				} else if  (!CollectionUtils.isEmpty(structuralTagIds) ||  !CollectionUtils.isEmpty(localityIdsForFilter)){
					shops.addAll(shopRepository.findWithOnlyParentId(null, clusterId, structuralTagIds, localityIdsForFilter));
					Set<String> middleIds = new HashSet<>();
					for (Shop shop : shops) {
						if (hasMiddles && shop.getParent() != null) {
							middleIds.add(shop.getParent().getCode());
						}
					}
					middleServers.addAll(hasMiddles ? middleServerRepository.findShortByIds(middleIds) : new ArrayList<MiddleServer>());
					fillEndpoints(shops, cashes, scales, pricePrinters, priceCheckers, virtualCashes);
				} else {
					middleServers.addAll(hasMiddles ? middleServerRepository.findWithOnlyParentId(null, clusterId) : new ArrayList<MiddleServer>());
					shops.addAll(shopRepository.findWithOnlyParentId(null, clusterId, structuralTagIds, localityIdsForFilter));
					fillEndpoints(shops, cashes, scales, pricePrinters, priceCheckers, virtualCashes);
				}
				// Categories are matched only by name and cluster in every branch; the tag and
				// locality filters do not apply to them.
				categories.addAll(categoryRepository.findWithOnlyParentId(filterName, clusterId));
		// Config tag group filter: keeps cashes returned for the groups, keeps shops that are in a
		// group or hold such a cash, removes the other endpoint types of dropped shops, and
		// removes middle servers left without a kept shop.
		if (!CollectionUtils.isEmpty(configTagsGroupIds)){
			Set<String> shopIdsByConfigTags = shopRepository.findIds(new FilterBuilder().addRef("configTagsGroup", configTagsGroupIds).build());
			List<Cash> cashesByConfigTags = cashRepository.findByConfigTagsGroupIdsAndShopIdsWithOnlyParentId(configTagsGroupIds, shopIdsByConfigTags);
			List<String> cashIdsByConfigTags = new ArrayList<>();
			for (Cash cash:cashesByConfigTags){
				cashIdsByConfigTags.add(cash.getCode());
				if (cash.getParent() != null){
					// A shop qualifies through its cash even when the shop itself is not in the
					// group, so the cash keeps its parent in the result.
					shopIdsByConfigTags.add(cash.getParent().getCode());
				}
			}

			List<Cash> cashesForDel = new  ArrayList<>();

			for (Cash cash:cashes){
				if (!cashIdsByConfigTags.contains(cash.getCode())) {
					cashesForDel.add(cash);
				}
			}
			cashes.removeAll(cashesForDel);

			Set<String> shopIdsForDel = new HashSet<>();
			List<Shop> shopsForDel = new ArrayList<>();
			List<String> middleIdsForDel = new ArrayList<>();
			// Parents of kept shops; a middle server survives only when its code is in this list,
			// even if it never had shops in the result.
			List<String> notEmptyMiddleIds = new ArrayList<>();
			for (Shop shop : shops) {
				if (!shopIdsByConfigTags.contains(shop.getCode())) {
					shopIdsForDel.add(shop.getCode());
					shopsForDel.add(shop);
					if (shop.getParent() != null) {
						middleIdsForDel.add(shop.getParent().getCode());
					}
				} else {
					if (shop.getParent() != null) {
						notEmptyMiddleIds.add(shop.getParent().getCode());
					}
				}
			}
			shops.removeAll(shopsForDel);

			List<Scale> scalesForDel = new ArrayList<>();
			for (Scale scale : scales) {
				// Unlike cashes, these endpoints are removed only because of their parent shop;
				// their own config tag group is not checked.
				if (scale.getParent() != null && shopIdsForDel.contains(scale.getParent().getCode())) {
					scalesForDel.add(scale);
				}
			}
			scales.removeAll(scalesForDel);

			List<VirtualCash> virtualCashesForDel = new ArrayList<>();
			for (VirtualCash virtualCash : virtualCashes) {
				if (virtualCash.getParent() != null && shopIdsForDel.contains(virtualCash.getParent().getCode())) {
					virtualCashesForDel.add(virtualCash);
				}
			}
			virtualCashes.removeAll(virtualCashesForDel);

			List<PricePrinter> pricePrintersForDel = new ArrayList<>();
			for (PricePrinter pricePrinter : pricePrinters) {
				if (pricePrinter.getParent() != null && shopIdsForDel.contains(pricePrinter.getParent().getCode())) {
					pricePrintersForDel.add(pricePrinter);
				}
			}
			pricePrinters.removeAll(pricePrintersForDel);

			List<PriceChecker> priceCheckersForDel = new ArrayList<>();
			for (PriceChecker priceChecker : priceCheckers) {
				if (priceChecker.getParent() != null && shopIdsForDel.contains(priceChecker.getParent().getCode())) {
					priceCheckersForDel.add(priceChecker);
				}
			}
			priceCheckers.removeAll(priceCheckersForDel);

			List<MiddleServer> middlesForDel = new ArrayList<>();
			for (MiddleServer middleServer : middleServers) {
				if (!notEmptyMiddleIds.contains(middleServer.getCode())) {
					middlesForDel.add(middleServer);
				}
			}
			middleServers.removeAll(middlesForDel);
		}
				// Tag filter: from every set, including categories, removes objects whose tag ids
				// share none with the requested ones. Objects with no tags and objects whose class
				// does not implement Tagable are removed too. With tags {t1}, an object tagged
				// [t1,t3] stays and one tagged [t3] goes.
				if (!CollectionUtils.isEmpty(tagIds)) {
					// Effectively final copy of the set, so the anonymous predicate can capture
					// it.
					final Set<String> finalTagsId = tagIds;
					List<Set<? extends IServerObject>> listOfServerObjects = Lists.newArrayList(shops, middleServers, cashes, scales,
							priceCheckers, pricePrinters, categories, virtualCashes);
					for (Set<? extends IServerObject> serverObjects : listOfServerObjects) {
						Iterables.removeIf(serverObjects, new Predicate<IServerObject>() {
							@Override
							public boolean apply(@Nullable IServerObject input) {
								if (input instanceof Tagable) {
									// A null tag list counts as empty, which removes the object.
									Set<String> serverObjectTagIds = Sets.newHashSet(Iterables.transform(
											Optional.fromNullable(((Tagable) input).getTags()).or(Collections.<Tag>emptyList()),
											new Function<Tag, String>() {
												@Override
												@Nullable
												public String apply(@Nullable Tag input) {
													if (input == null)
														return null;
													return input.getId();
												}
											}));
									return CollectionUtils.isEmpty(serverObjectTagIds) || Sets.intersection(serverObjectTagIds, finalTagsId).isEmpty();
								}
								return true;
							}
						});
					}
				}
				// Adds categories, then middle servers, shops and each endpoint type. Insertion
				// order matters only for ties: when the comparator finds an element equal to one
				// already present, the later one is dropped and logged at debug level.
				for (Category category : categories) {
					boolean res = result.add(toTreeObject(category));
					if (!res) {
						log.debug(CAN_T_ADD, category.getCode());
					}
				}

				for (MiddleServer middleServer : middleServers) {
					boolean res = result.add(toTreeObject(middleServer));
					if (!res) {
						log.debug(CAN_T_ADD, middleServer.getCode());
					}
				}

				for (Shop shop : shops) {
					boolean res = result.add(toTreeObject(shop));
					if (!res) {
						log.debug(CAN_T_ADD, shop.getCode());
					}
				}

				for (Cash cash : cashes) {
					boolean res = result.add(toTreeObject(cash));
					if (!res) {
						log.debug(CAN_T_ADD, cash.getCode());
					}
				}

				for (Scale scale : scales) {
					boolean res = result.add(toTreeObject(scale));
					if (!res) {
						log.debug(CAN_T_ADD, scale.getCode());
					}
				}

				for (PricePrinter pricePrinter : pricePrinters) {
					boolean res = result.add(toTreeObject(pricePrinter));
					if (!res) {
						log.debug(CAN_T_ADD, pricePrinter.getCode());
					}
				}

				for (PriceChecker priceChecker : priceCheckers) {
					boolean res = result.add(toTreeObject(priceChecker));
					if (!res) {
						log.debug(CAN_T_ADD, priceChecker.getCode());
					}
				}

				for (VirtualCash virtualCash : virtualCashes) {
					boolean res = result.add(toTreeObject(virtualCash));
					if (!res) {
						log.debug(CAN_T_ADD, virtualCash.getCode());
					}
				}

				log.trace("delta: {}", System.currentTimeMillis() - delta);
		
		// Copies the sorted set, so the list follows the comparator's type-and-name order.
		return Lists.newArrayList(result);
	}

	/**
	 * Parses the request filters into an InnerTreeObjectFilter with the same rules as find: only
	 * string filters are allowed, empty values are skipped, cluster takes the first value and
	 * unknown keys are ignored.
	 */
	private InnerTreeObjectFilter fillIternalFieldFilter(FilteredRequestDto body) throws UnsupportedFilterFieldException {
		InnerTreeObjectFilter treeFilter = new InnerTreeObjectFilter();
		Map<String, Object> inputFilters = body.getFilter();
		if (MapUtils.isNotEmpty(inputFilters)) {
			for(Entry<String, Object> filterEntry : inputFilters.entrySet()) {
				final String dtoFieldName = filterEntry.getKey();
				@SuppressWarnings("unchecked")
				final Map<String, Object> filter = (Map<String, Object>) filterEntry.getValue();
				final FilterObjectTypeDto filterType = FilterObjectTypeDto.fromValue((String) filter.get("objectType"));
				if (filterType != FilterObjectTypeDto.STRING) {
					throw new UnsupportedFilterFieldException(String.format("For TreeObjectDto:%s support only StringFilter", dtoFieldName));
				}
				
				final List<String> values = (List<String>) filter.get("values");
				if (CollectionUtils.isEmpty(values)) {
					continue;
				}
				switch (dtoFieldName) {
						case "filterName":
								treeFilter.setFilterName(new StringFilter().values(values));
								break;
						case "structuralTagIds":
								treeFilter.setStructuralTagIds(values);
								break;
						case "regionIds":
								treeFilter.setRegionIds(values);
								break;
						case "localityIds":
								treeFilter.setLocalityIds(values); 
								break;
						case "configTagsGroupIds": 
								treeFilter.setConfigTagsGroupIds(values);
								break;
						case "clusterId":
								treeFilter.setClusterId(values.get(0));
								break;
						case "tagIds":
								treeFilter.setTagIds(Sets.newHashSet(values));
								break;
				default:
					continue;
				} 
			}
		}
		return treeFilter;
	}

	/**
	 * Looks the id up as a shop, then a category, then a middle server, and the first hit wins. If
	 * none matches and the id is exactly "All", it returns a new Shop carrying only that code,
	 * which stands for the whole network. Otherwise it returns null.
	 */
	private Unloadable getUnloadableById(String id) {
		Unloadable unloadable = shopRepository.findOne(id);
		if (unloadable == null)
			unloadable = categoryRepository.findOne(id);
		if (unloadable == null)
			unloadable = middleServerRepository.findOne(id);
		
		if (unloadable == null && "All".equals(id)) {
			unloadable = new Shop();
			unloadable.setCode(id);
		}
		
		return unloadable;
	}

	/**
	 * Finds an object of any tree type by its code. The second "_"-separated part of the code
	 * picks the repository to try first: for "x_cash_5" the split gives ["x","cash","5"], so the
	 * cash repository is tried. If that lookup finds nothing, or the code has no known part, every
	 * other repository in the map is tried. Returns null when nothing matches.
	 */
	private TreeObjectDto smartFindObjectByCode(String serverObjectCode) {
		IServerObject object = null;
		String matched = null;
		TreeObjectTypeDto type = null;
		// String.split on "_" yields a single element when the code has no underscore, so no
		// repository is guessed and the full scan runs.
		String[] splitId = serverObjectCode.split("_");
		PagingAndSortingRepository estimatedRepository = null;
		if (splitId.length > 1) {
			matched = splitId[1];
		}
		if (StringUtils.isNotEmpty(matched)) {
			switch (matched) {
				case "cash":
					estimatedRepository = cashRepository;
					break;
				case "shop":
					estimatedRepository = shopRepository;
					break;
				case "middleserver":
					estimatedRepository = middleServerRepository;
					break;
				case "scale":
					estimatedRepository = scaleRepository;
					break;
				case "priceprinter":
					estimatedRepository = pricePrinterRepository;
					break;
				case "pricechecker":
					estimatedRepository = priceCheckerRepository;
					break;
				case "category":
					estimatedRepository = categoryRepository;
					break;
				case "virtualcash":
					estimatedRepository = virtualCashRepository;
					break;
				default:
					break;
			}
		}
		if (estimatedRepository != null) {
			object = (IServerObject) estimatedRepository.findOne(serverObjectCode);
			PagingAndSortingRepository<? extends IServerObject, String> checkEstimatedRepository = estimatedRepository;
			// Reverse lookup of the type by repository identity. Each repository in the switch is
			// a value in the map, so a key is found, and for cashes it is CASH because of
			// insertion order. The type is corrected below when the cash carries a type.
			type = usedTreeElementsRepositories.entrySet().stream().filter(e -> e.getValue() == checkEstimatedRepository).findFirst().get().getKey();
		}
		if (object == null) {
			// The cash repository appears three times in the map, so in the scan it can be queried
			// up to three times for one code.
			for (Entry<TreeObjectTypeDto, PagingAndSortingRepository<? extends IServerObject, String>> entry : usedTreeElementsRepositories.entrySet()) {
				if (entry.getValue() != estimatedRepository) {
					object = entry.getValue().findOne(serverObjectCode);
					if (object != null) {
						type = entry.getKey();
						break;
					}
				}
			}
		}
		// Refines the type of a cash with a type: SST gives CASH_SST, HYBRID gives CASH_HYBRID,
		// and anything else gives CASH.
		if (object instanceof Cash && ((Cash) object).getType() != null) {
			type = cashTreeObjectType((Cash) object);
		}
		TreeObjectDto treeObjectDto = null;
		if (object != null) {
			treeObjectDto = iserverObjectToTreeObject(object);
			treeObjectDto.setTreeObjectType(type);
			// A shop gets a parent id only when its parent is a middle server. Middle servers and
			// categories get none. Every other type is cast to IChildObject to read its parent.
			if (type == TreeObjectTypeDto.SHOP) {
				Shop shop = (Shop) object;
				if (shop.getParent() instanceof MiddleServer){
					treeObjectDto.setParentId(shop.getParent().getCode());
				}
			} else if (type == TreeObjectTypeDto.MIDDLESERVER || type == TreeObjectTypeDto.CATEGORY) {
			} else {
				IChildObject childObject = (IChildObject) object;
				if (childObject.getParent() != null) {
					treeObjectDto.setParentId(childObject.getParent().getCode());
				}
			}
		}
		return treeObjectDto;
	}

	/**
	 * Returns null when the id matches no object in any repository.
	 */
	@Override
	public TreeObjectDto get(String id, Authentication principal, HttpServletRequest request) throws Exception {
		return smartFindObjectByCode(id);
	}

	/**
	 * Expects a non-null type; find-by-code calls it only after checking that.
	 */
	private static TreeObjectTypeDto cashTreeObjectType(Cash cash) {
		switch (cash.getType()) {
			case SST:
				return TreeObjectTypeDto.CASH_SST;
			case HYBRID:
				return TreeObjectTypeDto.CASH_HYBRID;
			default:
				return TreeObjectTypeDto.CASH;
		}
	}

	/**
	 * Categories have no real parent, so they all get the shared CATEGORY_GROUP_ID group id.
	 */
	public static TreeObjectDto toTreeObject(Category category) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(category);
		treeObject.setParentId(CATEGORY_GROUP_ID);
		treeObject.setTreeObjectType(TreeObjectTypeDto.CATEGORY);
		return treeObject;
	}

	public static TreeObjectDto toTreeObject(MiddleServer middleServer) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(middleServer);
		treeObject.setTreeObjectType(TreeObjectTypeDto.MIDDLESERVER);
		return treeObject;
	}

	/**
	 * A shop whose parent is not a middle server gets no parent id and is shown at the top level.
	 */
	public static TreeObjectDto toTreeObject(Shop shop) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(shop);
		if (shop.getParent() instanceof MiddleServer){
			treeObject.setParentId(shop.getParent().getCode());
		}
		treeObject.setTreeObjectType(TreeObjectTypeDto.SHOP);
		return treeObject;
	}

	/**
	 * Expects a parent and a type: a null parent, or a null type in the switch, raises
	 * NullPointerException. The type maps as in cashTreeObjectType.
	 */
	public static TreeObjectDto toTreeObject(Cash cash) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(cash);
		treeObject.setParentId(cash.getParent().getCode());
		final TreeObjectTypeDto objectType;
		switch (cash.getType()){
			case SST:
				objectType = TreeObjectTypeDto.CASH_SST;
				break;
			case HYBRID:
				objectType = TreeObjectTypeDto.CASH_HYBRID;
				break;
			default:
				objectType = TreeObjectTypeDto.CASH;
		}
		treeObject.setTreeObjectType(objectType);
		return treeObject;
	}

	/**
	 * Expects a non-null parent shop; the parent code becomes the DTO's parent id.
	 */
	public static TreeObjectDto toTreeObject(Scale scale) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(scale);
		treeObject.setParentId(scale.getParent().getCode());
		treeObject.setTreeObjectType(TreeObjectTypeDto.SCALE);
		return treeObject;
	}

	/**
	 * Expects a non-null parent shop; the parent code becomes the DTO's parent id.
	 */
	public static TreeObjectDto toTreeObject(PricePrinter pricePrinter) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(pricePrinter);
		treeObject.setParentId(pricePrinter.getParent().getCode());
		treeObject.setTreeObjectType(TreeObjectTypeDto.PRICEPRINTER);
		return treeObject;
	}

	/**
	 * Expects a non-null parent shop; the parent code becomes the DTO's parent id.
	 */
	public static TreeObjectDto toTreeObject(PriceChecker priceChecker) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(priceChecker);
		treeObject.setParentId(priceChecker.getParent().getCode());
		treeObject.setTreeObjectType(TreeObjectTypeDto.PRICECHECKER);
		return treeObject;
	}

	/**
	 * Unlike the other endpoints, a virtual cash may lack a parent and is then returned without a
	 * parent id.
	 */
	public static TreeObjectDto toTreeObject(VirtualCash virtualCash) {
		TreeObjectDto treeObject = iserverObjectToTreeObject(virtualCash);
		if (virtualCash.getParent() != null) {
			treeObject.setParentId(virtualCash.getParent().getCode());
		}
		treeObject.setTreeObjectType(TreeObjectTypeDto.VIRTUALCASH);
		return treeObject;
	}

	/**
	 * Fields shared by every tree DTO: the entity code becomes the DTO id, the display code
	 * becomes the DTO code, and the title becomes the name.
	 */
	private static TreeObjectDto iserverObjectToTreeObject(IServerObject iserverObject) {
		final TreeObjectDto treeObject = new TreeObjectDto();
		treeObject.setId(iserverObject.getCode());
		treeObject.setCode(iserverObject.getDisplayCode());
		treeObject.setName(iserverObject.getTitle());
		treeObject.setClusterId(iserverObject.getClusterId());
		return treeObject;
	}

	/**
	 * Adds to the given endpoint sets every endpoint of each type whose parent is one of the given
	 * shops; the sets are changed in place.
	 */
	private void fillEndpoints(Set<Shop> shops, Set<Cash> cashes, Set<Scale> scales, Set<PricePrinter> pricePrinters, Set<PriceChecker> priceCheckers, Set<VirtualCash> virtualCashes) {
		Set<String> shopIds = new HashSet<>();

		for (Shop shop : shops) {
			shopIds.add(shop.getCode());
		}
		cashes.addAll(cashRepository.findByParentIdsWithOnlyParentId(shopIds));
		scales.addAll(scaleRepository.findByParentIdsWithOnlyParentId(shopIds));
		pricePrinters.addAll(pricePrinterRepository.findByParentIdsWithOnlyParentId(shopIds));
		priceCheckers.addAll(priceCheckerRepository.findByParentIdsWithOnlyParentId(shopIds));
		virtualCashes.addAll(virtualCashRepository.findByParentIdsWithOnlyParentId(shopIds));
	}

	/**
	 * Removes, in place, endpoints whose parent shop code is not in the allowed set; endpoints
	 * with no parent are kept. Removal goes through a separate set to avoid changing the set while
	 * iterating it.
	 */
	private static void filterByShopIds(Set<String> shopsIdsWithoutFilter, Set<? extends IEndpoint> objects) {
		Set<IEndpoint> delObjects = new HashSet<>();
		for (IEndpoint obj : objects) {
			if (obj.getParent() != null && !shopsIdsWithoutFilter.contains(obj.getParent().getCode())) {
				delObjects.add(obj);
			}
		}
		objects.removeAll(delObjects);
	}

	/**
	 * Collects the parent shop codes of endpoints whose parent is not in shopIds. The result is a
	 * new HashSet, so callers can merge further results into it with addAll.
	 */
	private static Set<String> getNewShopIds(Set<String> shopIds, Set<? extends IEndpoint> objects) {
		Set<String> newObjects = new HashSet<>();
		for (IEndpoint obj : objects) {
			if (obj.getParent() != null && !shopIds.contains(obj.getParent().getCode())) {
				newObjects.add(obj.getParent().getCode());
			}
		}
		return newObjects;
	}

	@Override
	public void startExchange(List<String> objectIds, Authentication principal, HttpServletRequest request) throws Exception {
		// Starts an exchange for each id in list order; an exception for one id stops the ids
		// after it.
		objectIds.forEach(id -> treeElementsManager.startExchange(id));
	}

	@Override
	public void loadSales(List<String> ids, Date dateStart, Date dateEnd, String user, Authentication principal, HttpServletRequest request) throws Exception {
		// Resolves the user first, so an unknown user aborts the request before any sales loading
		// starts.
		WebUser webUser = validateUser(user);
		treeElementsManager.loadSales(ids, dateStart, dateEnd, webUser);
	}

	@Override
	public void loadSalesFromMiddleServer(String middleId, Date dateStart, Date dateEnd, String user, String shopId, String cashId, Authentication principal, HttpServletRequest request) throws Exception {
		WebUser webUser = validateUser(user);
		treeElementsManager.loadSalesFromMiddle(middleId, dateStart, dateEnd, shopId, cashId, webUser);
	}

	/**
	 * Looks the user up among web users first. When none is found and Active Directory
	 * authentication is off, it throws IllegalArgumentException. When it is on, the directory
	 * result is returned without a null check.
	 */
	private WebUser validateUser(String username) {
		WebUser user = webUserRepository.findOne(username);
		if (user == null){
			if (!settings.getCurrent().isEnableActiveDirectoryAuth()) {
				log.warn(LOG_SUCH_USER_IS_NOT_FOUND, username);
				throw new IllegalArgumentException(SUCH_USER_IS_NOT_FOUND + username);
			} else {
				user = activeDirectoryUserRepository.findOne(username);
			}
		}
		return user;
	}

	@Override
	public void unloadDictionary(List<DirectoryWithUnloadingFullDto> body, List<String> ids, String username, Authentication principal, HttpServletRequest request) throws Exception {
		if (CollectionUtils.isEmpty(ids)) {
			String msg = "List of tree nodes for unload is empty";
			log.warn(msg);
			throw new IllegalArgumentException(msg);
		}
		List<String> elementIds = ids;
		List<UnloadTask> unloadTasks = new ArrayList<>();
		for (DirectoryWithUnloadingFullDto entry : body) {
			UnloadElement elem = unloadElementRepository.findOne(entry.getDictionary());
			if (elem != null) {
				UnloadTask task = new UnloadTask(elem, entry.getUnloading());
				unloadTasks.add(task);
			}
		}
		WebUser user = null;
		if (username != null) {
			user = webUserRepository.findOne(username);
			if (user == null && settings.getCurrent().isEnableActiveDirectoryAuth()) {
				user = activeDirectoryUserRepository.findOne(username);
			}
		}
		Assert.notNull(user, SUCH_USER_IS_NOT_FOUND + " " + username);
		treeElementsManager.unloadDictionary(elementIds, unloadTasks, user);
	}

	@Override
	public StatusUnloadingDictionaryForShopsChildObjectDto getDictionaryInfo(String treeObjectId, String parentId, Authentication principal, HttpServletRequest request) throws Exception {
		StatusUnloadingDictionaryForShopsChildObjectDto info = new StatusUnloadingDictionaryForShopsChildObjectDto();

		IServerObject treeObject = cashRepository.findOne(treeObjectId);
		IServerObject parentObject = shopRepository.findOne(parentId);

		if (treeObject == null) {
			treeObject = scaleRepository.findOne(treeObjectId);
		}
		if (treeObject == null) {
			treeObject = pricePrinterRepository.findOne(treeObjectId);
		}
		if (treeObject == null) {
			treeObject = priceCheckerRepository.findOne(treeObjectId);
		}
		if (treeObject == null) {
			treeObject = virtualCashRepository.findOne(treeObjectId);
		}
		if (treeObject == null) {
			treeObject = middleServerRepository.findOne(treeObjectId);
		}

		if (treeObject != null && parentObject != null) {
			info.setLastLoadingDate(cashInfoDictionaryRepository.getLastLoadStart(treeObject));
			info.setLastSyncDate(shopInfoRepository.getLastCompletedTasksDate(parentObject));

			if (cashInfoDictionaryRepository.getFinalStatus(treeObject) != null)
				info.setFinalStatus(FinalExchangeStatusDto.fromValue(cashInfoDictionaryRepository.getFinalStatus(treeObject).toString()));
		}
		return info;
	}

	@Override
	public StatusLoadingSalesDto getSalesInfo(String cashId, Authentication principal, HttpServletRequest request) throws Exception {
		StatusLoadingSalesDto info = new StatusLoadingSalesDto();
		IServerObject treeObject = cashRepository.findOne(cashId);
		if (treeObject != null) {
			info.setLastLoadingSale(cashInfoSaleRepository.getLastLoadStart(treeObject));
			info.setLastSales(saleInfoRepository.getLastDocumentDate(treeObject));
			if (cashInfoSaleRepository.getStatus(treeObject) != null)
				info.setStatus(ExchangeStatusDto.fromValue(cashInfoSaleRepository.getStatus(treeObject).toString()));
		}
		return info;
	}

	@Override
	public StatusUnloadingDictionaryForShopDto getDictionaryInfoShop(String objectId, Authentication principal, HttpServletRequest request) throws Exception {
		StatusUnloadingDictionaryForShopDto info = new StatusUnloadingDictionaryForShopDto();
		IServerObject treeObject = shopRepository.findOne(objectId);
		if (treeObject == null) {
			treeObject = middleServerRepository.findOne(objectId);
			if (treeObject != null && MeldeVexMode.HierarhyMode.MIDDLE == meldeVexModeExtendedRepository.getHierarhyMode()) {
				treeObject = new Shop();
				treeObject.setCode("All");
			}
		}
		if (treeObject == null)
			treeObject = categoryRepository.findOne(objectId);
		if (treeObject != null) {
			info.setLastSyncDictionary(shopInfoRepository.getLastCompletedTasksDate(treeObject));
			ShopStatus status = shopInfoRepository.getWorstStatus(treeObject);
			if (status != null) {
				info.setStatus(GenerationStatusDto.fromValue(status.getStatus().toString()));
				// When a worst status exists, its date overrides the last completed task date set
				// just above.
				info.setLastSyncDictionary(status.getDate());
				info.setTaskName(status.getTaskId().getTask());
			}
		}
		return info;
	}

	/**
	 * Turns request filters into repository filters; only three keys are accepted, and any other
	 * key throws (Russian message: unsupported filter parameter). "parentId" becomes a reference
	 * filter on the "parent" field, and "categoriesCount" becomes a size filter on "categories"
	 * whose operation is the enum constant with the given name. A null map raises
	 * NullPointerException.
	 */
	private Multimap<String, AbstractFilter> dtoFiltersToInnerFilters(Map<String, Object> filters) {
		FilterBuilder builder = new FilterBuilder();
		for (Map.Entry<String, Object> entry : filters.entrySet()) {
			switch (entry.getKey()) {
				case "parentId":
					Map<String, Object> params = (Map<String, Object>) entry.getValue();
					builder.add("parent", new ReferenceIdFilter().referenceIds((Collection<String>) params.get("values")));
					break;
				case "meldevexId":
					params = (Map<String, Object>) entry.getValue();
					// useRegex defaults to true: {"values":["a"]} is matched as a regex, while
					// {"values":["a"],"useRegex":"false"} is not.
					builder.add(entry.getKey(), new StringFilter().values((Collection<String>) params.get("values"))
							.useRegex(params.get("useRegex") == null || Boolean.parseBoolean(params.get("useRegex").toString())));
					break;
				case "categoriesCount":
					params = (Map<String, Object>) entry.getValue();
					CollectionSizeFilter filter = new CollectionSizeFilter();
					filter.setSize(Long.parseLong(params.get("size").toString()));
					filter.setCompareOperation(CollectionSizeFilter.CompareOperation.valueOf(params.get("compareOperation").toString()));
					builder.add("categories", filter);
					break;
				default:
					throw new IllegalArgumentException("Неподдерживаемый параметр фильтра");
			}
		}
		return builder.build();
	}

	@Override
	public List<ChartElementWithExchangeStatusDto> getGroupTreeObjectCountByFinalStatusUnloadDict(TreeObjectTypeDto typeObject, Authentication principal, HttpServletRequest request) throws Exception {
		List<ChartElementWithExchangeStatusDto> result = new ArrayList<>();
		FinalExchangeStatusDto[] exchangeStatusTypes = FinalExchangeStatusDto.values();
		for (FinalExchangeStatusDto element : exchangeStatusTypes){
			ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
			elementChart.setStatus(element.getValue());
			elementChart.setCount(0);
			result.add(elementChart);
		}
		ChartElementWithExchangeStatusDto elementChart = new ChartElementWithExchangeStatusDto();
		elementChart.setStatus(UNKNOWN);
		elementChart.setCount(0);
		result.add(elementChart);

		Set<String> ids = new HashSet<>();
		switch (typeObject) {
			case CASH_SST:
			case CASH:
			case CASH_HYBRID: ids.addAll(cashRepository.findIds(null)); break;
			case VIRTUALCASH: ids.addAll(virtualCashRepository.findIds(null)); break;
			case PRICECHECKER: ids.addAll(priceCheckerRepository.findIds(null)); break;
			case PRICEPRINTER: ids.addAll(pricePrinterRepository.findIds(null)); break;
			case SCALE: ids.addAll(scaleRepository.findIds(null)); break;
			case MIDDLESERVER: ids.addAll(middleServerRepository.findIds(null)); break;
			default: // do nothing
		}
		if (CollectionUtils.isEmpty(ids)) {
			return result;
		}

		Map<String, FinalExchangeStatus> dictLastUploadStatuses = cashInfoDictionaryRepository.getFinalStatuses(ids);
		for (ChartElementWithExchangeStatusDto elementListResult : result){
			// Each bucket scans every status, so the cost grows with buckets times objects. A
			// non-null status is matched by comparing its enum name with the bucket's DTO value.
			for (Entry<String, FinalExchangeStatus> entry : dictLastUploadStatuses.entrySet()){
				if (elementListResult.getStatus().equals(UNKNOWN)){
					if (entry.getValue() == null){
						elementListResult.setCount(elementListResult.getCount()+1);
					}
				} else {
					if (entry.getValue() != null && entry.getValue().name().equals(elementListResult.getStatus())) {
						elementListResult.setCount(elementListResult.getCount() + 1);
					}
				}
			}
		}
		return result;
	}

	@Override
	public void unloadSalesByDates(Date from, Date to, List<String> shopIds, List<String> cashIds, Authentication principal, HttpServletRequest request) throws Exception {
		// Rejects a null or reversed interval before any unloading starts.
		checkDateInterval(from, to);
		salesUnloader.unloadToBackOfficeByShiftDates(shopIds, cashIds, from, to);
	}

	@Override
	public void unloadSalesByShifts(List<Integer> shiftNums, String cashId, String shopId, Authentication principal, HttpServletRequest request) throws Exception {
		// The cash must exist; its shifts listed in shiftNums are unloaded in CLOSED shift mode.
		Cash cash = cashRepository.findOne(cashId);
		if (cash==null) {
			throw new IllegalArgumentException(String.format("Cash with id = %s not found", cashId));
		}
		salesUnloader.unloadToBackOffice(cash, shopId, shiftNums, SalesShiftMode.CLOSED, true);
	}

	/**
	 * Both dates are required and "from" must not be after "to"; equal dates pass.
	 */
	private static void checkDateInterval(Date from, Date to) {
		if (from == null || to == null)
			throw new IllegalArgumentException("dates for date interval con't be null");
		if (from.after(to))
			throw new IllegalArgumentException("date 'from' can't be after date 'to'");
	}

	@Override
	public List<TreeObjectDto> findUsed(String field, String value, Authentication principal, HttpServletRequest request) throws Exception {
		getAllRights();
		if ("categories".equals(field)) {
			return findByCategory(value);
		} else if ("tagIds".equals(field)) {
			return findByTag(value);
		}
		return Collections.emptyList();
	}

	/**
	 * Searches cashes, virtual cashes, scales, price checkers, price printers and middle servers
	 * that reference the category; shops and categories are not searched. Results are grouped by
	 * type in that order.
	 */
	public List<TreeObjectDto> findByCategory(String categoryId) {
		List<TreeObjectDto> result = new ArrayList<>();
		result.addAll(cashRepository.findByCategoryIdWithoutRefs(categoryId).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(virtualCashRepository.findByCategoryIdWithoutRefs(categoryId).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(scaleRepository.findByCategoryIdWithoutRefs(categoryId).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(priceCheckerRepository.findByCategoryIdWithoutRefs(categoryId).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(pricePrinterRepository.findByCategoryIdWithoutRefs(categoryId).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(middleServerRepository.findByCategoryIdWithoutRefs(categoryId).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		return result;
	}

	/**
	 * The parameter is a tag id in ObjectId hex form; a malformed string makes the ObjectId
	 * constructor throw IllegalArgumentException before any query runs.
	 */
	public List<TreeObjectDto> findByTag(String categoryId) {
		final ObjectId id = new ObjectId(categoryId);
		List<TreeObjectDto> result = new ArrayList<>();
		result.addAll(cashRepository.findByTagIdWithoutRefs(id).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(virtualCashRepository.findByTagIdWithoutRefs(id).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(scaleRepository.findByTagIdWithoutRefs(id).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(priceCheckerRepository.findByTagIdWithoutRefs(id).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(pricePrinterRepository.findByTagIdWithoutRefs(id).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		result.addAll(middleServerRepository.findByTagIdWithoutRefs(id).stream().map(TreeObjectsImpl::toTreeObject).collect(Collectors.toList()));
		return result;
	}

	/**
	 * Replaces the access control rule list of the current thread's web user with an empty list
	 * and stores the user back; a thread without a user raises NullPointerException.
	 */
	protected void getAllRights() {
		final WebUser currentUser = RestAuth.getThreadWebUser();
		currentUser.setRulesAccessControl(Collections.emptyList());
		RestAuth.setThreadWebUser(currentUser);
	}

	@Override
	public SimpleBooleanDto updatePuppetConfig(String cashId, TreeObjectTypeDto objectType, Authentication principal, HttpServletRequest request) throws Exception {
		PagingAndSortingRepository repository = getRepositoryByObjectType(objectType);
		return new SimpleBooleanDto().value(updateConfig(repository, cashId, objectType));
	}

	@Override
	public void groupUpdatePuppetConfig(List<String> cashIds, TreeObjectTypeDto objectType, Authentication principal, HttpServletRequest request) throws Exception {
		PagingAndSortingRepository repository = getRepositoryByObjectType(objectType);
		groupUpdateConfig(repository, cashIds, objectType);
	}

	@Override
	public FindUnloadElementResultDto checkHasUnloadElements(String unloadableId, String dictClassName,
			Authentication principal, HttpServletRequest request) throws Exception {
		List<String> unloaders = dictionaryUtils.findDictionariesByAifObjects(Arrays.asList(dictClassName));
		if (CollectionUtils.isEmpty(unloaders))
			return FindUnloadElementResultDto.NOT_FOUND_DICTIONARY;
		Unloadable unloadable = getUnloadableById(unloadableId);

		if (unloadable == null) {
			throw new IllegalArgumentException("Not found unloadable object with id = " + unloadableId);
		}
		List<UnloadElement> unloadElements = unloadElementRepository.findByUnloaders(unloaders);
		if (CollectionUtils.isEmpty(unloadElements)) {
			return FindUnloadElementResultDto.NOT_FOUND_UNLOAD_ELEMENT;
		}
		unloadElements = UnloadElementUtils.filterUnloadElementsByType(unloadElements, 
				UnloadElementUtils.getUnloadElementTypeByUnloadable(unloadable));
		if (CollectionUtils.isEmpty(unloadElements)) {
			return FindUnloadElementResultDto.NOT_FOUND_FOR_TYPE;
		}
		if (StringUtils.isNotEmpty(unloadable.getClusterId())) {
			Cluster cluster = clusterRepository.findOne(unloadable.getClusterId());
			if (cluster != null) {
				unloadElements = UnloadElementUtils.filterUnloadElementsByClustedUnloadElements(unloadElements, cluster.getUnloadElements());
				if (CollectionUtils.isEmpty(unloadElements)) {
					return FindUnloadElementResultDto.NOT_FOUND_FOR_CLUSTER;
				}
			}
		}
		MeldeVexMode.HierarhyMode hierarhyMode = meldeVexModeExtendedRepository.getHierarhyMode();
		unloadElements = UnloadElementUtils.filterUnloadElementsByHierarhyMode(unloadElements, hierarhyMode);
		if (CollectionUtils.isEmpty(unloadElements)) {
			return FindUnloadElementResultDto.NOT_FOUND_FOR_ROAD;
		}
		return FindUnloadElementResultDto.OK;
	}

	@Override
	public List<DictGenerateDto> generateByDictionaryClasses(String unloadableId, OwnerDto owner, List<String> body, List<String> endPointIds, List<String> tagIds, Authentication principal, HttpServletRequest request) throws Exception {
		List<DictGenerateDto> result = new ArrayList<>();
		List<String> unloaders = dictionaryUtils.findDictionariesByAifObjects(body);
		List<UnloadElement> unloadElements = statusService.filteredUnloadElements(unloadableId, unloaders)
				.stream()
				.filter(ue -> owner != OwnerDto.EVENT || ue.isLaunchEvent())
				.collect(Collectors.toList());
		while (!unloaders.isEmpty()) {
			UnloadElement unloadElement = UnloadElementUtils.findUnloadElementByDictionaryClasses(unloaders, unloadElements);
			if (unloadElement == null || unloadElement.getUnloaders().isEmpty()) {
				break;
			}
			for (String unloader : unloadElement.getUnloaders()) {
				if (unloaders.contains(unloader)) {
					// This removes items from the unloader list in place, so that list must be
					// mutable.
					unloaders.remove(unloader);
				}
			}
			// With explicit endpoints, generation runs through the dictionary handler for those
			// endpoints with the given tags; otherwise the tree elements manager generates for the
			// whole object. In both cases the owner is resolved by the enum constant name equal to
			// the DTO value.
			if (CollectionUtils.isNotEmpty(endPointIds)) {
				List<Tag> tags = tagRepository.findFullByIds(tagIds);
				List<Exchangeable> exchangeables = treeElementsManager.getExchangeablesByIds(endPointIds);
				Unloadable shop = shopRepository.findOne(unloadableId);
				dictionaryHandler.unload(shop, 1, exchangeables, Owner.valueOf(owner.getValue()), new UnloadTask(unloadElement, false, tags)).forEach(dictGenerate -> {
					result.add(mapper.map(dictGenerate, DictGenerateDto.class));
				});
			} else {
				treeElementsManager.generateDictForShop(unloadableId, new UnloadTask(unloadElement, false), Owner.valueOf(owner.getValue())).forEach(dictGenerate -> {
					result.add(mapper.map(dictGenerate, DictGenerateDto.class));
				});
			}
		}
		return result;
	}

	/**
	 * Creates a new fixed pool for each call, sized from the current settings, and submits one
	 * update per endpoint. shutdown lets queued tasks finish without waiting, so the method
	 * returns while they still run.
	 */
	private void groupUpdateConfig(PagingAndSortingRepository repository, List<String> endPointIds, TreeObjectTypeDto treeObjectType) throws InterruptedException {
		ExecutorService threadPoolExecutor =
				Executors.newFixedThreadPool(settings.getCurrent().getUpdateConfigPoolSize());
		endPointIds.forEach(endPointId -> threadPoolExecutor.submit(()-> updateConfig(repository, endPointId, treeObjectType)));
		threadPoolExecutor.shutdown();
	}

	/**
	 * A lookup miss, a missing IP or a failed call all yield false; exceptions thrown while
	 * sending are caught, logged and turned into false. The outcome is written as an UPDATE_CONFIG
	 * event for the endpoint.
	 */
	private boolean updateConfig(PagingAndSortingRepository repository, String endPointId, TreeObjectTypeDto treeObjectType){

		final IEndpoint endPoint = (IEndpoint) repository.findOne(endPointId);

		boolean isSuccess;
		try {
			final String command = Objects.equals(treeObjectType, TreeObjectTypeDto.MIDDLESERVER) ? UPDATE_CONFIG_COMMAND_MCS : UPDATE_CONFIG_COMMAND;
			isSuccess = sendCommandToEndpoing(endPoint, command, true);
		} catch (Exception e) {
			isSuccess = false;
			log.error("catched exception:", e);
		}
		final String message;
		if (isSuccess) {
			message = String.format(COMMON_LOG_TEMPLATE, SUCCESS_UPDATE_CONFIG);
		} else {
			message = String.format(COMMON_LOG_TEMPLATE, UPDATE_CONFIG_REQUEST_ERROR);
		}
		logEvent(endPointId, isSuccess, "UPDATE_CONFIG", message);
		return isSuccess;
	}

	/**
	 * Succeeds only when the endpoint has an IP and the result exists with an empty error output.
	 * A null endpoint or an empty IP throws IllegalArgumentException, which both callers catch.
	 */
	private boolean sendCommandToEndpoing(IEndpoint endPoint, String command, boolean useAsyncThread){
		if(endPoint != null && !StringUtils.isEmpty(endPoint.getIp())) {
			final ExecuteResult executeResult = cashCommunication.execute(endPoint, command, useAsyncThread);
			return executeResult != null && StringUtils.isEmpty(executeResult.getErr());
		}
		throw new IllegalArgumentException("Endpoint not found or empty ip");
	}

	/**
	 * Puts the object code and command type into the MDC only for these log calls, and removes
	 * them in finally so pooled threads do not carry them into later log lines. The "db" logger
	 * gets the message without arguments, so the id reaches it only through the "code" key.
	 */
	private static void logEvent(String objectId, boolean isSuccess, String command, String message) {
		MDC.put("code", objectId);
		MDC.put("type", command);
		try {
			if (isSuccess) {
				dbLogger.debug(message);
				log.debug(message, objectId);
			} else {
				dbLogger.error(message);
				log.error(message, objectId);
			}
		} finally {
			MDC.remove("code");
			MDC.remove("type");
		}
	}

	@Override
	public void revokePuppetCertificate(String treeObjectId, Authentication principal, HttpServletRequest request) throws Exception {
		// переводим id объекта в нижний регистр
		treeObjectId = treeObjectId.toLowerCase();
		log.info("Отзыв puppet-сертификата для {}", treeObjectId);
		puppetClient.getApi().revoke(treeObjectId).execute();
		log.info("Удаление puppet-сертификата для {}", treeObjectId);
		puppetClient.getApi().delete(treeObjectId).execute();
	}

	@Override
	public PuppetCertificateStatusDto getCertificateById(String treeObjectId, Authentication principal, HttpServletRequest request) throws Exception {
		log.debug("Recieve request for getting certificate for object with id = {}", treeObjectId);
		Response<ResponseBody> response = puppetClient.getApi().getCertificateById(treeObjectId.toLowerCase()).execute();
		ResponseBody body = response.body();
		PuppetCertificateStatusDto puppetCertificateStatusDto = null;
		if (body != null) {
			final String result = body.string();
			log.debug("Receive responce for getting status of  puppet certificate for id {}. Status is {}", treeObjectId, result);
			puppetCertificateStatusDto = PuppetCertificateStatusDto.fromValue(result);
		}
		return puppetCertificateStatusDto == null ? PuppetCertificateStatusDto.UNKNOWN_STATUS: puppetCertificateStatusDto;
	}

	@Override
	public SimpleBooleanDto removeSslCertificateFromClient(String treeObjectId, Authentication principal, HttpServletRequest request) throws Exception {
		boolean isSuccess = false;
		IEndpoint endPoint = cashRepository.findOne(treeObjectId);
		if (endPoint== null){
			endPoint = middleServerRepository.findOne(treeObjectId);
		}
		if (endPoint== null){
			endPoint = virtualCashRepository.findOne(treeObjectId);
		}

		try {
			if (endPoint != null) {
				isSuccess = sendCommandToEndpoing(endPoint, REMOVE_SSL_CERTIFICATE_COMMAND, false);
			}
		} catch (Exception e) {
			log.error("Error while sending remove ssl certificate command for id {}", treeObjectId);
		}

		final String message;
		if (isSuccess) {
			message = String.format(COMMON_LOG_TEMPLATE, SUCCESS_DELETE_SSL_CERTIFICATE);
		} else {
			message = String.format(COMMON_LOG_TEMPLATE, DELETE_SSL_CERTIFICATE_ERROR);
		}
		logEvent(treeObjectId, isSuccess, "DELETE_SSL_CERTIFICATE", message);

		SimpleBooleanDto simpleBooleanDto = new SimpleBooleanDto();
		simpleBooleanDto.setValue(isSuccess);
		return simpleBooleanDto;
	}

	@Override
	public SimpleLongDto getChildCount(FilteredRequestDto body, Authentication principal, HttpServletRequest request) throws Exception {
		Multimap<String, AbstractFilter> filters = dtoFiltersToInnerFilters(body.getFilter());
		return new SimpleLongDto().value(
				(long) cashRepository.count(filters)
						+ pricePrinterRepository.count(filters)
						+ priceCheckerRepository.count(filters)
						+ virtualCashRepository.count(filters)
						+ scaleRepository.count(filters)
		);
	}

	@Override
	public List<TreeObjectDto> fetchChildrenFromBackEnd(
			FilteredRequestDto body,
			TreeObjectTypeDto parentType,
			String parentId,
			Authentication principal,
			HttpServletRequest request)
			throws Exception {
		InnerTreeObjectFilter treeFilter = fillIternalFieldFilter(body);

		Set<Shop> shops = new HashSet<>();
		Set<Cash> cashes = new HashSet<>();
		Set<VirtualCash> virtualCashes = new HashSet<>();
		Set<PriceChecker> priceCheckers = new HashSet<>();
		Set<PricePrinter> pricePrinters = new HashSet<>();
		Set<Scale> scales = new HashSet<>();

		List<TreeObjectDto> result = new ArrayList<>();
		if (parentType == null && StringUtils.isEmpty(parentId)) {
			shops.addAll(findWithFilterUseCriteriaBuilder(shopRepository, null, parentId, treeFilter));
			// With a null parent id this adds nothing. With an empty but non-null id, endpoints
			// matching the name filter are loaded and their parent shops are added too.
			Set<String> newShopIds = getParentShopIds(null, parentId, treeFilter, shops, cashes, priceCheckers, pricePrinters, scales, virtualCashes);
			shops.addAll(shopRepository.findShortByIds(newShopIds));
			for (Shop shop : shops) {
				result.add(toTreeObject(shop));
			}
		} else if (parentType == TreeObjectTypeDto.SHOP) {
			// The name filter is not applied at this level: buildCriteria uses it only when the
			// parent type is null, so only parent and cluster restrict the children.
			cashes.addAll(findWithFilterUseCriteriaBuilder(cashRepository, parentType, parentId, treeFilter));
			virtualCashes.addAll(findWithFilterUseCriteriaBuilder(virtualCashRepository, parentType, parentId, treeFilter));
			scales.addAll(findWithFilterUseCriteriaBuilder(scaleRepository, parentType, parentId, treeFilter));
			pricePrinters.addAll(findWithFilterUseCriteriaBuilder(pricePrinterRepository, parentType, parentId, treeFilter));
			priceCheckers.addAll(findWithFilterUseCriteriaBuilder(priceCheckerRepository, parentType, parentId, treeFilter));
			for (Cash cash : cashes) {
				result.add(toTreeObject(cash));
			}
			for (PriceChecker priceChecker : priceCheckers) {
				result.add(toTreeObject(priceChecker));
			}
			for (PricePrinter picePrinter : pricePrinters) {
				result.add(toTreeObject(picePrinter));
			}
			for (Scale scale : scales) {
				result.add(toTreeObject(scale));
			}
			for (VirtualCash virtualCash : virtualCashes) {
				result.add(toTreeObject(virtualCash));
			}
		}

		return result;
	}

	/**
	 * When parentId is non-null, loads the endpoints of all five types matching the criteria into
	 * the given sets and returns the codes of their parent shops that are missing from the shop
	 * set. When it is null, the endpoint sets stay as passed.
	 */
	private Set<String> getParentShopIds(TreeObjectTypeDto parentType, String parentId, InnerTreeObjectFilter treeFilter, Set<Shop> shops, Set<Cash> cashes,
	                                     Set<PriceChecker> priceCheckers, Set<PricePrinter> pricePrinters, Set<Scale> scales, Set<VirtualCash> virtualCashes) {
		Set<String> shopIds = new HashSet<>();
		if (parentId != null) {
			virtualCashes.addAll(findWithFilterUseCriteriaBuilder(virtualCashRepository, parentType, parentId, treeFilter));
			cashes.addAll(findWithFilterUseCriteriaBuilder(cashRepository, parentType, parentId, treeFilter));
			scales.addAll(findWithFilterUseCriteriaBuilder(scaleRepository, parentType, parentId, treeFilter));
			pricePrinters.addAll(findWithFilterUseCriteriaBuilder(pricePrinterRepository, parentType, parentId, treeFilter));
			priceCheckers.addAll(findWithFilterUseCriteriaBuilder(priceCheckerRepository, parentType, parentId, treeFilter));

			for (Shop shop : shops) {
				shopIds.add(shop.getCode());
			}
		}

		Set<String> newShopIds = getNewShopIds(shopIds, cashes);
		newShopIds.addAll(getNewShopIds(shopIds, virtualCashes));
		newShopIds.addAll(getNewShopIds(shopIds, scales));
		newShopIds.addAll(getNewShopIds(shopIds, pricePrinters));
		newShopIds.addAll(getNewShopIds(shopIds, priceCheckers));
		return newShopIds;
	}

	/**
	 * Counts with the same criteria that findWithFilterUseCriteriaBuilder uses for its query.
	 */
	private int countUseCriteriaBuilder(TreeObjectRepositoryCustom repository, TreeObjectTypeDto parentType, String parentId, InnerTreeObjectFilter treeFilter) {
		Criteria fc = buildCriteria(repository, treeFilter.getFilterName(), parentType, parentId, treeFilter.getClusterId());
		return repository.count(fc.getCriteriaObject());
	}

	private List findWithFilterUseCriteriaBuilder(TreeObjectRepositoryCustom repository, TreeObjectTypeDto parentType, String parentId, InnerTreeObjectFilter treeFilter) {
			Criteria fc = buildCriteria(repository, treeFilter.getFilterName(), parentType, parentId, treeFilter.getClusterId());
			return repository.find(fc.getCriteriaObject());
	}

	/**
	 * The name filter is OR-ed across displayCode, title and _id, and only for root queries.
	 * Cluster and parent narrow the result, and parent is matched on the "parent.$id" reference
	 * field. For shop queries, ids ending in "All" are excluded by a negated regex. Criteria for
	 * every repository are built through the shop repository's builder.
	 */
	private Criteria buildCriteria(TreeObjectRepositoryCustom repository, StringFilter filterName, TreeObjectTypeDto parentType, String parentId, String clusterId) {
		Criteria fc = new Criteria();
		if (parentType == null && filterName != null && CollectionUtils.isNotEmpty(filterName.getValues())) {
			Criteria criteriaDisplayCode = shopRepository.buildCriteriaByFilter("displayCode", filterName);
			Criteria criteriaTitle = shopRepository.buildCriteriaByFilter("title", filterName);
			Criteria criteriaId = shopRepository.buildCriteriaByFilter("_id", filterName);
			fc.orOperator(criteriaDisplayCode, criteriaTitle, criteriaId);
		}
		if (StringUtils.isNotEmpty(clusterId)) {
			fc.and("clusterId").in(clusterId);
		}
		if (StringUtils.isNotEmpty(parentId)) {
			fc.and("parent.$id").in(parentId);
		}
		if (repository instanceof ShopRepository) {
			fc.andOperator(shopRepository.buildCriteriaByFilter("_id", new StringFilter().addValuesItem(".*All$").exclude(true).useRegex(true)));
		}
		return fc;
	}

	@Override
	public SimpleBooleanDto hasChildren(TreeObjectTypeDto parentType, String parentId, Authentication principal, HttpServletRequest request) throws Exception {
		if (parentType == TreeObjectTypeDto.SHOP) {
			for (TreeObjectRepositoryCustom repository : Arrays.asList(
					virtualCashRepository,
					cashRepository,
					scaleRepository,
					pricePrinterRepository,
					priceCheckerRepository)){
				if (countUseCriteriaBuilder(repository, parentType, parentId, new InnerTreeObjectFilter()) > 0){
					return new SimpleBooleanDto().value(true);
				}
			}
		} else if (parentType == TreeObjectTypeDto.MIDDLESERVER || parentType == TreeObjectTypeDto.CATEGORY) {
			return new SimpleBooleanDto().value(true);
		}
		return new SimpleBooleanDto().value(false);
	}

	@Override
	public List<TreeObjectDto> findVirtualCashesAndTheirParents(Authentication principal, HttpServletRequest request) throws Exception {
		List<VirtualCash> virtualCashes = virtualCashRepository.findAll();
		List<TreeObjectDto> result = new ArrayList<>();
		Set<String> parentIds = new HashSet<>();
		for (VirtualCash virtualCash : virtualCashes) {
			if (virtualCash.getParent() != null) {
				parentIds.add(virtualCash.getParent().getCode());
			}
			result.add(toTreeObject(virtualCash));
		}
		List<Shop> shops = shopRepository.findByIds(parentIds, ObjectConverterType.SHORT);
		for (Shop shop : shops) {
			result.add(toTreeObject(shop));
		}
		return result;
	}

	@Override
	public SimpleLongDto getEndpointsCountWithCategory(String categoryId, Authentication principal, HttpServletRequest request) throws Exception {
		return new SimpleLongDto().value(treeElementsInformation.getEndpointsCountWithCategory(categoryId));
	}

	/**
	 * Only cash types, virtual cashes and middle servers can receive puppet commands; any other
	 * type throws IllegalArgumentException.
	 */
	private PagingAndSortingRepository getRepositoryByObjectType(TreeObjectTypeDto objectType) {
		PagingAndSortingRepository repository;
		switch (objectType){
			case CASH:
			case CASH_SST:
			case CASH_HYBRID:
				repository = cashRepository;
				break;
			case VIRTUALCASH:
				repository = virtualCashRepository;
				break;
			case MIDDLESERVER:
				repository = middleServerRepository;
				break;
			default:
				throw new IllegalArgumentException("Find unknown object type for update puppet configuration");
		}
		return repository;
	}

	@Override
	public void putToQueueRemoveSslTask(List<String> body, Authentication principal, HttpServletRequest request) throws Exception {
		final ForwardMessage forwardMessage = new ForwardMessage();
		forwardMessage.setEndpointIds(body);
		forwardMessage.setType(TypeMessage.DELETE_PUPPET_CERTS);
		forwardMessage.setSize(0L);
		forwardMessage.setProperties(new HashMap<>());
		forwardMessage.setSendDate(new Date());
		forwardMessage.setBody(new byte[]{});
		forwardMessageRepository.save(forwardMessage);
	}

	@Override
	public SimpleMapDto revokePuppetCertificates(List<String> body, Authentication principal, HttpServletRequest request) throws Exception {
		try {
			final Response<Map<String, String>> response = puppetClient.getApi().clean(body).execute();
			if(response.isSuccessful()) {
				return toMapDto(response.body());
			}
			return toErrorMap(body, "Error\n Response code is " + response.code());
		} catch (HttpClientErrorException e) {
			log.debug("", e);
			return toErrorMap(body, "Error\n " + e.getMessage());
		} catch (Exception e) {
			log.error("", e);
			return toErrorMap(body, "Server error\n " + e.getMessage() + "\n See meldevex logs");
		}
	}

	/**
	 * Copies the given map into a new HashMap inside the DTO; a null map raises
	 * NullPointerException.
	 */
	private final static SimpleMapDto toMapDto(Map<String, String> map) {
		final SimpleMapDto result = new SimpleMapDto();
		result.setValue(new HashMap<>());
		result.getValue().putAll(map);
		return result;
	}

	/**
	 * Maps each id to the same description. Collectors.toMap throws IllegalStateException when the
	 * list has a duplicate id.
	 */
	private final static SimpleMapDto toErrorMap(List<String> body, String description) {
		return toMapDto(body.parallelStream().collect(Collectors.toMap(s-> s, s-> description)));
	}
}
