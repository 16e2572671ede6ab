/*
 * Serves read endpoints for soft checks, sending each query to the accounting cluster the caller
 * names. find calls findPagable. findPagable saves the routing data source's current lookup,
 * switches it to the requested cluster, queries the soft check repository and restores the saved
 * lookup in a finally block. getCheckWithStatus loads a check through the inherited get and then
 * copies status fields onto it from a separate status provider.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.artixinterchange.load.dbprovider.SalesDBProvider;
import su.obvaza.artixinterchange.load.domain.SoftCheckStatus;
import su.obvaza.meldevex.dao.SoftCheckRepository;
import su.obvaza.meldevex.dao.domain.SoftCheck;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping("/dictionaries/softchecks")
public class SoftChecks extends DictionaryController<SoftCheck, String>{
    private static final Logger log = LoggerFactory.getLogger(SoftChecks.class);
    
    @Autowired
    private SoftCheckRepository softCheckRepository;
    
    /**
     * The qualifier selects the provider bean named softCheckStatusDBProvider, which supplies
     * status apart from softCheckRepository.
     */
    @Autowired
    @Qualifier(value = "softCheckStatusDBProvider")
    private SalesDBProvider<SoftCheckStatus, String> softCheckStatusDBProvider;
    
    /**
     * With no page or size given, the defaults 0 and 100 return the first 100 records; only the
     * page content is kept and the paging metadata is dropped.
     */
    @GetMapping
    @ApiOperation(value = "Получить список софт-чеков с КС, без параметров пейджинации максимально первые 100 записей")
    public List<SoftCheck> find(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить софт-чек", required = false) @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "Номер страницы данных, которые нужно отобразить", required = false) @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam(value = "Количество записей в каждой странице", required = false) @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam(value = "Искать по id софт-чека", required = false) @RequestParam(value = "softcheckid", required = false) String softcheckid) {
        Page<SoftCheck> result = findPagable(clusterId, pageNumber, pageSize, softcheckid);
        // findPagable returns null after catching WrongAccountingClusterException, so this
        // endpoint answers with an empty list instead of null.
        if (result == null) {
            return Collections.emptyList();
        }

        return result.getContent();
    }
    
    /**
     * The {id:.+} pattern keeps dots in the id as part of the path variable instead of letting
     * them be cut off as a file extension.
     */
    @GetMapping(value = "/id/{id:.+}/withStatus" )
    @ApiOperation(value = "Получить софт-чек со статусом по его идентификатору")
    public SoftCheck getCheckWithStatus(@ApiParam(value = "Идентификатор софт-чека") @PathVariable("id") String id,
                       @ApiParam(value = "Идентификатор кластера", required = false) @RequestParam(value = "clusterId", required = false) String clusterId,
                       @RequestParam(value = "shopid", defaultValue = "All", required = false) String shopId) {
        SoftCheck result = super.get(id, clusterId, shopId);
        // The status is looked up with the same id, shop and cluster as the check; if no status is
        // found, the check is returned with its status fields unchanged.
        SoftCheckStatus softCheckStatus = softCheckStatusDBProvider.getById(id, shopId, clusterId);
        if (softCheckStatus!=null) {
            result.setStatus(softCheckStatus.getStatus());
            result.setStatusDate(softCheckStatus.getStatusDate());
        }
        return result;
    }

    @GetMapping(value = "/bypage")
    @ApiOperation(value = "Получить список софт-чеков с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<SoftCheck> findPagable(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить софт-чек", required = false) @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "Номер страницы данных, которые нужно отобразить", required = false) @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam(value = "Количество записей в каждой странице", required = false) @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam(value = "Искать по id софт-чека", required = false) @RequestParam(value = "softcheckid", required = false) String softcheckid) {
        // Page parameters are checked before the data source lookup is touched.
        checkPageParams(pageNumber, pageSize);
        Page<SoftCheck> result = null;
        try {
            // The previous lookup is saved so it can be put back once this query is done.
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            // A missing clusterId and an empty one are both passed as null.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId);
            
            try {
                // Any non-null softcheckid, even an empty one, uses the id search; only an absent
                // one lists all checks.
                if(softcheckid != null) {
                    result = softCheckRepository.find(softcheckid, new PageRequest(pageNumber, pageSize));
                } else {
                    result = softCheckRepository.findAll(new PageRequest(pageNumber, pageSize));
                }
            } finally {
                // This runs even when the repository call throws, so a failed query does not leave
                // the data source pointed at the requested cluster.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }

        return result;
    }

    @Override
    protected String getNextId() {
        return getNextString();
    }

    @Override
    protected PagingAndSortingRepository<SoftCheck, String> getRepository() {
        // The unchecked cast hands softCheckRepository to the base controller as its paging
        // repository.
        return (PagingAndSortingRepository) softCheckRepository;
    }
}
