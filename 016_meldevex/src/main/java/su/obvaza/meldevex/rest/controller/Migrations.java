/*
 * Exposes REST endpoints under /migration that start data migrations through Migrate and report on
 * them. Full and sale-related migrations pause the sales scheduler if it is working and resume it
 * in a finally block, so the scheduler comes back even when a migration throws. The parameterised
 * PUT chooses a single store, all stores, or a cluster from the shopid, clusterid and dbtype
 * parameters, and getUnloadable resolves a store id across shops, middle servers and categories.
 */
package su.obvaza.meldevex.rest.controller;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.DBType;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.core.cashregistry.repository.CategoryRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.scheduler.SchedulerService;
import su.obvaza.meldevex.scheduler.WorkingState;
import su.obvaza.migration.Migrate;
import su.obvaza.migration.MigrationException;
import su.obvaza.migration.MigrationStatus;
import su.obvaza.migration.NotEnoughFreeSpaceException;

@RestController
@RequestMapping("/migration")
public class Migrations {

	@Autowired
	private Migrate migrate;

	@Autowired
	@Qualifier("shopRepositoryService")
	private ShopRepository shopRepository;

	@Autowired
	@Qualifier("middleServerRepositoryService")
	private MiddleServerRepository middleServerRepository;

	@Autowired
	@Qualifier("categoryRepositoryService")
	private CategoryRepository categoryRepository;

	@Autowired
	@Qualifier("clusterRepositoryService")
	private ClusterRepository clusterRepository;

	@Autowired
	@Qualifier("salesSchedulerService")
	private SchedulerService salesSchedulerService;

	/**
	 * migrate all data
	 */
	@PutMapping("/full")
	public void migrate() throws MigrationException, NotEnoughFreeSpaceException {
		// The flag records whether this call did the pausing, so only a scheduler that was working
		// is resumed and one that was already stopped stays stopped.
		boolean needToStart = false;
		if (salesSchedulerService.getSchedulerStatus() == WorkingState.WORKING) {
			salesSchedulerService.pause();
			needToStart = true;
		}
		try {
			migrate.migrateFull();
		} finally {
			if (needToStart) {
				salesSchedulerService.resume();
			}
		}

	}

	@PutMapping("/mongodb")
	public void migrateMongodb() {
		// A false result from migrateMongodb makes Assert.isTrue throw IllegalArgumentException
		// carrying this message.
		Assert.isTrue(migrate.migrateMongodb(), "mongodb migration failed, please see logs on server");
	}

	/**
	 * если параметр dbtype == INNER делает миграцию без остановки
	 * если параметр dbtype == null || dbtype == DICT_AND_SALE || dbtype == SALE проверяет работает ли таймер и если да то останавливает его и после миграции запускает снова
	 *
	 * @param shopId - идентификатор магазина, если нужно сделать миграцию конкретного магазина, значение All - если нужно сделать миграцию всех магазинов (всех кластеров или указанного кластера).
	 */
	@PutMapping
	public void migrate(@RequestParam(value = "shopid", required = false) String shopId,
						@RequestParam(value = "clusterid", required = false) String clusterId,
						@RequestParam(value = "dbtype", required = false) DBType dbType)
			throws MigrationException, NotEnoughFreeSpaceException {
		// With no parameters at all, the request falls through to the full migration and its own
		// scheduler handling.
		if (shopId == null && clusterId == null && dbType == null) {
			migrate();
		} else if (dbType == DBType.INNER) {
			// With INNER, any shopid or clusterid that was passed is ignored.
			migrate.migrateInner();
		} else {
			if (dbType == null) {
				// When a shop or cluster is given without dbtype, DICT_AND_SALE is used. For
				// example, ?shopid=All migrates every store with DICT_AND_SALE and pauses a
				// working scheduler.
				dbType = DBType.DICT_AND_SALE;
			}
			boolean needToStart = false;
			// Other dbtype values run without pausing the scheduler.
			if ((dbType == DBType.DICT_AND_SALE || dbType == DBType.SALE)
					&& salesSchedulerService.getSchedulerStatus() == WorkingState.WORKING) {
				salesSchedulerService.pause();
				needToStart = true;
			}
			try {

				// The value "All" is matched case-sensitively; any other non-empty shopid is
				// treated as the id of a single store.
				if (StringUtils.isNotEmpty(shopId)) {
					if ("All".equals(shopId)) {
						if (StringUtils.isEmpty(clusterId)) {
							migrate.migrateAll(dbType);
						} else {
							// An unknown cluster is reported as a MigrationException thrown inside
							// the try, so the finally block still resumes the scheduler.
							if (clusterRepository.exists(clusterId)) {
								migrate.migrateAll(dbType, clusterId);
							} else {
								throw new MigrationException("Can not find claster with id " + clusterId);
							}
						}
					} else {
						Unloadable shop = getUnloadable(shopId);
						// For a single store, the clusterid request parameter is ignored and the
						// cluster comes from the resolved record.
						migrate.migrateStore(dbType, shopId, shop.getClusterId());
					}
				} else {
					// Without a shopid, migrateStores is used instead of migrateAll, for all
					// clusters or for the one named.
					if (StringUtils.isEmpty(clusterId)) {
						migrate.migrateStores(dbType);
					} else {
						if (clusterRepository.exists(clusterId)) {
							migrate.migrateStores(dbType, clusterId);
						} else {
							throw new MigrationException("Can not find clister with id " + clusterId);
						}

					}

				}
			} finally {
				if (needToStart) {
					salesSchedulerService.resume();
				}
			}
		}
	}

	/**
	 * Возвращает магазин или МЦС или категорию по идентификатору
	 *
	 * @param shopId идентификатор магазина
	 * @throws MigrationException вызывается если не магазин не МЦС и не категория не найдены
	 *
	 * @return найденный магазин или МЦС или категория
	 */
	private Unloadable getUnloadable(String shopId) throws MigrationException {
		Unloadable unloadable;
		// The repositories are tried in the order shop, middle server, category, and the first
		// match wins, so an id present in two of them resolves to the shop.
		unloadable = shopRepository.findOne(shopId);
		if (unloadable == null) {
			unloadable = middleServerRepository.findOne(shopId);
		}
		if (unloadable == null) {
			unloadable = categoryRepository.findOne(shopId);
		}
		if (unloadable == null) {
			throw new MigrationException("Can not find shop, middle or category with id " + shopId);
		}
		return unloadable;
	}

	/**
	 * Делает миграцию только справочников
	 */
	@PutMapping("/dictionaries")
	public boolean migrateDictionaries() {
		// The boolean returned by Migrate is passed back to the client unchanged.
		return migrate.migrateDictionaries();
	}

	@GetMapping("/isMigrateDictionaries")
	public boolean isMigrateDictionaries() {
		return migrate.isMigrateDictionaries();
	}

	/**
	 * Делает миграцию только продаж
	 */
	@PutMapping("/sales")
	public boolean migrateSales() {
		return migrate.migrateSales();
	}

	@GetMapping("/isMigrateSales")
	public boolean isMigrateSales() {
		return migrate.isMigrateSales();
	}


	/**
	 * progress of migration
	 *
	 * @return migration status
	 */
	@GetMapping("/progress")
	public MigrationStatus progress() {
		// This only reads the current status from Migrate and starts nothing.
		return migrate.getProgress();
	}

	/**
	 * Ожидаемая версия файлов для миграции
	 */
	@GetMapping("/fileMigrateVersion")
	public Integer migrateFileVersion() {
		return migrate.fileMigrateVersion();
	}


}
