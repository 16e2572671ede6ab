/*
 * Serves read-only REST queries over TmcRepository, each run against a data source picked per
 * request. Every endpoint first saves the routing manager's current lookup. It then sets the
 * lookup from clusterId, adding shopid for the single-code and names-by-codes queries, runs one
 * repository call, and sets the saved lookup back. Responses are either ModelMaps built from
 * chosen Tmc fields or entities and pages returned as the repository gives them. A
 * WrongAccountingClusterException raised inside these steps is logged and turned into 0, null or
 * an empty list, depending on the endpoint.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.TmcRepository;
import su.obvaza.meldevex.dao.domain.Tmc;
import su.obvaza.routing.connection.MeldevexArtixcsRoutingDataSourceManager;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Контроллер для работы с ТМЦ (код, наименование, цена)
 */
@RestController
@RequestMapping("/dictionaries/tmcs")
public class Tmcs {
    
    /**
     * Records the message and stack trace of each WrongAccountingClusterException that the
     * endpoints catch.
     */
    private static final Logger log = LoggerFactory.getLogger(Tmcs.class);
    
    /**
     * Every query in this controller goes through this repository, and each call is made only
     * after the routing manager's lookup has been set for the request.
     */
    @Autowired
    private TmcRepository tmcRepository;
    
    /**
     * Менеджер для работы с источником данных на пользовательском уровне
     */
    @Autowired
    private MeldevexArtixcsRoutingDataSourceManager dictionaryRoutingDataSource;

