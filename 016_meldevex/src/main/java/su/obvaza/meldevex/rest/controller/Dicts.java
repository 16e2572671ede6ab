/*
 * Serves the /dicts REST endpoints of a dictionary exchange: create, read, rename and delete
 * unload element definitions keyed by name, and record and report exchange states along the chain
 * back office, CS load, generate, cash load. Writes of those states mostly go to
 * DictionaryStatusService, and its result comes back as a quoted string. Reads trim nested lists
 * one level at a time and strip null list items through itemWithoutNullInList. Cash load updates
 * also set the cash's final status and write throttled journal entries, which are the only state
 * this controller keeps between requests. Other endpoints count the devices a schedule reaches
 * under the server hierarchy mode, look up soft checks that have no paid status across clusters,
 * and start event-driven generation.
 */
package su.obvaza.meldevex.rest.controller;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import ru.selnedor.meldevex.impl.UnloadElementUtils;

import su.obvaza.artixinterchange.domain.SoftCheck;
import su.obvaza.artixinterchange.info.Informer;
import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;
import su.obvaza.artixinterchange.load.domain.SoftCheckStatus;
import su.obvaza.artixinterchange.unload.DictionaryUtils;
import su.obvaza.artixinterchange.unload.UnloadTable;
import su.obvaza.meldevex.core.DictionaryStatusException;
import su.obvaza.meldevex.core.DictionaryStatusService;
import su.obvaza.meldevex.core.Owner;
import su.obvaza.meldevex.core.UnloadTask;
import su.obvaza.meldevex.core.cashregistry.dao.CashInfoRepository;
import su.obvaza.meldevex.core.cashregistry.domain.MeldeVexMode;
import su.obvaza.meldevex.core.cashregistry.domain.Cluster;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.core.cashregistry.domain.FinalExchangeStatus;
import su.obvaza.meldevex.core.cashregistry.domain.Schedule;
import su.obvaza.meldevex.core.cashregistry.domain.ScheduleType;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictBackOffice;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictState;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.core.cashregistry.domain.tree.AbstractFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.ReferenceIdFilter;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MeldeVexModeExtendedRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ClusterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictBackOfficeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCSLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictCashLoadRepository;
import su.obvaza.meldevex.core.cashregistry.repository.DictGenerateRepository;
import su.obvaza.meldevex.core.cashregistry.repository.MiddleServerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ObjectConverterType;
import su.obvaza.meldevex.core.cashregistry.repository.PriceCheckerRepository;
import su.obvaza.meldevex.core.cashregistry.repository.PricePrinterRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ScaleRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;
import su.obvaza.meldevex.core.cashregistry.repository.UnloadElementRepository;
import su.obvaza.meldevex.core.cashregistry.repository.VirtualCashRepository;
import su.obvaza.meldevex.core.tree.TreeElementsManager;
import su.obvaza.meldevex.rest.exception.SoftCheckNotFoundException;
import su.obvaza.meldevex.rest.exception.SoftCheckWasPaidException;

/**
 * Every field is injected or fixed at construction except errorStatuses, which requests update.
 */
@RestController
public class Dicts {

	/**
	 * Map key that carries an unload element's name in request and response bodies; that name is
	 * also the key findOne and delete use on the unload element repository.
	 */
	private static final String DICT_ID = "dictId";
	/**
	 * Fragments of the soft-check messages: SOFT_CHECK_ID + "42" + WAS_PAID gives "SoftCheck id=42
	 * was paid"; the last constant is the log pattern used when a status record is found.
	 */
	private static final String SOFT_CHECK_ID = "SoftCheck id=";
	private static final String WAS_PAID = " was paid";
	private static final String FINDED_STATUS_STATUS_FOR_SOFT_CHECK = "finded status status for softCheckId:{}, status:{}";
	private static final Logger log = LoggerFactory.getLogger(Dicts.class);
	
	/**
	 * Exchange journal logger: cash load outcomes go here with code and type set in the MDC, apart
	 * from the class logger, so logging configuration can route them on their own.
	 */
	private static final Logger dbLogger = LoggerFactory.getLogger("db");
	
	/**
	 * Unload element definitions, keyed by element name; used by the /dicts CRUD endpoints and,
	 * through findFieldById, to get the display name in cash load journal entries.
	 */
	@Autowired
    @Qualifier("unloadElementRepositoryService")
    private UnloadElementRepository unloadElementRepository;

	@Autowired
    @Qualifier("dictBackOfficeRepositoryService")
    private DictBackOfficeRepository dictBackOfficeRepository;
    
    @Autowired
    @Qualifier("dictCSLoadRepositoryService")
    private DictCSLoadRepository dictCSLoadRepository;
    
    @Autowired
    @Qualifier("dictGenerateRepositoryService")
    private DictGenerateRepository dictGenerateRepository;
    
    @Autowired
    @Qualifier("dictCashLoadRepositoryService")
    private DictCashLoadRepository dictCashLoadRepository;

    /**
     * Receives a cash's final exchange status when a cash load reports one of the error states.
     */
    @Autowired
    @Qualifier("cashInfoDictionaryRepository")
    private CashInfoRepository cashInfoRepository;
    
    /**
     * Most state writes go through this service; this controller only adapts request bodies and
     * wraps the string it returns.
     */
    @Autowired
    private DictionaryStatusService statusService;

    
    @Autowired
    private DictionaryUtils dictionaryUtils;

    /**
     * Soft check source; findById takes a cluster id, the literal "All" and the check id, and a
     * null result is treated as not found.
     */
    @Autowired
    private Informer<SoftCheck, String> softCheckProvider;

   	@Autowired
    @Qualifier("clusterRepositoryService")
    private ClusterRepository clusterRepository;

    /**
     * Supplies this server's meldevexId and hierarchy mode, which decide what countUnloadEndPoints
     * counts.
     */
    @Autowired
    private MeldeVexModeExtendedRepository meldeVexModeExtendedRepository;

