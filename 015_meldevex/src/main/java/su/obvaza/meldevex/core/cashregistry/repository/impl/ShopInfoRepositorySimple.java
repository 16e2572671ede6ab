/*
 * Keeps per-shop task information (last completed task date, last generation start and generation
 * status) in memory maps and Guava caches, and writes each change through to the matching
 * repository. Setters take an explicit shop or collect shops from the parents of the given cashes,
 * then update the map first and persist second. Getters read the maps and fall back to the
 * repositories when a value is not held in memory. Map keys for dates and statuses are the shop
 * code joined directly to the element; generation starts are keyed by shop code alone. reset()
 * empties every map, cache and repository together.
 */
package su.obvaza.meldevex.core.cashregistry.repository.impl;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;

import su.obvaza.meldevex.core.cashregistry.dao.InfoRepositoryGetTemplate;
import su.obvaza.meldevex.core.cashregistry.dao.ShopInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.GenerationStatus;
import su.obvaza.meldevex.core.cashregistry.domain.IServerObject;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastCompletedTaskDate;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastLoadStart;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopLastCompletedTaskDateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopLastLoadStartRepository;
import su.obvaza.meldevex.core.cashregistry.repository.info.ShopStatusRepository;

public class ShopInfoRepositorySimple implements ShopInfoRepository {
	private static final Logger log = LoggerFactory.getLogger(ShopInfoRepositorySimple.class);

    /**
     * Sole key of unloadElementsCache; that cache holds one entry, the element set.
     */
    private static final String TASKS_CACHE_KEY = "TASKS";
    private static final String CANT_GET_SHOP_STATUSES = "Can't get shop statuses: {}";

	@Value("${cache.shopStatus.expireTime: 900}") // 15 min
	private int shopStatusCacheExpireTime;

    @Value("${cache.unloadElements.expireTime: 900}") // 15 min
    private int unloadElementsCacheExpireTime;
	
	/**
	 * Key is shop code concatenated with element, with no separator, e.g. shop "S1" and element
	 * "price" give "S1price".
	 */
	private final ConcurrentMap<String, Date> lastCompletedTaskMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, Date> lastLoadStartMap = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, GenerationStatus> lastStatusMap = new ConcurrentHashMap<>();

    /**
     * Single-entry cache for the set of known element ids, consulted when filtering completed-task
     * keys and when loading shop statuses.
     */
    private LoadingCache<String, Set<String>> unloadElementsCache;

    /**
     * Per-shop status sets, keyed by shop code; setStatus and removeStatus edit these sets in
     * place so reads need no reload.
     */
    private LoadingCache<String, Set<ShopStatus>> lastShopStatusCache;

    @Autowired
    @Qualifier("shopLastCompletedTaskDateRepositoryService")
    private ShopLastCompletedTaskDateRepository lastCompletedTaskDateRepository;

    @Autowired
    @Qualifier("shopStatusRepositoryService")
    private ShopStatusRepository statusRepository;

    @Autowired
    @Qualifier("shopLastLoadStartRepositoryService")
    private ShopLastLoadStartRepository lastLoadStartRepository;

    @Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

    @PostConstruct
	public void init() {
        unloadElementsCache = CacheBuilder.newBuilder()
                .expireAfterAccess(unloadElementsCacheExpireTime, TimeUnit.SECONDS)
                .build(new CacheLoader<String, Set<String>>() {
                    @Override
                    public Set<String> load(String key) {
                        return unloadElementRepository.findIds(null);
                    }
                });

		lastShopStatusCache = CacheBuilder.newBuilder()
				.expireAfterAccess(shopStatusCacheExpireTime, TimeUnit.SECONDS)
				.build(new CacheLoader<String, Set<ShopStatus>>() {
					@Override
                    public Set<ShopStatus> load(String shopCode) throws ExecutionException {
						return statusRepository.findByShopAndTask(shopCode, unloadElementsCache.get(TASKS_CACHE_KEY));
					}
				});
	}
	
	/**
	 * Records one date for every affected shop under the key shop code + element, then saves a
	 * matching ShopLastCompletedTaskDate row.
	 */
	public void setLastCompletedTaskDate(List<? extends Exchangeable> cashes, String element, Date fileDate, Unloadable unloadable) {
        Set<Unloadable> shops = getUpdatedShops(cashes, unloadable);
		for (Unloadable shop: shops) {
			lastCompletedTaskMap.put(shop.getCode()+element, fileDate);
			lastCompletedTaskDateRepository.save(new ShopLastCompletedTaskDate(shop.getCode(), element, fileDate));
		}
	}
	
	/**
	 * Builds the same code + task key as the list overload, so both overloads overwrite each
	 * other's entry for the same shop and task.
	 */
	public void setLastCompletedTaskDate(ShopLastCompletedTaskDate lastCompletedTaskDate) {
		lastCompletedTaskMap.put(lastCompletedTaskDate.getTaskId().getCode()+lastCompletedTaskDate.getTaskId().getTask(), lastCompletedTaskDate.getDate());
		lastCompletedTaskDateRepository.save(lastCompletedTaskDate);
	}
	
