/*
 * Serves the catalog dictionary over REST under /dictionaries/catalogs, reading and writing
 * catalogs and their invent rows through repositories on a cluster and shop chosen per request.
 * Each handler saves the routing data source's current lookup, switches it to the requested
 * clusterId and shopId, runs the repository work, and sets the saved lookup back afterwards.
 * WrongAccountingClusterException is logged and then either turns into a null page (reads) or is
 * rethrown as IllegalArgumentException (the POST handlers). The multi-row delete and save each run
 * both repository calls inside one TransactionTemplate transaction, so a failure in either rolls
 * back both.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.CatalogRepository;
import su.obvaza.meldevex.dao.InventCatalogRepository;
import su.obvaza.meldevex.dao.domain.Catalog;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.meldevex.rest.controller.body.CatalogWithInventsBody;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping(value = "/dictionaries/catalogs")
public class Catalogs extends DictionaryController<Catalog, Integer> {
    private static final Logger log = LoggerFactory.getLogger(Catalogs.class);

    @Autowired
    private CatalogRepository catalogRepository;

    @Autowired
    private InventCatalogRepository inventCatalogRepository;

    @Autowired
    private TransactionTemplate transactionTemplate;
    // Получение списка Каталогов
    @RequestMapping(method = RequestMethod.GET)
    @ApiOperation("Получить список каталогов с КС, без параметров пейджинации максимально первые 100")
    public Iterable<Catalog> find(@ApiParam("Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
                                  @ApiParam("Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                  @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                  @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                  @ApiParam("Фильтр по названию catalogname (ищется подстрока)") @RequestParam(value = "name", required = false) String name,
                                  @RequestParam(value = "name_like", required = false) boolean nameLike) {
        // Calls findPagable as a plain method, so the page checks and lookup switching are shared;
        // a null page means findPagable caught WrongAccountingClusterException, and the caller
        // then gets an empty list instead of null.
        Page<Catalog> result = findPagable(clusterId, shopId, pageNumber, pageSize, name, nameLike);
        if(result == null)
            return Collections.emptyList();
        return result.getContent();
    }

    @RequestMapping(value = "/bypage", method = RequestMethod.GET)
    @ApiOperation("Получить список каталогов с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<Catalog> findPagable(@ApiParam("Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
                                     @ApiParam("Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                     @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                     @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                     @ApiParam("Фильтр по названию каталога (ищется подстрока)") @RequestParam(value = "name", required = false) String name,
                                     @RequestParam(value = "name_like", required = false) boolean nameLike){
        // Page parameters are checked before the lookup is touched, so a rejected request leaves
        // the routing state as it was.
        checkPageParams(pageNumber, pageSize);
        Page<Catalog> result;
        // Saved here so that the inner finally can set the routing back to whatever was active
        // before this request.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // An empty or missing clusterId is passed as null rather than "", unlike getCatalog
            // and the POST handlers, which pass the string through unchanged.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            try {
                // Pages are zero-based: page=2 with size=100 asks for rows 200 to 299.
                PageRequest pageRequest = new PageRequest(pageNumber, pageSize);
                // A missing name_like binds as false, so a name alone runs findByCatalogname;
                // findByCatalognameLike is used only when name_like=true and name is not empty;
                // with no name every catalog is paged.
                if (StringUtils.isNotEmpty(name)){
                    if (nameLike) {
                        result = catalogRepository.findByCatalognameLike(name, pageRequest);
                    } else {
                        result = catalogRepository.findByCatalogname(name, pageRequest);
                    }
                } else {
                    result = catalogRepository.findAll(pageRequest);
                }
            } finally {
                // Sets back the lookup saved above on every path.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // The error is logged and only null is returned, so find and direct /bypage callers
            // cannot tell a bad cluster from other empty results without checking the log.
            log.error(e.getMessage(), e);
            return null;
        }
        return result;
    }
    // Получение Каталога по идентификатору
    @RequestMapping(method = RequestMethod.GET, value = "/{catalogid:.+}")
    public Catalog getCatalog(@PathVariable("catalogid") Integer catalogid,
                                @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {
        // clusterId defaults to "" here and goes to the inherited get as is; no conversion to null
        // happens in this class.
        return get(catalogid, clusterId, shopId);
    }

    // Проверка на существование Каталога
    @RequestMapping(method = RequestMethod.GET, value = "/{catalogid:.+}/exists")
    public Boolean existsCatalog(@PathVariable("catalogid") Integer catalogid,
                                             @RequestParam(value = "clusterId", required = false, defaultValue = "") String clusterId,
                                             @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) throws WrongAccountingClusterException {
        // Unlike the paged search, this endpoint lets WrongAccountingClusterException propagate
        // from the inherited exists call.
        return exists(catalogid, clusterId, shopId);
    }

    // Проверка на существование списка Каталогов
    @RequestMapping(method = RequestMethod.POST, value = "/getExistsByIds")
    public List<Integer> getExistsByIds(@RequestParam List<Integer> catalogIds,
                                        @RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId,
                                        @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) throws WrongAccountingClusterException {
        // An empty id list returns before the lookup is switched, so no repository call is made.
        if (catalogIds.isEmpty()){
            return Collections.emptyList();
        }
        // As in findPagable, the lookup here is set back in finally, so it is set back on every
        // path.
        String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
        try {
            // These POST handlers read the cluster from the lower-case "clusterid" parameter,
            // while the GET handlers use "clusterId".
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            return catalogRepository.existsByIds(catalogIds);
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // Rethrown as IllegalArgumentException so the caller sees a failure instead of an
            // empty result.
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        }
    }

    // Удаление нескольких Каталогов и инвентаря Каталогов
    @RequestMapping(method = RequestMethod.POST, value = "/multiDeleteWithInvents")
    public void multiDeleteWithInvents(@RequestParam List<String> catalogIds,
                                       @RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId,
                                       @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) throws WrongAccountingClusterException {
        // The lookup is switched before the transaction starts and restored only in the outer
        // finally, after the transaction has ended.
        String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
        try {
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            // Invent rows for the catalogs are deleted first, then the catalogs themselves. The
            // invent delete takes the ids as strings. Both deletes run in one transaction.
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    inventCatalogRepository.deleteByPkCatalogids(catalogIds);
                    // The catalog delete needs integer ids. A non-numeric id throws NumberFormatException
                    // here, which rolls back the invent delete above.
                    catalogRepository.deleteByIds(catalogIds.stream().map(Integer::parseInt).collect(Collectors.toList()));
                }
            });
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // A bad cluster becomes IllegalArgumentException; the transaction is never started in
            // that case if setDataSourceLookup is the call that throws.
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        }
    }

    // Добавление нескольких Каталогов и инвентаря Каталогов
    @RequestMapping(method = RequestMethod.POST, value = "/saveWithInvents")
    public void saveWithInvents(@RequestBody CatalogWithInventsBody body,
                               @RequestParam(value = "clusterid", required = false, defaultValue = "") String clusterId,
                               @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) throws WrongAccountingClusterException {
        String currentLookup = dictionaryRoutingDataSource.getCurrentLookup();
        try {
            // Same pattern as multiDeleteWithInvents: switch lookup, run both saves in one
            // transaction, restore in finally.
            dictionaryRoutingDataSource.setDataSourceLookup(clusterId, shopId);
            transactionTemplate.execute(new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    // Catalogs are saved before their invent rows; an exception from either save
                    // rolls back both.
                    catalogRepository.save(body.getCatalogs());
                    inventCatalogRepository.save(body.getInvents());
                }
            });
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            dictionaryRoutingDataSource.setDataSourceLookup(currentLookup);
        }
    }

    @Override
    protected PagingAndSortingRepository<Catalog, Integer> getRepository() {
        return catalogRepository;
    }

    @Override
    protected Integer getNextId() {
        return catalogRepository.getMaxId().intValue() + 1;
    }
}