    @Autowired
    @Qualifier("middleServerRepositoryService")
    private MiddleServerRepository middleServerRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

	@Autowired
	@Qualifier("virtualCashRepositoryService")
	private VirtualCashRepository virtualCashRepository;

    @Autowired
    @Qualifier("scaleRepositoryService")
    private ScaleRepository scaleRepository;
    @Autowired
    @Qualifier("pricePrinterRepositoryService")
    private PricePrinterRepository pricePrinterRepository;
    @Autowired
    @Qualifier("priceCheckerRepositoryService")
    private PriceCheckerRepository priceCheckerRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    /**
     * A non-null status for a soft check means it was paid; getSoftCheck and findSoftCheck then
     * refuse to return the check.
     */
    @Autowired
	@Qualifier("softCheckStatusDBProvider")
    private SalesDBProvider<SoftCheckStatus, String> softCheckStatusDBProvider;

    @Autowired
    private TreeElementsManager treeElementsManager;

    /**
     * Schedule type sets that pick the device repositories in elementsWithTag and allElements:
     * SCALE queries scales only, PRICE_TAG queries price printers and price checkers, GENERATE and
     * GLOBAL_GENERATE query all five kinds, and any other type queries real and virtual cashes
     * only.
     */
    private Set<ScheduleType> scaleTasks = EnumSet.of(ScheduleType.SCALE);

    private Set<ScheduleType> printerTasks = EnumSet.of(ScheduleType.PRICE_TAG);

    private Set<ScheduleType> cashAndScaleAndPrinterTasks = EnumSet.of(ScheduleType.GENERATE,
            ScheduleType.GLOBAL_GENERATE);

    /**
     * Error throttle shared by all requests: maps a cash code to the id of the cash load that last
     * failed and how many error reports it has had. Entries are replaced but never removed.
     */
    private ConcurrentMap<String, Map.Entry<String, Integer>> errorStatuses = new ConcurrentHashMap<>();

    /**
     * Builds the JSON shape used by /dicts: dictId holds the name, caption the description and
     * classes the unloader class names; modelMapToUnloadElement reads the same three keys back.
     */
    private static ModelMap unloadElementToModelMap(UnloadElement unloadElement) {
    	ModelMap dict = new ModelMap(DICT_ID, unloadElement.getName());
        dict.addAttribute("caption", unloadElement.getDescription());
        dict.addAttribute("classes", unloadElement.getUnloaders());
        return dict;
    }
    
    /**
     * Inverse of unloadElementToModelMap. The casts throw ClassCastException if dictId or caption
     * is not a string or classes is not a list; the list's element type is not checked here. Other
     * keys are ignored and absent keys leave null fields.
     */
    private static UnloadElement modelMapToUnloadElement(ModelMap dict) {
        UnloadElement unloadElement = new UnloadElement();
        unloadElement.setName((String) dict.get(DICT_ID));
        unloadElement.setDescription((String) dict.get("caption"));
        unloadElement.setUnloaders((List<String>) dict.get("classes"));
        return unloadElement;
    }

    /**
     * Returns every stored element in repository order, each converted to a map; an empty
     * repository gives an empty list.
     */
    @GetMapping("/dicts")
    public List<ModelMap> getDicts() {
    	List<ModelMap> dicts = new ArrayList<>();
        for (UnloadElement unloadElement : unloadElementRepository.findAll()) {
        	dicts.add(unloadElementToModelMap(unloadElement));
        }
        return dicts;
    }
    
    /**
     * Creates an element only if no element with the body's dictId exists; a duplicate name raises
     * IllegalArgumentException and nothing is saved.
     */
    @PostMapping("/dicts")
    public void addDict(@RequestBody ModelMap dict) {
    	if (unloadElementRepository.findOne((String) dict.get(DICT_ID)) != null)
    		throw new IllegalArgumentException("dict whith dictId = " + dict.get(DICT_ID) + " already exist");
    	unloadElementRepository.save(modelMapToUnloadElement(dict));
    }

    /**
     * The .+ pattern keeps dots in the path variable, which Spring would otherwise treat as a file
     * extension and cut off. Returns null when no element has this name.
     */
    @GetMapping("/dicts/{dictId:.+}")
    public ModelMap getDict(@PathVariable(value = "dictId") String dictId) {
    	UnloadElement unloadElement = unloadElementRepository.findOne(dictId);
    	if (unloadElement != null)
    		return unloadElementToModelMap(unloadElement);
    	return null;
    }

    /**
     * Replaces the element named in the path with the body. If the body's dictId differs, the new
     * name must be free and the old record is deleted before the new one is saved, so a rename
     * leaves a single record. With the same name, the new record is saved under the unchanged key.
     */
    @PutMapping("/dicts/{dictId:.+}")
    public void updateDict(@PathVariable("dictId") String dictId, @RequestBody ModelMap dict) {
	    UnloadElement oldDict = unloadElementRepository.findOne(dictId);
	    
	    if (oldDict == null)
    		throw new IllegalArgumentException("not found dict with " + DICT_ID + " = " + dictId);
    	else
    		if (!oldDict.getName().equals(dict.get(DICT_ID))) {
    			// Checked before the delete, so a rejected rename leaves the old element in place.
    			if (unloadElementRepository.findOne((String) dict.get(DICT_ID)) != null)
    				throw new IllegalArgumentException("dict whith " + DICT_ID + " = " + dict.get(DICT_ID) + " already exist");
    			unloadElementRepository.delete(oldDict.getName());
    		}
    	
    	UnloadElement newDict = modelMapToUnloadElement(dict);
    	unloadElementRepository.save(newDict);
    }

    @DeleteMapping("/dicts/{dictId:.+}")
    public void removeDict(@PathVariable("dictId") String dictId) {
    	unloadElementRepository.delete(dictId);
    }