	/**
	 * A null shop gives null; otherwise the template gets the map plus accessors for the date, the
	 * per-shop-and-task repository query and the row id.
	 */
	public Date getLastCompletedTaskDate(String shop, String element) {
		if (shop != null) {
			return new InfoRepositoryGetTemplate<Date, ShopLastCompletedTaskDate>() {
				@Override
				protected Date getInfoFromRepository(	ShopLastCompletedTaskDate info) {
					return info.getDate();
				}

				protected List<ShopLastCompletedTaskDate> getInfosFromRepository(String inputObject, String element) {
					return lastCompletedTaskDateRepository.findByShopAndTask(inputObject, element);
				}

				@Override
				protected String getId(ShopLastCompletedTaskDate info) {
					return String.valueOf(info.getTaskId());
				}
				
			}.getInfoForTasks(shop, element, lastCompletedTaskMap);
		}
		return null;
	}

	/**
	 * Returns the later of two dates: a null first date gives the second, and equal dates keep the
	 * first.
	 */
	private static Date findLastedDate(Date date1, Date date2) {
		Date last = date1;
		if (date1 == null || date1.before(date2)) {
			last = date2;
		}
		return last;
	}
	
	@Override
	public Date getLastCompletedTasksDate(IServerObject shop) {
		Date rezDate = null;
		if (shop != null) {
			Date currentElementDate;
			Set<String> elements;
			try {
				elements = unloadElementsCache.get(TASKS_CACHE_KEY);
			} catch (ExecutionException e) {
				log.warn("Can't get unload elements: {}", e.getMessage(), e);
				elements = new HashSet<>();
			}
			for (Map.Entry<String, Date> entry: lastCompletedTaskMap.entrySet()) {
				// Keys are the shop code followed directly by the element with no separator, so
				// an entry belongs to the shop only when the rest of the key is a known element.
				if (entry.getKey().startsWith(shop.getCode())
						&& elements.contains(entry.getKey().substring(shop.getCode().length()))) {
					currentElementDate = entry.getValue();
					rezDate = findLastedDate(rezDate, currentElementDate);
				}
			}
			// Only when no in-memory entry matched does it query the repository, taking the latest
			// date and filling the map with every row so later calls can be answered from memory.
			if (rezDate == null) {
				List<ShopLastCompletedTaskDate> dates = lastCompletedTaskDateRepository.findByShop(shop.getCode());
				for (ShopLastCompletedTaskDate lastCompletedTaskDate: dates) {
					rezDate = findLastedDate(rezDate, lastCompletedTaskDate.getDate());
					lastCompletedTaskMap.put(lastCompletedTaskDate.getTaskId().getCode()+lastCompletedTaskDate.getTaskId().getTask(), lastCompletedTaskDate.getDate());
				}
			}
		}
		return rezDate;
	}

	/**
	 * Generation start is tracked per shop, not per element, so the map key is just the shop code.
	 */
	public void setLastGenerationStart(List<? extends Exchangeable> cashes, Date date, Unloadable unloadable) {
        Set<Unloadable> shops = getUpdatedShops(cashes, unloadable);
		for (Unloadable shop: shops) {
			lastLoadStartMap.put(shop.getCode(), date);
			lastLoadStartRepository.save(new ShopLastLoadStart(shop.getCode(), date));
		}
	}
	
	public void setLastGenerationStart(ShopLastLoadStart lastLoadStart) {
		lastLoadStartMap.put(lastLoadStart.getId(), lastLoadStart.getDate());
		lastLoadStartRepository.save(lastLoadStart);
	}
	
	@Override
	public Date getLastGenerationStart(IServerObject shop) {
		if (shop != null) {
			return new InfoRepositoryGetTemplate<Date, ShopLastLoadStart>() {
				@Override
				protected Date getInfoFromRepository(ShopLastLoadStart info) {
					return info.getDate();
				}
				@Override
				protected String getId(ShopLastLoadStart info) {
					return info.getId();
				}
				
			}.getInfo(shop.getCode(), lastLoadStartMap, lastLoadStartRepository);
		}
		return null;
	}

	/**
	 * Clears in-memory maps, invalidates both caches, then deletes stored rows, so no later read
	 * can return a value from before the reset.
	 */
	public void reset() {
        lastCompletedTaskMap.clear();
        lastLoadStartMap.clear();
        lastStatusMap.clear();

        lastShopStatusCache.invalidateAll();
        unloadElementsCache.invalidateAll();

        lastCompletedTaskDateRepository.deleteAll();
        statusRepository.deleteAll();
        lastLoadStartRepository.deleteAll();
	}
	
