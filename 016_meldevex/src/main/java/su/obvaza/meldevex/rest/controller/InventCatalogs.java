/*
 * Serves the `/dictionaries/inventcatalogs` endpoints, which read and delete `InventCatalog` links
 * from a dictionary database chosen per request. Each method saves the routing data source's
 * current lookup, switches it to the requested cluster and shop, runs one repository call, then
 * restores the saved lookup in a `finally` block. The restore keeps the next use of the shared
 * routing source from staying pointed at another cluster. `WrongAccountingClusterException` from
 * the switch is logged and rethrown as `IllegalArgumentException`. Rows are keyed by an
 * `InventCatalogPK` built from catalogid and tmccode.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.InventCatalogRepository;
import su.obvaza.meldevex.dao.domain.InventCatalog;
import su.obvaza.meldevex.dao.domain.InventCatalogPK;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping("/dictionaries/inventcatalogs")
public class InventCatalogs extends DictionaryController<InventCatalog, InventCatalogPK> {

    private static final Logger log = LoggerFactory.getLogger(InventCatalogs.class);
    @Autowired
    private InventCatalogRepository repository;

    /**
     * Same query as the bypage endpoint, returning only the rows. A null page there becomes an
     * empty list here.
     */
    @GetMapping
    @ApiOperation("Получить список связок каталогов с товарами с КС, без параметров пейджинации максимально первые 100")
    public Iterable<InventCatalog> find(
            @ApiParam("Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize) {
        // Calls `findPagable` directly, so the same page checks, routing and defaults (page 0,
        // size 100) apply here.
        Page<InventCatalog> result = findPagable(clusterId, shopId, pageNumber, pageSize);
        if (result == null) {
            return Collections.emptyList();
        }
        return result.getContent();
    }

    @GetMapping(value = "/bypage")
    @ApiOperation("Получить список связок каталогов с товарами с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<InventCatalog> findPagable(
            @ApiParam("Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize) {
        // Validated before touching the routing source, so a bad page or size fails with the
        // lookup unchanged.
        checkPageParams(pageNumber, pageSize);
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // An empty `clusterId`, as sent by `?clusterId=`, is passed as null here, while the
            // other endpoints pass `clusterId` through as given.
            getDictionaryRoutingDataSource().setDataSourceLookup(
                    StringUtils.isEmpty(clusterId) ? null : clusterId,
                    shopId
            );
            // The restoring `finally` sits inside the outer `try`, so it runs only once the switch
            // succeeded; a failed switch goes straight to the catch below.
            try {
                // Pages are zero-based: page=2, size=100 selects rows 200 to 299.
                PageRequest pageRequest = new PageRequest(pageNumber, pageSize);
                return repository.findAll(pageRequest);
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // A routing failure is logged and answered as a bad request.
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @GetMapping("/catalogid/{catalogid:.+}/tmccode/{tmccode:.+}/exists")
    public Boolean exists(@PathVariable("catalogid") String catalogid,
                          @PathVariable("tmccode") String tmccode,
                          @ApiParam("Идентификатор кластера") @RequestParam(value = "clusterId", required = false) String clusterId,
                          @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) throws WrongAccountingClusterException {
        // Captured before any switch so the `finally` below can return the routing source to its
        // prior target.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        InventCatalogPK pk = new InventCatalogPK();
        pk.setCatalogid(catalogid);
        pk.setTmccode(tmccode);
        try {
            // Unlike `get` and `delete`, the restore here is in the outer `finally`, so it also
            // runs when this switch itself throws.
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId, shopId);
            return getRepository().exists(pk);
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // A routing failure is reported as a bad request, not as "does not exist".
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
        }
    }

    @GetMapping("/catalogid/{catalogid:.+}/tmccode/{tmccode:.+}")
    @ApiOperation("Получить объект по его идентификатору")
    public InventCatalog get(@PathVariable("catalogid") String catalogid,
                             @PathVariable("tmccode") String tmccode,
                             @ApiParam("Идентификатор кластера") @RequestParam(value = "clusterId", required = false) String clusterId,
                             @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        InventCatalogPK pk = new InventCatalogPK();
        pk.setCatalogid(catalogid);
        pk.setTmccode(tmccode);
        try {
            // The lookup is switched before the repository call so that `findOne` reads from the
            // chosen cluster and shop.
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId, shopId);
            try {
                // Null means no such row.
                return getRepository().findOne(pk);
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @DeleteMapping("/catalogid/{catalogid:.+}/tmccode/{tmccode:.+}")
    public void delete(@PathVariable("catalogid") String catalogid,
                       @PathVariable("tmccode") String tmccode,
                       @ApiParam("Идентификатор кластера") @RequestParam(value = "clusterId", required = false) String clusterId,
                       @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId) {
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            getDictionaryRoutingDataSource().setDataSourceLookup(clusterId, shopId);
            try {
                InventCatalogPK pk = new InventCatalogPK();
                pk.setCatalogid(catalogid);
                pk.setTmccode(tmccode);
                // A missing pair raises `IllegalArgumentException`; that exception is not caught
                // below and passes out unchanged after the lookup is restored.
                if (!getRepository().exists(pk)) {
                    throw new IllegalArgumentException("Can't found InventCatalog with catalogid = " + catalogid + " and tmccode = " + tmccode);
                }
                getRepository().delete(pk);
            } finally {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    @Override
    protected PagingAndSortingRepository<InventCatalog, InventCatalogPK> getRepository() {
        // Hands the base class the same injected repository through a raw cast. The endpoints here
        // use `getRepository()` and the `repository` field interchangeably.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    protected InventCatalogPK getNextId() {
        // `InventCatalog` keys are never generated: any request for a next id throws, so the key
        // must come from catalogid and tmccode.
        throw new IllegalArgumentException("pk for InventCatalog can't be null");
    }
}