    /**
     * Both back office endpoints pass straight to the status service and wrap its string in double
     * quotes, so abc becomes "abc", a JSON string literal; StringUtils.wrap returns a null or
     * empty string unchanged.
     */
    @PostMapping("/dicts/backOfficeState/{shopCode:.+}")
    public String addDictBackOfficeState(@PathVariable("shopCode") String shopCode, @RequestBody DictBackOffice dictBackOffice) {
    	String result = statusService.addDictBackOfficeState(shopCode, dictBackOffice);
    	return StringUtils.wrap(result, "\"");
    }

    @PutMapping("/dicts/backOfficeState/{shopCode:.+}/{dictBackOfficeId:.+}")
    public String updateDictBackOfficeState(@PathVariable("shopCode") String shopCode, @PathVariable("dictBackOfficeId") String dictBackOfficeId,
    		@RequestBody DictState state) {
    	String result = statusService.updateDictBackOfficeState(shopCode, dictBackOfficeId, state);
    	return StringUtils.wrap(result, "\"");
    }

    // Request body that may carry the parent dictBackOffice along with the CS load state
    public static class WrappedDictCSLoad extends DictCSLoad {		
		private static final long serialVersionUID = 1L;
		/**
		 * Present only to receive the nested object from JSON; addDictCSLoad reads its id and then
		 * copies the inherited properties into a plain DictCSLoad.
		 */
		private DictBackOffice dictBackOffice;
		public DictBackOffice getDictBackOffice() {
			return dictBackOffice;
		}
		public void setDictBackOffice(DictBackOffice dictBackOffice) {
			this.dictBackOffice = dictBackOffice;
		}
    }

    /**
     * A nested dictBackOffice with a non-empty id takes precedence over the dictBackOfficeId query
     * parameter; tableName defaults to all.
     */
    @PostMapping("/dicts/CSLoad/{shopCode:.+}")
    public String addDictCSLoad(@PathVariable("shopCode") String shopCode,
    							@RequestParam(value="tableName", required=false, defaultValue="all") String tableName,
    							@RequestParam(value = "dictBackOfficeId", required = false, defaultValue = "") String dictBackOfficeId,
    							@RequestBody WrappedDictCSLoad dictCSLoad) {
    	if (dictCSLoad.getDictBackOffice() != null && StringUtils.isNotEmpty(dictCSLoad.getDictBackOffice().getId()))
    		dictBackOfficeId = dictCSLoad.getDictBackOffice().getId();
    	// Copies the wrapper's properties into a plain DictCSLoad so the service receives the base
    	// type; dictBackOffice has no matching property on the target and is left out. If copying
    	// fails, the warning is logged and the partly filled object is still passed on.
    	DictCSLoad modernDictCsLoad = new DictCSLoad();
    	try {
    		BeanUtils.copyProperties(dictCSLoad, modernDictCsLoad);
    	} catch (BeansException e) {
    		log.warn("Exception while convert {}: {}", dictCSLoad, e.getMessage());
    	}
    	String result = null;
    	result = statusService.addDictCSLoad(shopCode, tableName, modernDictCsLoad, dictBackOfficeId);
    	return StringUtils.wrap(result, "\"");
    }

    /**
     * Passes the state to the service by CS load id and wraps the result in quotes like the other
     * state writes.
     */
    @PutMapping("/dicts/CSLoad/{shopCode:.+}/{dictCSLoadId:.+}")
    public String updateDictCSLoad(@PathVariable("shopCode") String shopCode, @PathVariable("dictCSLoadId") String dictCSLoadId,
    		@RequestBody DictState state) {
    	String result = statusService.updateDictCSLoad(shopCode, dictCSLoadId, state);
    	return StringUtils.wrap(result, "\"");
    }

    // Request body that may carry the parent dictGenerate along with the cash load state
    public static class WrappedDictCashLoad extends DictCashLoad {
		private static final long serialVersionUID = 1L;
		/**
		 * Carries the parent generate record so its id can come from the body instead of the query
		 * string.
		 */
		private DictGenerate dictGenerate;
		public DictGenerate getDictGenerate() {
			return dictGenerate;
		}
		public void setDictGenerate(DictGenerate dictGenerate) {
			this.dictGenerate = dictGenerate;
		}
    }

    /**
     * Same pattern as addDictCSLoad: a non-empty nested dictGenerate id overrides the
     * dictGenerateId query parameter, which is empty by default.
     */
    @PostMapping("/dicts/cashLoad/{shopCode:.+}/{cashCode:.+}")
    public String addDictCashLoad(@PathVariable("shopCode") String shopCode,
    							  @PathVariable("cashCode") String cashCode,
    							  @RequestParam(value = "dictGenerateId", required = false, defaultValue = "") String dictGenerateId,
    							  @RequestBody WrappedDictCashLoad dictCashLoad) {
    	if (dictCashLoad.getDictGenerate() != null && StringUtils.isNotEmpty(dictCashLoad.getDictGenerate().getId()))
    		dictGenerateId = dictCashLoad.getDictGenerate().getId();
    	// The chosen id goes to the constructor first, then the body's properties are copied onto
    	// the new object; a copy failure is logged and the object is passed on as it stands.
    	DictCashLoad modernDictCashLoad = new DictCashLoad(dictGenerateId);
    	try {
    		BeanUtils.copyProperties(dictCashLoad, modernDictCashLoad);
    	} catch (BeansException e) {
    		log.warn("Exception while convert", e);
    	}
    	String result = statusService.addDictCashLoad(shopCode, cashCode, modernDictCashLoad, dictGenerateId);
    	return StringUtils.wrap(result, "\"");
    }