	/**
	 * Same lookup shape as getLastCompletedTaskDate, but against the status map and status
	 * repository.
	 */
	public GenerationStatus getStatus(String shop, String element) {
		if (shop != null) 
			return new InfoRepositoryGetTemplate<GenerationStatus, ShopStatus>() {
				@Override
				protected GenerationStatus getInfoFromRepository(ShopStatus info) {
					return info.getStatus();
				}
				protected List<ShopStatus> getInfosFromRepository(String inputObject, String element) {
					return statusRepository.findByShopAndTask(inputObject, element);
				}
				@Override
				protected String getId(ShopStatus info) {
					return String.valueOf(info.getTaskId());
				}
				
			}.getInfoForTasks(shop, element, lastStatusMap);
		return null;
	}

    public void setStatus(List<? extends Exchangeable> cashes, GenerationStatus status, String element, Unloadable unloadable) {
        Set<Unloadable> shops = getUpdatedShops(cashes, unloadable);
        for (Unloadable shop: shops) {
            lastStatusMap.put(shop.getCode()+element, status);
            // The row is saved before the cache is read, so if get triggers a fresh load the new
            // status is already part of the loaded set.
            ShopStatus shopStatus = statusRepository.save(new ShopStatus(shop.getCode(), element, status));
            try {
                Set<ShopStatus> statuses = lastShopStatusCache.get(shop.getCode());
                // A set's add keeps an existing equal element; removing then adding replaces it
                // with the newly saved instance carrying the current status and date.
                if (!statuses.add(shopStatus)) {
                    statuses.remove(shopStatus);
                    statuses.add(shopStatus);
                }
            } catch (ExecutionException e) {
                log.warn(CANT_GET_SHOP_STATUSES, e.getMessage(), e);
                // Dropping the entry lets the next get reload statuses from the repository.
                lastShopStatusCache.invalidate(shop.getCode());
            }
        }
    }

	/**
	 * Single-row variant: key built from the task id's code and task, then map, repository and
	 * cached set are updated in the same order as the list overload.
	 */
	public void setStatus(ShopStatus shopStatus) {
		lastStatusMap.put(shopStatus.getTaskId().getCode()+shopStatus.getTaskId().getTask(), shopStatus.getStatus());
		statusRepository.save(shopStatus);
		try {
			Set<ShopStatus> statuses = lastShopStatusCache.get(shopStatus.getTaskId().getCode());
			if (!statuses.add(shopStatus)) {
				statuses.remove(shopStatus);
				statuses.add(shopStatus);
			}
		} catch(ExecutionException e) {
			log.warn(CANT_GET_SHOP_STATUSES, e.getMessage(), e);
			lastShopStatusCache.invalidate(shopStatus.getTaskId().getCode());
		}
	}

    /**
     * Picks the minimum per GenerationStatus.compareTo; an empty set or a loader failure gives
     * null.
     */
    public ShopStatus getWorstStatus(IServerObject shop) {
        if (shop != null) {
            try {
                return lastShopStatusCache.get(shop.getCode()).stream().min((shopStatus1, shopStatus2) -> {
                    int statusComparing = GenerationStatus.compareTo(shopStatus1.getStatus(), shopStatus2.getStatus());
                    // On equal status, dates compare in reverse so the newer one counts as
                    // smaller: dates 10:00 and 11:00 yield the 11:00 status from min.
                    if (statusComparing == 0) {
                        return shopStatus2.getDate().compareTo(shopStatus1.getDate());
                    }
                    return statusComparing;
                }).orElse(null);
            } catch(ExecutionException e) {
                log.warn(CANT_GET_SHOP_STATUSES, e.getMessage(), e);
                lastShopStatusCache.invalidate(shop.getCode());
            }
        }
        return null;
    }

	/**
	 * Union of the explicit shop and each cash's non-null parent; the set drops duplicates, so a
	 * shop shared by several cashes is updated once.
	 */
	private static Set<Unloadable> getUpdatedShops(List<? extends Exchangeable> cashes, Unloadable unloadable) {
		Set<Unloadable> shops = new HashSet<>();
		if (unloadable != null) {
            shops.add(unloadable);
        }
		if (cashes != null) {
			for (Exchangeable cash: cashes) {
				Unloadable parent = cash.getParent();
				if (parent != null) {
					shops.add(parent);
				}
			}
		}
        return shops;
    }

	/**
	 * Deletes the stored row, then removes from the cached set a ShopStatus built with the shop
	 * code, the element and a null status, relying on set equality to match the cached entry.
	 */
	public void removeStatus(List<? extends Exchangeable> cashes, String element, Unloadable unloadable) {
        Set<Unloadable> shops = getUpdatedShops(cashes, unloadable);
        for (Unloadable shop: shops) {
            statusRepository.deleteByShopAndTask(shop.getCode(), element);
            try {
                lastShopStatusCache.get(shop.getCode()).remove(new ShopStatus(shop.getCode(), element, null));
            } catch (ExecutionException e) {
                log.warn(CANT_GET_SHOP_STATUSES, e.getMessage(), e);
                lastShopStatusCache.invalidate(shop.getCode());
            }
        }
	}
}