    /**
     * Количество товаров в БД
     */
    @GetMapping("/count")
    public Long countTmcs(@RequestParam(value="clusterId", required=false, defaultValue= "") String clusterId) {
        long count = 0;
        try {
            // The lookup in force is saved before switching so it can be set back once the count
            // is read. The switch must come before the repository call, or the count is taken from
            // whichever source was current.
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId);
            count = tmcRepository.count();
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // A rejected cluster yields 0, the same value an empty catalogue gives, so callers
            // cannot tell the two apart from the number alone.
            count = 0;
        }
        return count;
    }
    
    /**
     * Получить описание на товар с заданным кодом
     * @param code код товара
     * @return документ вида {"name":"Батон нарезной", "code":"463146168", "price":23.00}
     */
    @GetMapping(value="/{code:.+}")
    public ModelMap getTmc(@PathVariable("code") String code,
                                                                        @RequestParam(value="clusterId", required=false, defaultValue= "") String clusterId,
                                                                        @RequestParam(value="shopid", required=false, defaultValue= "All") String shopId) {
            // The .+ path pattern keeps dots inside the code, so a code like 12.5 arrives whole
            // instead of being cut at the dot as a file extension. result stays null when nothing
            // matches or the cluster is rejected.
            ModelMap result = null;
            try {
                String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
                // Unlike the count and plain list endpoints, this lookup also passes shopid, which
                // is All when the parameter is absent.
                dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
                List<Tmc> tmcs = tmcRepository.findByCode(code);
                // Only the first match is used. If findByCode returns two rows for 463146168, the
                // second row's name and price are dropped.
                if (CollectionUtils.isNotEmpty(tmcs)) {
                    result = new ModelMap();
                    result.addAttribute("code", tmcs.get(0).getCode());
                    result.addAttribute("name", tmcs.get(0).getName());
                    result.addAttribute("price", tmcs.get(0).getPrice());
                }
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            } catch (WrongAccountingClusterException e) {
                log.error(e.getMessage(), e);
                result = null;
            }
            return result;
    }
    
    /**
     * Получить весь список ТМЦ. По страницам.
     * @param page номер страницы
     * @param size количество записей на странице
     * @return массив документов вида {"name":"Батон нарезной", "code":"463146168"}
     */
    @GetMapping
    public Iterable<ModelMap> getTmcs(@RequestParam(value="clusterId", required=false, defaultValue= "") String clusterId,
                                                                                    @RequestParam(value="page", required=false, defaultValue="0") int page,
                                                                                    @RequestParam(value="size", required=false, defaultValue="100") int size) {
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId);
            // The finally sets the saved lookup back even when findAll throws, and a cluster error
            // from either switch still reaches the outer catch.
            try {
                List<ModelMap> result = new ArrayList<>();
                Tmc tmc;
                ModelMap model;
                // page and size reach PageRequest without the checkPageParams call used by the
                // bypage endpoint. PageRequest itself throws IllegalArgumentException for a
                // negative page or a size below 1. With size=100, page=0 gives the first 100 rows
                // and page=2 gives rows 200 to 299.
                Page<Tmc> tmcsPage = tmcRepository.findAll(new PageRequest(page, size));
                for (Iterator<Tmc> iterator = tmcsPage.iterator(); iterator.hasNext();) {
                    tmc = iterator.next();
                    model = new ModelMap();
                    // Only code and name are copied, so these items carry no price, unlike the
                    // single-code response.
                    model.addAttribute("code", tmc.getCode());
                    model.addAttribute("name", tmc.getName());
                    result.add(model);
                }
                return result;
            } finally {
                dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            return Collections.emptyList();
        }
    }
    
    
    /**
     * Получить список ТМЦ по коду и/или наименованию. По страницам.
     * @param clusterId   Идентификатор кластера учета, с которого необходимо получить товары
     * @param code     Код товара
     * @param name Наименование товара
     * @param codeLike     Искать по заданному шаблону ('%' - любая последовательность) или по конкретной строке (без символов '%')
     * @param nameLike Искать по заданному шаблону ('%' - любая последовательность) или по конкретной строке (без символов '%')
     * @param page номер страницы
     * @param size количество записей на странице
     * @return страница ТМЦ
     */
    @GetMapping("/bypage")
    public Page<Tmc> getTmcsByNameLike(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить товары") 
                                                                            @RequestParam(value="clusterId", required=false, defaultValue= "") String clusterId,
                                                                            @ApiParam(value = "Код товара") @RequestParam(value="code", required=false) String code,
                                                                            @ApiParam(value = "Наименование товара") @RequestParam(value="name", required=false) String name,
                                                                            @ApiParam(value = "Искать ") @RequestParam(value="code_like", required=false) boolean codeLike,
                                                                            @ApiParam(value = "Искать ") @RequestParam(value="name_like", required=false) boolean nameLike,
                                                                            @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(value="page", required=false, defaultValue="0") int page,
                                                                            @ApiParam(value = "Количество записей в каждой странице") @RequestParam(value="size", required=false, defaultValue="100") int size) {
        try {
            // Page bounds are checked before the lookup is touched. A bad page or size therefore
            // throws IllegalArgumentException, which this catch does not handle, and the routing
            // state is left unchanged.
            checkPageParams(page, size);
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId);
            PageRequest pageRequest = new PageRequest(page, size);
            Page<Tmc> tmcsPage;

            // Filtering applies when either code or name is non-empty, and with both absent the
            // whole table is paged. Absent code_like or name_like flags arrive as false.
            boolean bpagination = (StringUtils.isNotEmpty(name) || StringUtils.isNotEmpty(code));
            if (bpagination) {
                // The two flags pick one of four repository methods, choosing pattern or exact
                // matching per field. For example, code=46% with code_like=true, name unset and
                // name_like=false calls findByCodeLikeOrName("46%", null, pageRequest).
                if (codeLike && nameLike) {
                    tmcsPage = tmcRepository.findByCodeLikeOrNameLike(code, name, pageRequest);
                } else if (codeLike) {
                    tmcsPage = tmcRepository.findByCodeLikeOrName(code, name, pageRequest);
                } else if (nameLike) {
                    tmcsPage = tmcRepository.findByCodeOrNameLike(code, name, pageRequest);
                } else {
                    tmcsPage = tmcRepository.findByCodeOrName(code, name, pageRequest);
                }
            } else {
                tmcsPage = tmcRepository.findAll(pageRequest);
            }
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
            return tmcsPage;
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // A rejected cluster gives null here rather than an empty page.
            return null;
        }
    }
    
    /**
     * Получить список ТМЦ из переданных ШК.
     * @param clusterId   Идентификатор кластера учета, с которого необходимо получить товары
     * @param bcodes массив ШК
     * @return массив документов вида [{"name":"Батон нарезной", "code":"463146168", "price":23.00},{"name":"Батон нарезной", "code":"463146169", "price":23.01}]
     */
    @GetMapping("/bybcodes")
    public List<Tmc> getTmcsByBcodes(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить товары")
                                                                                    @RequestParam(value="clusterId", required=false, defaultValue= "") String clusterId,
                                                                                    @ApiParam(value = "Штрих-коды товаров")
                                                                                    @RequestParam("bcodes")
                                                                                                    List<String> bcodes) {
        // result stays null when bcodes is empty or the cluster is rejected, so the response
        // carries no list at all rather than an empty one.
        List<Tmc> result = null;
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId);
            if (CollectionUtils.isNotEmpty(bcodes)) {
                result = tmcRepository.findByBcodes(bcodes);
            }
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        return result;
    }
    
    /**
     * Получить список наименований ТМЦ по переданным кодам.
     * @param clusterId   Идентификатор кластера учета, с которого необходимо получить товары
     * @param codes массив кодов товаров
     * @return список ТМЦ
     */
    @GetMapping("/namesByCodes")
    public List<Tmc> getNamesByCodes(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить товары")
                                                                                    @RequestParam(value="clusterId", required=false, defaultValue= "") String clusterId,
                                                                                    @RequestParam(value="shopid", required=false, defaultValue= "All") String shopId,
                                                                                    @ApiParam(value = "Коды товаров")
                                                                                    @RequestParam("codes")
                                                                                                    List<String> codes) {
        // Starting from an empty list means an empty codes list or a rejected cluster returns []
        // here, whereas the bcodes endpoint returns null in the same cases.
        List<Tmc> result = new ArrayList<Tmc>();
        try {
            String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
            // Like the single-code query, this one routes by both clusterId and shopid.
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            if (CollectionUtils.isNotEmpty(codes)) {
                result = tmcRepository.findNamesByCodes(codes);
            }
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        return result;
    }
    
    /**
     * Accepts page 0 and up and size 1 and up, so page=-1 or size=0 throws
     * IllegalArgumentException. Being static, it needs no controller instance.
     */
    protected static void checkPageParams(int pageNumber, int pageSize) {
        if (pageNumber < 0) {
            throw new IllegalArgumentException("Parameter 'page' can't be negative");
        }
        if (pageSize < 1) {
            throw new IllegalArgumentException("Parameter 'size' can be only positive");
        }
    }
}