    /**
     * The path's dictStateId is the id of the parent generate record: the cash load is found by
     * that id together with the cash code, and a miss raises DictionaryStatusException. The
     * element's description, looked up by the load's dictType, names the dictionary in journal
     * entries.
     */
    @PutMapping("/dicts/cashLoad/{shopCode:.+}/{cashCode:.+}/{dictStateId:.+}")
    public String updateDictCashLoad(@PathVariable("shopCode") String shopCode,
    								 @PathVariable("cashCode") String cashCode,
    								 @PathVariable("dictStateId") String dictGenerateStateId,
    								 @RequestBody DictState state) {
    	DictCashLoad dictCashLoad = dictCashLoadRepository.findByDictGenerateIdAndCashCode(dictGenerateStateId, cashCode);
    	if (dictCashLoad == null)
    		throw new DictionaryStatusException("Not found dictCashLoad with id = " + dictGenerateStateId + " and cashCode" + cashCode);
    	String unloadElementName = (String) unloadElementRepository.findFieldById(dictCashLoad.getDictType(), "description");
		return StringUtils.wrap(updateDictCashLoad(cashCode, state, unloadElementName, dictCashLoad), "\"");
     }

	/**
	 * Order: journal entry first, then the cash's final status, then the stored state through the
	 * service, whose result is returned. Example: state STATUS_ERROR logs an error entry, sets the
	 * cash to STATUS_APPLY_FAIL and then updates the load.
	 */
	private String updateDictCashLoad(String cashCode, DictState state, String unloadElementName, DictCashLoad dictCashLoad) {
		writeCashLogForFinalState(cashCode, state.getStatus(), unloadElementName, dictCashLoad);

		updateCashStatus(cashCode, state);
		return statusService.updateDictCashLoad(cashCode, dictCashLoad, state);
	}

	private void updateCashStatus(String cashCode, DictState state) {
		// Only the two error outcomes change the cash's final status: STATUS_READY_WITH_ERROR maps
		// to the status of the same name and STATUS_ERROR to STATUS_APPLY_FAIL; other statuses
		// leave it as it was.
		if(DictStatus.STATUS_READY_WITH_ERROR.equals(state.getStatus())) {
			cashInfoRepository.setFinalStatus(cashCode, FinalExchangeStatus.STATUS_READY_WITH_ERROR);
		}
		if(DictStatus.STATUS_ERROR.equals(state.getStatus())) {
			cashInfoRepository.setFinalStatus(cashCode, FinalExchangeStatus.STATUS_APPLY_FAIL);
		}
	}

	/**
	 * Writes only for the three final statuses STATUS_ERROR, STATUS_READY and
	 * STATUS_READY_WITH_ERROR; intermediate states produce no journal entry.
	 */
	private void writeCashLogForFinalState(String cashCode, DictStatus status, String unloadElementName, DictCashLoad dictCashLoad) {
		if(status == DictStatus.STATUS_ERROR || status == DictStatus.STATUS_READY || status == DictStatus.STATUS_READY_WITH_ERROR) {

			// The MDC keys tag the journal entries on this thread with the cash code and exchange
			// type; they are removed at the end so later log lines on the same thread do not carry
			// them.
			MDC.put("code",cashCode);
			MDC.put("type","EXCHANGE_DICTIONARIES");

			// Falls back to the load's dictType when the element has no description or none was
			// found.
			String dictName = StringUtils.isEmpty(unloadElementName) ? dictCashLoad.getDictType() : unloadElementName;

			if(status == DictStatus.STATUS_READY) {
				dbLogger.debug("[Касса] Справочник '{}' успешно загружен", dictName);
			} else if(status == DictStatus.STATUS_READY_WITH_ERROR) {
				dbLogger.warn("[Касса] Справочник '{}' загружен в БД кассы с ошибками", dictName);
			} else {
				// repeated errors for the same cash load are logged only every 20th time
				if (errorStatuses.containsKey(cashCode) && dictCashLoad.getId().equals(errorStatuses.get(cashCode).getKey())) {
					// Trace for one cash and one failing load: the first error stores count 1 and
					// logs; errors 2 to 19 are silent; the 20th logs, then the 40th. A
					// STATUS_READY report does not reset the entry, so a later error for the same
					// load keeps counting from where it was.
					errorStatuses.get(cashCode).setValue(errorStatuses.get(cashCode).getValue() + 1);
					if(errorStatuses.get(cashCode).getValue() % 20 == 0) {
						dbLogger.error("[Касса] Ошибка загрузки справочника '{}' в БД кассы", dictName);
					}
				} else {
					// A cash with no entry, or a different load on the same cash, replaces the
					// entry with count 1 and is always logged.
					errorStatuses.put(cashCode, new AbstractMap.SimpleEntry<>(dictCashLoad.getId(), 1));
					dbLogger.error("[Касса] Ошибка загрузки справочника '{}' в БД кассы", dictName);
				}
			}

			MDC.remove("code");
			MDC.remove("type");
		}
	}


	/**
	 * With no fileName: pageSize above 0 and pageNumber 0 or more return one page, newest time
	 * first (pageNumber 2, pageSize 10 gives records 21 to 30); the default pageSize 0 returns all
	 * records sorted the same way. With fileName: only the latest record for that file, as a
	 * one-item list.
	 */
	@GetMapping("/dicts/backOfficeState/{shopCode:.+}")
    public List<DictBackOffice> getDictBackOfficeState(@PathVariable("shopCode") String shopCode, @RequestParam(value = "fileName", required=false, defaultValue="") String fileName,
    										@RequestParam(value = "pageNumber", required = false, defaultValue = "0") int pageNumber,
    										@RequestParam(value = "pageSize", required = false, defaultValue = "0") int pageSize) {
    	if (fileName.length() < 1) {
    		if (pageNumber >= 0 && pageSize > 0)
                return itemWithoutNullInList(dictBackOfficeRepository.findByShopCode(shopCode, new PageRequest(pageNumber, pageSize, new Sort(Sort.Direction.DESC, "time"))).getContent());
            else
                return itemWithoutNullInList(dictBackOfficeRepository.findByShopCode(shopCode, new Sort(Sort.Direction.DESC, "time")));
    	} else
    		return itemWithoutNullInList(Arrays.asList(dictBackOfficeRepository.findLastByShopCodeAndFileName(shopCode, fileName, new Sort(Sort.Direction.DESC, "time"))));
    }

