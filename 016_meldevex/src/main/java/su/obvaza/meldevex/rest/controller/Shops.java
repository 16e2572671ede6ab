/*
 * Exposes REST endpoints under /shops for listing, reading, creating, updating and deleting shops,
 * plus label maintenance and state queries. Each shop outside the per-cluster "All" pseudo-shop is
 * kept linked to one system shop label, which belongs to the per-cluster group named SHOP_GROUP.
 * Create, update and bulk-update paths all go through updateShopLabel or createShopLabel, which in
 * turn create that group on demand. Create and update also resolve the shop's config tags group
 * against the stored ones before saving.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.ui.ModelMap;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.SettingsHolder;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ConfigTagsGroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.FilterBuilder;
import su.obvaza.meldevex.core.cashregistry.repository.GroupRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PuppetReportStatusInfoRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopGroupLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopLabelRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.rest.RestConverter;
import su.obvaza.meldevex.rest.domain.ShopInfo;
import su.obvaza.meldevex.rest.domain.ShopState;
import su.obvaza.meldevex.rest.util.BeanFormatter;
import su.obvaza.meldevex.rest.util.BeanFormatterException;
import su.obvaza.meldevex.rest.util.ShopFormatter;

@RestController
@RequestMapping(value = "/shops")
public class Shops {

	static final private Logger           log                                = LoggerFactory
	        .getLogger(Shops.class);

	static private final String NOT_FOUND_SHOP_WITH_SHOP_CODE = "not found shop with shopCode = ";
	static private final String NOT_FOUND = " not found";

	// Name of the system shop group label.
	private static final String SYSTEM_SHOPGROUP_LABEL = "SHOP_GROUP";

	@Autowired
	private RestConverter restConverter;

	@Autowired
	@Qualifier("shopRepositoryService")
	private ShopRepository shopRepository;
	
	@Autowired
	@Qualifier("groupRepositoryService")
	private GroupRepository groupRepository;
	
	@Autowired
	@Qualifier("middleServerRepositoryService")
	private MiddleServerRepository middleServerRepository;

	@Autowired
	private ShopInfoRepository shopInfoRepository;

	@Autowired
	private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;
	
	@Autowired
    @Qualifier("shopGroupLabelRepositoryService")
    private ShopGroupLabelRepository shopGroupLabelRepository;
	
	@Autowired
    @Qualifier("shopLabelRepositoryService")
    private ShopLabelRepository shopLabelRepository;
	
	@Autowired
    private SettingsHolder settingsHolder;
	
	@Autowired
	@Qualifier("configTagsGroupRepositoryService")
	private ConfigTagsGroupRepository configTagsGroupRepository;
	
	@Autowired
	@Qualifier("cashRepositoryService")
	private CashRepository cashRepository;
	
	@Autowired
	@Qualifier("virtualCashRepositoryService")
	private VirtualCashRepository virtualCashRepository;
	
	@Autowired
	private PuppetReportStatusInfoRepository puppetReportStatusRepository;
	
    /**
     * Finds the SHOP_GROUP group label of the given cluster, creating and saving it on first use,
     * so callers always get a persisted group to attach a system label to; a null clusterId is
     * passed straight to the lookup and stored as is.
     */
    private ShopGroupLabel checkAndCreateSystemShopGroupLabel(String clusterId) {
    	ShopGroupLabel groupLabel = shopGroupLabelRepository.findByNameAndClusterId(SYSTEM_SHOPGROUP_LABEL, clusterId);
    	if (groupLabel == null) {
    		groupLabel = new ShopGroupLabel();
    		groupLabel.setName(SYSTEM_SHOPGROUP_LABEL);
        	groupLabel.setClusterId(clusterId);
        	groupLabel = shopGroupLabelRepository.save(groupLabel);
    	}
    	return groupLabel;
    }

	/**
	 * Null-safe: a label without a group is never treated as a system label.
	 */
	private static boolean isSystemShopGroupLabel(ShopGroupLabel group) {
		return group != null && SYSTEM_SHOPGROUP_LABEL.equals(group.getName());
	}

    /**
	 * Метод создает/обновляет shopLabel принадлежащую системной группе SYSTEM_SHOPGROUP_LABEL
	 * @param shop  Магазин для которого создаем/обновляем shopLabel
	 * @param withValidation надо ли проверять, используется ли системная shopLabel только этим магазином
	 */
	private boolean updateShopLabel(Shop shop, boolean withValidation) {
		// Системная ShopLabel входит в системную ShopGroup "SHOP_GROUP" своего кластера

		boolean shopUpdated = false;
		// Set once a system label is kept (renamed or unchanged); if it stays false, a fresh
		// system label is created at the end of the else branch.
		boolean shopLabelFounded = false;
		
		// Для магазина All не создаем/обновляем системную ShopLabel (ее собственно нет)
		if ((StringUtils.defaultString(shop.getClusterId()) + "All").equals(shop.getCode())) {
			// Проверим по наличию у данного магазина системной лейбл и удалим если он существует
			Iterator<ShopLabel> shopLabelIter = new ArrayList<ShopLabel>(shop.getShopLabels()).iterator();
	        while(shopLabelIter.hasNext()) {
	            ShopLabel shopLabel = shopLabelIter.next();
	            if (isSystemShopGroupLabel(shopLabel.getShopGroupLabel())) {
    				shop.getShopLabels().remove(shopLabel);
					if (withValidation) {
						// When this shop is the label's only user, the label document itself is
						// deleted; otherwise, or without validation, only the shop's reference is
						// dropped.
						if (validateShopLabel(shopLabel))	// удаляем ссылку и лейбл иначе только ссылку.
							shopLabelRepository.delete(shopLabel.getCode());
					}
					shopUpdated = true;
	            }
	        }
		} else {
	        // Only the first system label found is handled, because of the break below; any
	        // further system labels on the shop are left untouched.
	        if (shop.getShopLabels() != null) {
	            Iterator<ShopLabel> shopLabelIter = new ArrayList<ShopLabel>(shop.getShopLabels()).iterator();
	            while(shopLabelIter.hasNext()) {
	                ShopLabel shopLabel = shopLabelIter.next();
	                if (isSystemShopGroupLabel(shopLabel.getShopGroupLabel())) {
	                	// With validation, a system label shared by other shops is detached from
	                	// this shop, and since shopLabelFounded stays false a new private one is
	                	// created below.
	                	if ((withValidation) && (!validateShopLabel(shopLabel))) {
	        				shop.getShopLabels().remove(shopLabel);
	        				shopUpdated = true;
	                	} else {
							String newShopLabelName = getNameSystemShopLabel(shop);
	    					// A rename is saved straight to the label repository and does not set
	    					// shopUpdated, since the shop's own label list is unchanged.
	    					if (!StringUtils.equals(newShopLabelName, shopLabel.getName())) {
	                            shopLabel.setName(newShopLabelName);
	                            shopLabelRepository.save(shopLabel);
	    					}
		                    shopLabelFounded = true;
	                	}
	                	break;
	                }
	            }
	        }
	
	        if (!shopLabelFounded) {
	        	createShopLabel(shop);
	        	shopUpdated = true;
	        }
		}
		
		// True only when the shop's label list changed, which tells callers the shop document must
		// be saved again.
		return shopUpdated;
	}
	
	/**
	 * Saves the new label before attaching it, so the shop refers to a label that already has its
	 * code; the shop itself is not saved here.
	 */
	private void createShopLabel(Shop shop) {
    	ShopGroupLabel groupLabel = checkAndCreateSystemShopGroupLabel(shop.getClusterId());
    	ShopLabel shopLabel = new ShopLabel();
    	shopLabel.setName(getNameSystemShopLabel(shop));
    	shopLabel.setShopGroupLabel(groupLabel);
    	shopLabel = shopLabelRepository.save(shopLabel);
    	shop.getShopLabels().add(shopLabel);
	}
	
	private String getNameSystemShopLabel(Shop shop){
        
	    // The label name comes from the current SYSTEM_SHOP_LABEL_NAME_FORMAT setting applied to
	    // the shop's fields.
	    BeanFormatter<Shop> format = new ShopFormatter(settingsHolder.getCurrent().getSystemShopLabelNameFormat());
	    String systemShopLabelName;
        try {
            systemShopLabelName = format.format(shop);
        } catch (BeanFormatterException e) {
            log.warn("Can not handle value of property SYSTEM_SHOP_LABEL_NAME_FORMAT", e);
            // Falls back to the display code when the format cannot be applied, so a bad setting
            // never blocks saving a shop.
            systemShopLabelName = shop.getDisplayCode(); 
        }
	    
	    return systemShopLabelName;
	}
	
	private boolean validateShopLabel(ShopLabel shopLabel){
		// True when exactly one shop refers to this label, meaning the label is owned by the shop
		// being processed; the label code must be a valid ObjectId string or the constructor
		// throws.
		return shopRepository.getCountShopsByShopLabelId(new ObjectId(shopLabel.getCode())) == 1;
	}
	
	public void updateAllShopLabels(boolean withValidation){
	    // Skipped entirely when the hierarchy mode is MIDDLE; otherwise every shop is visited and
	    // saved only when its label list changed.
	    if (meldeVexModeExtendedRepository.getHierarhyMode() != MeldeVexMode.HierarhyMode.MIDDLE) {
    		log.debug("begin create/update default labels");
    		for (Shop shop : shopRepository.findAll()) {
    			log.trace("create/update default label for shop - {}", shop);
    			if (updateShopLabel(shop, withValidation)) {
    				shopRepository.save(shop);
    			}
    		}
	    }
	    else
	        log.debug("skip create/update default labels for midlle");
	}

	@GetMapping(value = "/updateAllShopLabels")
	public boolean updateAll() {
		// Runs with validation, so system labels shared between shops are split into one label per
		// shop.
		updateAllShopLabels(true);
		return true;
	}

	/**
	 * Обрабатывает запросы на получение количества магазинов
	 * 
	 * @return количество магазинов
	 */
	@GetMapping("/count")
	public Long countShops() {

		return shopRepository.count();
	}

	/**
	 * Обрабатывает запросы на наличие магазина
	 * 
	 * @return существование магазина true - существует, false - не существует
	 */
	@GetMapping("/{shopCode:.+}/exists")
	public Boolean existsShops(@PathVariable("shopCode") String shopCode) {

		return shopRepository.exists(shopCode);
	}

	
	
	/**
	 * Обрабатывает запросы на получение списка магазинов
	 * 
	 * @return список объектов ShopInfo
	 */
	@GetMapping
	public List<ShopInfo> getShops(
	        @RequestParam(value = "groupId", required = false, defaultValue = "") String groupId,
	        @RequestParam(value = "shopLabelId", required = false, defaultValue = "") String shopLabelId,
	        @RequestParam(value = "rootShops", required = false, defaultValue = "false") boolean rootShops,
	        @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
	        @RequestParam(value = "shopCode", required = false, defaultValue = "") String shopCode) {
		List<ShopInfo> shops = new ArrayList<>();
		List<Shop> findShops;
		
		// Only one filter is applied, in this order of precedence: groupId, shopLabelId,
		// rootShops, clusterId, shopCode, else all shops; e.g. passing both groupId and clusterId
		// ignores clusterId.
		if (groupId != null && !groupId.isEmpty()) {
			findShops = shopRepository.findByParentCode(groupId);
		} else if (shopLabelId != null && !shopLabelId.isEmpty()) {
			// shopLabelId must be a valid ObjectId string, otherwise the constructor throws.
			findShops = shopRepository.findByShopLabelId(new ObjectId(shopLabelId));
		} else if (rootShops){
			findShops = shopRepository.findRootShops();
		} else if (StringUtils.isNotEmpty(clusterId)){
			findShops = shopRepository.findByClusterId(clusterId);
		} else if (StringUtils.isNotEmpty(shopCode)){
			findShops = shopRepository.findByCode(shopCode);
		} else {
			findShops = shopRepository.findAll();
		}
		for (Shop shop : findShops) {
			shops.add(restConverter.shopToShopInfo(shop));
		}
		return shops;
	}

	/**
	 * Обрабатывает запросы на получение списка магазинов
	 *
	 * @return список объектов ShopInfo
	 */
	@GetMapping("/short")
	public List<ShopInfo> getShortShops(
			@RequestParam(required = false) List<String> shopLabelIds) {
		// With no shopLabelIds the multimap stays empty and every shop is returned.
		Multimap<String, su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter> filters = LinkedListMultimap.create(1);
		if (CollectionUtils.isNotEmpty(shopLabelIds)) {
			filters.put("shopLabels", new ReferenceIdFilter().referenceIds(shopLabelIds));
		}

		// Shops are loaded in PLAIN form, so their labels and the labels' groups are filled in by
		// the two batch lookups below instead of one query per shop.
		final Collection<Shop> shops = shopRepository.find(filters, ObjectConverterType.PLAIN);
		Map<String, ShopLabel> labels = shopLabelRepository.findByIds(
				shops.stream().flatMap(shop -> shop.getShopLabels().stream())
						.map(ShopLabel::getCode)
						.collect(Collectors.toList()), ObjectConverterType.SHORT
		)
				.stream()
				.collect(Collectors.toMap(ShopLabel::getCode, label -> label));
		// The groups are fetched FULL by the ids carried in the short labels, then swapped into
		// each label in place.
		Map<String, ShopGroupLabel> groups = shopGroupLabelRepository.findByIds(
				labels.values().stream()
						.map(label -> label.getShopGroupLabel().getId()).collect(Collectors.toList()), ObjectConverterType.FULL)
				.stream()
				.collect(Collectors.toMap(ShopGroupLabel::getId, group -> group));
		labels.values().stream().forEach(label -> label.setShopGroupLabel(groups.get(label.getShopGroupLabel().getId())));
		shops.stream().forEach(shop -> {
			// Each shop's label list is rebuilt from the fetched labels by code, so every shop
			// sharing a label gets the same enriched object.
			List<ShopLabel> fullLabels = shop.getShopLabels().stream().map(label -> labels.get(label.getCode())).collect(Collectors.toList());
			shop.setShopLabels(fullLabels);
		});

		return shops.stream().map(restConverter::shopToShortShopInfo).collect(Collectors.toList());
	}

	/**
	 * Обраатывает запро на добавление магазина
	 * 
	 * @param shop
	 *            Объект {@link ShopInfo}
	 */
	@PostMapping
	public void addShop(@RequestBody ShopInfo shop) {
		// The code is checked first so a duplicate fails before any label or config tags group is
		// created.
		if (shopRepository.exists(shop.getId()))
			throw new IllegalArgumentException("shop with shopCode = " + shop.getId() + " already exist");

		validateParentObject(shop);

		Shop shopEntity = restConverter.shopInfoToShop(shop);

		// Must run before saving: it replaces the incoming config tags group with the stored one
		// or throws when none matches.
		checkEnvironmentAndConfigTagsGroup(shopEntity);
		// Для магазина All кластера системная ShopLabel не создается
		if (!(StringUtils.defaultString(shopEntity.getClusterId()) + "All").equals(shopEntity.getCode())) {
			// The system label is saved here before the shop, so a failure in the final save can
			// leave an unreferenced label.
			createShopLabel(shopEntity);
		}

		shopRepository.save(shopEntity);
	}
	
	
	/**
	 * A parent is required and must be an existing group or middle server; any other parent type
	 * is rejected.
	 */
	private void validateParentObject(ShopInfo shopInfo) {
		if (shopInfo.getParentObject() == null)
			throw new IllegalArgumentException("parentObject can't be null");

		switch (shopInfo.getParentObject().getParentType()) {
			case GROUP:
				if (!groupRepository.exists(shopInfo.getParentObject().getParentCode()))
					throw new IllegalArgumentException("group with code = " + shopInfo.getParentObject().getParentCode() + " not found");
				break;

			case MIDDLE_SERVER:
				if (!middleServerRepository.exists(shopInfo.getParentObject().getParentCode()))
					throw new IllegalArgumentException("middleServer with code = " + shopInfo.getParentObject().getParentCode() + " not found");
				break;

			default:
				throw new IllegalArgumentException("Unexpected parent type");
		}

	}

	/**
	 * Обрабатывает запросы на получение магазина по коду.
	 * 
	 * @param code
	 *            Код магазина по которому необходимо вернуть информацию.
	 * @return Объект {@link ShopInfo}
	 */
	@GetMapping("/{shopCode:.+}")
	public ShopInfo getShop(@PathVariable("shopCode") String code) {
		// Returns null instead of throwing when the code is unknown, only logging the miss.
		Shop shop = shopRepository.findOne(code);
		if (shop == null) {
			log.error(NOT_FOUND_SHOP_WITH_SHOP_CODE + "{}", code);
			return null;
		}
		return restConverter.shopToShopInfo(shop);
	}

	/**
	 * Обрабатывает запросы на изменение магазина.
	 * 
	 * @param code
	 *            код магазина, информацию о котором необходимо редактировать
	 * @param shop
	 *            объект, содержащий параметры для редактиования информации о
	 *            магазине
	 */
	@PutMapping("/{shopCode:.+}")
	public void updateShop(@PathVariable("shopCode") String code, @RequestBody ShopInfo shop) {

		Shop oldShop = shopRepository.findOne(code);

		if (oldShop == null)
			throw new IllegalArgumentException(NOT_FOUND_SHOP_WITH_SHOP_CODE + code);

		// A parent is validated only when one is sent; a request without it skips the check.
		if (shop.getParentObject() != null)
			validateParentObject(shop);

		// Changing the code deletes the old record once the config tags group is resolved, and the
		// new one is saved later under the new code. Because checkEnvironmentAndConfigTagsGroup
		// looks up the new code, it finds no previous shop and always re-resolves the config tags group.
		boolean codeChanged = !oldShop.getCode().equals(shop.getId());
		if (codeChanged) {
			// Renaming onto a code that is already taken is refused before anything is written.
			if (shopRepository.exists(shop.getId()))
				throw new IllegalArgumentException("shop with shopCode = " + shop.getId() + " already exist");
		}
				
		// The new entity is built entirely from the request, so fields not sent are not carried
		// over from the stored shop, except the state copied below.
		Shop newShop = restConverter.shopInfoToShop(shop);

		checkEnvironmentAndConfigTagsGroup(newShop);

		if (codeChanged) {
			// The old record is deleted only after the config tags group has been resolved, so a
			// failed lookup leaves the stored shop intact.
			shopRepository.delete(oldShop.getCode());
		}
		
		// Обновляем системную ShopLabel магазина
		updateShopLabel(newShop, false);

		// Keeps the stored state, so a PUT never changes a shop's state.
		newShop.setState(oldShop.getState());
		shopRepository.save(newShop);
	}

	private void checkEnvironmentAndConfigTagsGroup(Shop newShop) {
		// Does nothing unless both environment and config tags group are set; a shop without
		// either keeps whatever group object came in.
		if (newShop.getEnvironmentId() != null && newShop.getConfigTagsGroup() != null) {
			Shop oldShop = shopRepository.findOne(newShop.getCode());
			
			// Work happens only for a new shop or when the environment or the group differs from
			// the stored shop under the same code.
			if ((oldShop == null) || (!newShop.getEnvironmentId().equals(oldShop.getEnvironmentId())) || (!newShop.getConfigTagsGroup().equals(oldShop.getConfigTagsGroup()))) {
				// Lookup is by cluster, environment and the group's code; throwing here stops the
				// caller before any save or delete.
				ConfigTagsGroup configTagsGroup = configTagsGroupRepository.findByClusterIdEnvironmentAndCode(newShop.getClusterId(), newShop.getEnvironmentId(), newShop.getConfigTagsGroup().getCode());
				if (configTagsGroup == null) {
					throw new java.lang.IllegalArgumentException("Can't find configTagsGroup with code " + newShop.getConfigTagsGroup().getCode() + " in environment with code " + newShop.getEnvironmentId());
				}

				Multimap<String, AbstractFilter> curFilters = new FilterBuilder().
							addRef("parent", newShop.getCode()).
							build();
				// Collects both real and virtual cashes whose parent is this shop.
				List<Cash> cashes = cashRepository.find(curFilters, ObjectConverterType.FULL);
				cashes.addAll(virtualCashRepository.find(curFilters, ObjectConverterType.FULL));
				for (Cash cash : cashes) {
					// Cashes with no config tags group or no environment of their own have their
					// puppet report status deleted; cashes with both set are left alone.
					if ((cash.getConfigTagsGroup() == null) || (cash.getEnvironmentId() == null)) {
						puppetReportStatusRepository.delete(cash.getCode());
					}
				}

				// Swaps the request's group object for the stored one found above.
				newShop.setConfigTagsGroup(configTagsGroup);
			}
		}
	}

	/**
	 * Обраатывает запро на удаление магазина
	 * 
	 * @param code
	 *            код магазина, который подлежит удалению
	 */
	@DeleteMapping("/{shopCode:.+}")
	public void removeShop(@PathVariable("shopCode") String code) {
		// Unknown codes are rejected before anything is read or deleted.
		if (!shopRepository.exists(code))
			throw new IllegalArgumentException(NOT_FOUND_SHOP_WITH_SHOP_CODE + code);
		
		// Handling system shop labels. Right now we just remove them.
		List<String> systemShopLabels = new ArrayList<String>();
		// System label codes are gathered before the shop is deleted, since its label list cannot
		// be read afterwards.
		for (ShopLabel shopLabel : shopRepository.findOne(code).getShopLabels()) {
		    ShopGroupLabel sgl = shopLabel.getShopGroupLabel();
			if ((sgl != null) && (SYSTEM_SHOPGROUP_LABEL.equals(sgl.getName()))) {
				systemShopLabels.add(shopLabel.getCode());
			}
		}

		shopRepository.delete(code);
		
		// Labels are deleted after the shop, so the shop never points to a deleted label; other
		// shops still referring to one of these labels are not updated.
		for (String shopLabelCode: systemShopLabels) {
	        shopLabelRepository.delete(shopLabelCode);
		}
	}

	/**
	 * Обрабатывает запросы на получение информации о состоянии магазина.
	 * 
	 * @param code
	 *            код магазина, по которому получается информация
	 * @param element
	 *            тип состояния элемента
	 * @return в случае успеха объект {@link ShopState}
	 */
	@GetMapping("/{shopCode:.+}/state")
	public ShopState getShopState(@PathVariable("shopCode") String code,
	        @RequestParam(value = "element", required = false) String element) {

		ShopState shopState = new ShopState();
		IServerObject shop = null;
		// The code "All" is answered with an unsaved shop object carrying only that code, so state
		// can be asked for it without a stored record.
		if (StringUtils.equals(code, "All")) {
			Shop shopAll = new Shop();
			shopAll.setCode("All");
			shop = shopAll;
		} else {
			// Falls back to middle servers when no shop has the code; only objects that are
			// Unloadable are accepted.
			IServerObject serverObject = shopRepository.findOne(code);
			if (serverObject == null) {
				serverObject = middleServerRepository.findOne(code);
			}
			if (serverObject instanceof Unloadable) {
				shop = serverObject;
			}
		}
		// Spring's Assert throws IllegalArgumentException with this message when no matching
		// object was found.
		Assert.notNull(shop, NOT_FOUND_SHOP_WITH_SHOP_CODE + code);

		// A null element is passed on unchanged to the repository for both the date and status
		// lookups.
		shopState.setLastDictSynchronize(shopInfoRepository.getLastCompletedTaskDate(shop.getCode(), element));
		shopState.setGenerateStatus(shopInfoRepository.getStatus(shop.getCode(), element));
		shopState.setLastCompletedTasks(shopInfoRepository.getLastCompletedTasksDate(shop));

		return shopState;
	}

	@GetMapping("/{shopCode:.+}/dicts/backoffice/loadState")
	public ModelMap getLoadDictState(@PathVariable("shopCode") String code) {

		// An unknown shop code is rejected with IllegalArgumentException.
		Shop shop = shopRepository.findOne(code);
		if (shop == null) 
			throw new IllegalArgumentException(NOT_FOUND_SHOP_WITH_SHOP_CODE + code);

		ModelMap loadState = new ModelMap("state", "");
		loadState.addAttribute("progress", 70);
		
		return loadState;
	}

	@PostMapping("/{shopCode:.+}/dicts/backoffice/loadState")
	public void setLoadDictState(@PathVariable("shopCode") String code) {

		Shop shop = shopRepository.findOne(code);
		if (shop == null) 
			throw new IllegalArgumentException(NOT_FOUND_SHOP_WITH_SHOP_CODE + code);
		
	}
}