    /**
     * Total back office records for the shop regardless of paging, for clients paging through the
     * endpoint above.
     */
    @GetMapping("/dicts/backOfficeState/{shopCode:.+}/count")
    public int getDictBackOfficeStateCount(@PathVariable("shopCode") String shopCode) {
        return dictBackOfficeRepository.getCountByShopCode(shopCode);
    }

    /**
     * Returns the CS loads of one back office record with their dictGenerates set to null, so the
     * response stops at this level and the next level comes from /dicts/generate/{id}. A missing
     * record or null list gives an empty list; the entities are changed only in memory here.
     */
    @GetMapping("/dicts/CSLoad/{idDictBackupOffice:.+}")
    public List<DictCSLoad> getDictCSLoad(@PathVariable("idDictBackupOffice") String idDictBackupOffice) {
        DictBackOffice office = dictBackOfficeRepository.findOne(idDictBackupOffice);
        List<DictCSLoad> dictCSLoads;
        if (office != null && office.getDictCSLoads() != null) {
            for (DictCSLoad dictCSLoad : office.getDictCSLoads())
                dictCSLoad.setDictGenerates(null);
            dictCSLoads = office.getDictCSLoads();
        } else
            dictCSLoads = new ArrayList<>();
        return itemWithoutNullInList(dictCSLoads);
    }

    /**
     * Same trimming one level down: generate records are returned without their cash loads, which
     * /dicts/cashLoad/{id} serves.
     */
    @GetMapping("/dicts/generate/{idDictCSLoad:.+}")
    public List<DictGenerate> getDictGenerate(@PathVariable("idDictCSLoad") String idDictCSLoad) {
        DictCSLoad csLoad = dictCSLoadRepository.findOne(idDictCSLoad);
        List<DictGenerate> dictGenerates;
        if (csLoad != null && csLoad.getDictGenerates() != null) {
            for (DictGenerate dictGenerate : csLoad.getDictGenerates())
                dictGenerate.setDictCashLoads(null);
            dictGenerates = csLoad.getDictGenerates();
        } else
            dictGenerates = new ArrayList<>();
        return itemWithoutNullInList(dictGenerates);
    }

    @GetMapping("/dicts/generate/unlinked/{shopCode:.+}")
    public List<DictGenerate> getDictGenerateUnlinked(@PathVariable("shopCode") String shopCode) {
    	return itemWithoutNullInList(dictGenerateRepository.findUnlinkedByShop(shopCode));
    }

    @DeleteMapping("/dicts/generate/empty/{idDictGenerate:.+}")
    public void removeDictGenerateEmpty(@PathVariable("idDictGenerate") String idDictGenerate) {
    	statusService.removeDictGenerate(idDictGenerate);
    }
    
    /**
     * Returns the single record with nulls stripped from its list properties; an unknown id yields
     * null, because itemWithoutNullInList catches the failure on a null item and returns it
     * unchanged.
     */
    @GetMapping("/dicts/generate/info/{idDictGenerate:.+}")
    public DictGenerate getDictGenerateInfo(@PathVariable("idDictGenerate") String idDictGenerate) {
    	return itemWithoutNullInList(dictGenerateRepository.findOne(idDictGenerate));
    }

    /**
     * Unlike the levels above, the cash loads are returned as stored, with no nested list cleared.
     */
    @GetMapping("/dicts/cashLoad/{idDictGenerate:.+}")
    public List<DictCashLoad> getDictCashLoad(@PathVariable("idDictGenerate") String idDictGenerate) {
        DictGenerate generate = dictGenerateRepository.findOne(idDictGenerate);
        List<DictCashLoad> cashLoads;
        if (generate != null && generate.getDictCashLoads() != null)
            cashLoads = generate.getDictCashLoads();
        else
            cashLoads = new ArrayList<>();
        return itemWithoutNullInList(cashLoads);
    }

    /**
     * Returns the stored entities themselves, unlike /dicts, which reshapes them into dictId,
     * caption and classes maps.
     */
    @GetMapping("/dicts/unloadElements")
	public List<UnloadElement> getUnloadElements() {
		return unloadElementRepository.findAll();
	}

    /**
     * An empty or missing tableName returns all dictionary classes; otherwise only those for that
     * table.
     */
    @GetMapping("/dicts/dictionaryClasses")
    public Collection<String> findDictionaries(@RequestParam(value="tableName", required=false) String tableName) {
    	if (StringUtils.isNotEmpty(tableName))
    		return dictionaryUtils.findDictionariesByTableName(tableName);
    	else
    		return dictionaryUtils.findDictionaries();
    }
    
    @GetMapping("/dicts/dictionaryClassesMongo")
    public List<String> findMongoDictionaries() {
    	return dictionaryUtils.findMongoDictionaries();
    }
    
    /**
     * A ClassNotFoundException from the lookup is passed on to the caller unchanged.
     */
    @GetMapping("/dicts/unloadedTableNames")
    public UnloadTable[] getUnloadedTableNames(@RequestParam(value = "unloadclass", required = true)String unloadClass) throws ClassNotFoundException{
        return dictionaryUtils.getUnloadedTableNames(unloadClass);
    }

    
    /**
     * Counts the devices and servers a schedule would reach by collecting them from the
     * repositories and returning the list size. Example: SINGLE mode, schedule type SCALE, no tags
     * and no cluster gives the number of scales whose meldevexId is this server's or unset.
     */
    @PostMapping("/dicts/unloadEndPoints/count")
    public Long countUnloadEndPoints(
                    @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                    @RequestBody(required = true) Schedule schedule) {

        // An empty clusterId becomes null, which every helper reads as no cluster restriction.
        String innerClusterId = null;
        if (StringUtils.isNotEmpty(clusterId)) {
            innerClusterId = clusterId;
        }
        List<Exchangeable> exchangeables = new ArrayList<>();
        List<String> meldevexIds = Lists.newArrayList();
        MeldeVexMode meldeVexMode = meldeVexModeExtendedRepository.getMeldeVexMode();
        // The list always holds this server's own meldevexId. Every repository query below uses
        // it to limit results to elements owned by these ids.
        meldevexIds.add(meldeVexMode.getMeldevexId());
        // CENTRAL adds middle servers, not limited by meldevexId, to this server's own elements;
        // MIDDLE skips the category check, so a CATEGORY_GENERATE schedule is counted by tags or
        // type like any other; any other mode returns 0.
        switch (meldeVexMode.getHierarhyMode()) {
            case SINGLE: {
                // In SINGLE mode null is added too, so elements with no meldevexId set are also
                // counted as this server's own.
                meldevexIds.add(null);
                exchangeables.addAll(checkCategoryForElements(schedule, innerClusterId, meldevexIds));
                break;
            }
            case CENTRAL: {
                exchangeables.addAll(middleElements(schedule, innerClusterId));
                exchangeables.addAll(checkCategoryForElements(schedule, innerClusterId, meldevexIds));
                break;
            }
            case MIDDLE: {
                exchangeables.addAll(allElementsInTheRoot(schedule, innerClusterId, meldevexIds));
                break;
            }
            default: {
                break;
            }
        }
        return (long) exchangeables.size();
    }

    /**
     * Category schedules go through the filter query that keeps only elements with categories;
     * every other type is resolved by tags or by type.
     */
    private List<Exchangeable> checkCategoryForElements(Schedule schedule, String innerClusterId, List<String> meldevexIds) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        if (ScheduleType.CATEGORY_GENERATE == schedule.getType()) {
            exchangeables.addAll(categoryElementsWithTag(schedule, innerClusterId, meldevexIds));
        } else {
            exchangeables.addAll(allElementsInTheRoot(schedule, innerClusterId, meldevexIds));
        }
        return exchangeables;
    }

    /**
     * A non-empty tag list limits the count to tagged elements; null or empty tags count every
     * element of the kinds the schedule type selects.
     */
    private List<Exchangeable> allElementsInTheRoot(Schedule schedule, String innerClusterId, List<String> meldevexIds) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        if (schedule.getTags() != null && !schedule.getTags().isEmpty()) {
            exchangeables.addAll(elementsWithTag(schedule, innerClusterId, meldevexIds));
        } else {
            exchangeables.addAll(allElements(schedule, innerClusterId, meldevexIds));
        }
        return exchangeables;
    }

    /**
     * Builds one filter set for all five device repositories: cluster id when given, the
     * meldevexId values, and tag references when the schedule has tags. All kinds are queried
     * whatever the schedule type, and elements without categories are dropped afterwards in
     * memory.
     */
    private List<Exchangeable> categoryElementsWithTag(Schedule schedule, String innerClusterId, List<String> meldevexIds) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        Multimap<String, AbstractFilter> filters = ArrayListMultimap.create();
        if (innerClusterId != null) {
            filters.put("clusterId",  new StringFilter()
                    .addValuesItem(innerClusterId)
                    .useRegex(false));
        }

        // In SINGLE mode this list also holds null, so null is among the meldevexId filter values.
        if (CollectionUtils.isNotEmpty(meldevexIds)) {
            filters.put("meldevexId", new StringFilter()
                    .values(meldevexIds)
                    .useRegex(false));
        }

        if(CollectionUtils.isNotEmpty(schedule.getTags())) {
            filters.put("tags", new ReferenceIdFilter()
                    .referenceIds(schedule.getTags().stream().map(Tag::getId).collect(Collectors.toList())));
        }

        exchangeables.addAll(cashRepository.find(filters, ObjectConverterType.PLAIN));
        exchangeables.addAll(virtualCashRepository.find(filters, ObjectConverterType.PLAIN));
        exchangeables.addAll(scaleRepository.find(filters, ObjectConverterType.PLAIN));
        exchangeables.addAll(pricePrinterRepository.find(filters, ObjectConverterType.PLAIN));
        exchangeables.addAll(priceCheckerRepository.find(filters, ObjectConverterType.PLAIN));

        return exchangeables.stream().filter(e->CollectionUtils.isNotEmpty(e.getCategories())).collect(Collectors.toList());
    }

    /**
     * Middle servers matched by cluster and tags, with no meldevexId limit. Each tag id is parsed
     * into an ObjectId, which throws IllegalArgumentException for a string that is not a valid id.
     * With neither cluster nor tags every middle server is returned; tags without a cluster pass
     * null as the cluster.
     */
    private List<Exchangeable> middleElements(Schedule schedule, String innerClusterId) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        List<ObjectId> tags = new ArrayList<>();
        if (innerClusterId != null) {
            if (schedule.getTags() != null && !schedule.getTags().isEmpty()) {
                for (Tag tag : schedule.getTags()) {
                    tags.add(new ObjectId(tag.getId()));
                }
                exchangeables.addAll(middleServerRepository.findByTagIdWithoutRefs(tags, innerClusterId));
            } else {
                exchangeables.addAll(middleServerRepository.findByClusterId(innerClusterId));
            }
        } else {
            if (CollectionUtils.isEmpty(schedule.getTags())) {
                exchangeables.addAll(middleServerRepository.findAll());
            } else {
                for (Tag tag : schedule.getTags()) {
                    tags.add(new ObjectId(tag.getId()));
                }
                exchangeables.addAll(middleServerRepository.findByTagIdWithoutRefs(tags, null));
            }
        }
        return exchangeables;
    }

    /**
     * Parses every tag id into an ObjectId, then picks repositories by schedule type and uses each
     * query's cluster variant when a cluster id is given. Example: type PRICE_TAG with cluster c1
     * adds the price printers and price checkers in c1 that carry these tags.
     */
    private List<Exchangeable> elementsWithTag(Schedule schedule, String innerClusterId, List<String> meldevexIds) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        List<ObjectId> tags = new ArrayList<>();
        for (Tag tag : schedule.getTags()) {
            tags.add(new ObjectId(tag.getId()));
        }
        if (scaleTasks.contains(schedule.getType())) {
            if (innerClusterId != null) {
                exchangeables.addAll(scaleRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(scaleRepository.findByTagIdWithoutRefs(tags, meldevexIds));
            }
        } else if (printerTasks.contains(schedule.getType())) {
            if (innerClusterId != null) {
                exchangeables.addAll(pricePrinterRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(pricePrinterRepository.findByTagIdWithoutRefs(tags, meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findByTagIdWithoutRefs(tags, meldevexIds));
            }
        } else if (cashAndScaleAndPrinterTasks.contains(schedule.getType())) {
            if (innerClusterId != null) {
                exchangeables.addAll(cashRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
                exchangeables.addAll(virtualCashRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
                exchangeables.addAll(scaleRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
                exchangeables.addAll(pricePrinterRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(cashRepository.findByTagIdWithoutRefs(tags, meldevexIds));
                exchangeables.addAll(virtualCashRepository.findByTagIdWithoutRefs(tags, meldevexIds));
                exchangeables.addAll(scaleRepository.findByTagIdWithoutRefs(tags, meldevexIds));
                exchangeables.addAll(pricePrinterRepository.findByTagIdWithoutRefs(tags, meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findByTagIdWithoutRefs(tags, meldevexIds));
            }
        } else {
            // Types in none of the three sets, such as CATEGORY_GENERATE reaching here in MIDDLE
            // mode, count only real and virtual cashes.
            if (innerClusterId != null) {
                exchangeables.addAll(cashRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
                exchangeables.addAll(virtualCashRepository.findByTagIdWithoutRefs(tags, innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(cashRepository.findByTagIdWithoutRefs(tags, meldevexIds));
                exchangeables.addAll(virtualCashRepository.findByTagIdWithoutRefs(tags, meldevexIds));
            }
        }
        return exchangeables;
    }

    /**
     * Mirrors elementsWithTag without the tag condition: the same choice of repositories by type
     * and the same cluster switch, returning every matching element.
     */
    private List<Exchangeable> allElements(Schedule schedule, String innerClusterId, List<String> meldevexIds) {
        List<Exchangeable> exchangeables = new ArrayList<>();
        if (scaleTasks.contains(schedule.getType())) {
            if (innerClusterId != null) {
                exchangeables.addAll(scaleRepository.findAllScalesWithoutRefs(innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(scaleRepository.findAllScalesWithoutRefs(meldevexIds));
            }
        } else if (printerTasks.contains(schedule.getType())) {
            if (innerClusterId != null) {
                exchangeables.addAll(pricePrinterRepository.findAllScalesWithoutRefs(innerClusterId, meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findAllScalesWithoutRefs(innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(pricePrinterRepository.findAllScalesWithoutRefs(meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findAllScalesWithoutRefs(meldevexIds));
            }
        } else if (cashAndScaleAndPrinterTasks.contains(schedule.getType())) {
            if (innerClusterId != null) {
                exchangeables.addAll(cashRepository.findAllCashesWithoutRefs(innerClusterId, meldevexIds));
                exchangeables.addAll(virtualCashRepository.findAllCashesWithoutRefs(innerClusterId, meldevexIds));
                exchangeables.addAll(scaleRepository.findAllScalesWithoutRefs(innerClusterId, meldevexIds));
                exchangeables.addAll(pricePrinterRepository.findAllScalesWithoutRefs(innerClusterId, meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findAllScalesWithoutRefs(innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(cashRepository.findAllCashesWithoutRefs(meldevexIds));
                exchangeables.addAll(virtualCashRepository.findAllCashesWithoutRefs(meldevexIds));
                exchangeables.addAll(scaleRepository.findAllScalesWithoutRefs(meldevexIds));
                exchangeables.addAll(pricePrinterRepository.findAllScalesWithoutRefs(meldevexIds));
                exchangeables.addAll(priceCheckerRepository.findAllScalesWithoutRefs(meldevexIds));
            }
        } else {
            if (innerClusterId != null) {
                exchangeables.addAll(cashRepository.findAllCashesWithoutRefs(innerClusterId, meldevexIds));
                exchangeables.addAll(virtualCashRepository.findAllCashesWithoutRefs(innerClusterId, meldevexIds));
            } else {
                exchangeables.addAll(cashRepository.findAllCashesWithoutRefs(meldevexIds));
                exchangeables.addAll(virtualCashRepository.findAllCashesWithoutRefs(meldevexIds));
            }
        }
        return exchangeables;
    }

    /**
     * Three lookup paths: with no clusters configured, the check is searched with an empty cluster
     * id; with clusters but no clusterId, each cluster is tried in turn; with a clusterId, only
     * that cluster. A found status raises SoftCheckWasPaidException and a null result raises
     * SoftCheckNotFoundException.
     */
    @GetMapping("/dicts/softCheck/{softCheckId:.+}")
    public SoftCheck getSoftCheck(  @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                    @RequestParam(value = "cashid", required = false) String cashId, 
									@PathVariable("softCheckId") String softCheckId) throws SoftCheckNotFoundException, SoftCheckWasPaidException {
		List<Cluster> list = clusterRepository.findAll();
		SoftCheck softCheck;
		if (list.isEmpty()) {
		    softCheck = softCheckProvider.findById("", "All", softCheckId);
		    // The status is checked even when no check was found, so a paid status takes
		    // precedence over not found; the query uses the request's clusterId, which is empty
		    // unless supplied.
		    SoftCheckStatus status = softCheckStatusDBProvider.getById(softCheckId, "All", clusterId);
		    if (status != null) {
		        log.info(FINDED_STATUS_STATUS_FOR_SOFT_CHECK, softCheckId, status);
		        throw new SoftCheckWasPaidException(SOFT_CHECK_ID + softCheckId + WAS_PAID);
		    }
		} else {
		    if (StringUtils.isEmpty(clusterId)) {
                softCheck = findSoftCheck(softCheckId, list);
            } else {
                softCheck = softCheckProvider.findById(clusterId, "All", softCheckId);
                SoftCheckStatus status = softCheckStatusDBProvider.getById(softCheckId, "All", clusterId);
                if (status != null) {
                    log.info(FINDED_STATUS_STATUS_FOR_SOFT_CHECK, softCheckId, status);
                    throw new SoftCheckWasPaidException(SOFT_CHECK_ID + softCheckId + WAS_PAID);
                }
            }
		}
		if(softCheck==null){
			throw new SoftCheckNotFoundException(SOFT_CHECK_ID + softCheckId + " not found");
		}
		return softCheck;
	} 

    /**
     * Tries clusters in repository order and stops at the first that has the check; the paid
     * status is checked only in that cluster. Null means no cluster had it, which the caller turns
     * into SoftCheckNotFoundException.
     */
    private SoftCheck findSoftCheck(String softCheckId, List<Cluster> list) throws SoftCheckWasPaidException {
        for (Cluster cluster : list) {
            SoftCheck soft = softCheckProvider.findById(cluster.getClusterId(),
                    "All", softCheckId);
            if (soft != null) {
                SoftCheckStatus status = softCheckStatusDBProvider.getById(softCheckId, "All", cluster.getClusterId());
                if (status != null) {
                    log.info(FINDED_STATUS_STATUS_FOR_SOFT_CHECK, softCheckId, status);
                    throw new SoftCheckWasPaidException(SOFT_CHECK_ID + softCheckId + WAS_PAID);
                }
                return soft;
            }
        }
        return null;
    }

    // Recursively strips null entries from list-typed bean properties
    private static <T> T itemWithoutNullInList(T item) {
    	try {
    		// A list is walked element by element, but nulls in the list itself are kept; only the
    		// list properties of the beans inside it are cleaned.
    		if (item instanceof List) {
    			for (Object itemFromList : (List<?>)item)
    				itemWithoutNullInList(itemFromList);
    			return item;
    		}
			// Any failure, a null item included, is caught below and logged at trace, and the item
			// is returned as it stands; a failure stops cleaning the rest of that item but not its
			// siblings, since each recursive call has its own catch.
			BeanInfo itemInfo = Introspector.getBeanInfo(item.getClass());
			for (PropertyDescriptor d : itemInfo.getPropertyDescriptors()) {
				// Matches properties declared as List or a supertype of it. The list read from the
				// bean is edited in place, so the caller's entity is what changes. Example: a
				// property holding [a, null, b] becomes [a, b], and a and b are then cleaned the
				// same way.
				if (d.getPropertyType().isAssignableFrom(List.class)) {
					List<?> itemList = (List<?>) d.getReadMethod().invoke(item);
					if (itemList != null && !itemList.isEmpty()) {
						itemList.removeAll(Collections.singleton(null));
						for (Object itemFromList : itemList)
							itemWithoutNullInList(itemFromList);
					}
				}
			}
		} catch (Exception e) {
			log.trace("Cann't remove null items from collections: {}", e.getMessage(), e);
		}
    	return item;
    }
    
    /**
     * Starts event-driven generation for the dictionaries behind the given aifObjects and returns
     * every generate record created. The body must hold aifObjects as a list; shopId defaults to
     * All.
     */
    @PostMapping("/dicts/generate")
    public List<DictGenerate> startGenerate(@RequestParam(value="shopId", required=false, defaultValue="All") String shopId,
    							@RequestBody ModelMap body) {
    	List<DictGenerate> result = new ArrayList<>();
    	Object aifObjects = body.get("aifObjects");
    	if (aifObjects instanceof List<?>) {
            // Maps the AIF objects to unloader class names; this list is the work queue and
            // shrinks as chosen elements cover its entries.
            List<String> unloaders = dictionaryUtils.findDictionariesByAifObjects((List)aifObjects);
            List<UnloadElement> unloadElements = new ArrayList<>();
            // Candidates are the shop's elements for these unloaders that are marked to launch on
            // events.
            for (UnloadElement unloadElement : statusService.filteredUnloadElements(shopId, unloaders))
            	if (unloadElement.isLaunchEvent())
            		unloadElements.add(unloadElement);
            // Each round picks an element covering some remaining unloaders, generates for it and
            // removes the unloaders it covered. Example: remaining [A, B, C] and an element with
            // [A, B, X] generates once and leaves [C]. The loop ends when the queue is empty or no
            // element, or one with no unloaders, is found; unmatched unloaders then get no
            // generation.
            while (!unloaders.isEmpty()) {
	            final UnloadElement unloadElement = UnloadElementUtils.findUnloadElementByDictionaryClasses(unloaders, unloadElements);
	            if (unloadElement != null && !unloadElement.getUnloaders().isEmpty()) {
	            	List<String> unloaded = new ArrayList<>();
	            	for (String unloader : unloadElement.getUnloaders())
	            		if (unloaders.contains(unloader))
	            			unloaded.add(unloader);
	            	// Each chosen element is generated for the shop with Owner.EVENT, and the
	            	// records from every round are collected into the result.
	            	result.addAll(treeElementsManager.generateDictForShop(shopId, new UnloadTask(unloadElement, false), Owner.EVENT));
	            	unloaders.removeAll(unloaded);
	            } else
	            	break;
            }
            return result;
        }
        // Reached when aifObjects is missing or not a list; the caller gets
        // IllegalArgumentException.
        String msg = "Array aifOjects can't be empty";
        log.warn(msg);
        throw new IllegalArgumentException(msg);
    }

}
