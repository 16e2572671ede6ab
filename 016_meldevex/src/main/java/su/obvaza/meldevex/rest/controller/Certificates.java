/*
 * Serves read-only REST lookups of certificate records, letting the caller choose a data cluster
 * for each request. The paged endpoint points the shared routing data source at the requested
 * cluster. It then runs either an unfiltered or a filtered query and puts the previous lookup
 * back. The list endpoint calls the paged one and unwraps its content. The range endpoint queries
 * directly without switching clusters, and the two overrides give the base dictionary controller
 * its repository and id source.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.CertificateRepository;
import su.obvaza.meldevex.dao.domain.Certificate;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping({"/dictionaries/certificates"})
public class Certificates extends DictionaryController<Certificate, String> {

    private static final Logger log = LoggerFactory.getLogger(Certificates.class);

    // Single repository behind every query here; which database it reaches depends on the routing
    // data source's current lookup.
    @Autowired
    private CertificateRepository repository;

    @GetMapping
    @ApiOperation(value = "Получить список групп сертификатов с КС, без параметров пейджинации максимально первые 100 записей")
    public List<Certificate> find(@ApiParam("Идентификатор кластера, с которого необходимо получить группы сертификатов") @RequestParam(value = "clusterId", required = false) String clusterId,
                                  @ApiParam("Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                  @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                  @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                  @ApiParam(value = "Искать по частичному вхождению названия (начинается с...)") @RequestParam(value = "name", required = false) String name,
                                  @ApiParam("Искать диапазон по значению") @RequestParam(value = "range", required = false) BigDecimal range,
                                  @RequestParam(value = "code", required = false) String code) {
        // Reuses the paged endpoint, so the same cluster switching and filter choice apply here.
        Page<Certificate> result = findPagable(clusterId, shopId, pageNumber, pageSize, name, range,code);
        // A null page means the cluster switch failed and was logged, so the caller gets an empty
        // list instead of an error.
        if( result == null ) {
            return Collections.emptyList();
        } else {
            return result.getContent();
        }
    }

    @GetMapping("/bypage")
    @ApiOperation(value = "Получить список групп сертификатов с КС, без параметров пейджинации максимально первые 100 записей")
    public Page<Certificate> findPagable(@ApiParam("Идентификатор кластера, с которого необходимо получить группы сертификатов") @RequestParam(value = "clusterId", required = false) String clusterId,
                                         @ApiParam("Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                         @ApiParam("Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                         @ApiParam("Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                         @ApiParam(value = "Искать по частичному вхождению названия (начинается с...)") @RequestParam(value = "name", required = false) String name,
                                         @ApiParam(value = "Искать диапазон по значению") @RequestParam(value = "range", required = false) BigDecimal range,
                                         @RequestParam(value = "code", required = false) String code) {
        // Page parameters are checked before the routing lookup is changed.
        checkPageParams(pageNumber, pageSize);
        Page<Certificate> result = null;
        try {
            // The current lookup is saved so it can be put back later. Otherwise later queries
            // through the same data source would stay on the requested cluster.
            String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
            try {
                // An empty or missing clusterId is passed on as null, not as an empty string.
                getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId);
                // The unfiltered findAll runs only when name, code and range are all absent. For
                // example, name="A" with no range or code goes to the filtered find.
                if (!StringUtils.isNotEmpty(name) && range == null && !StringUtils.isNotEmpty(code)) {
                    result = repository.findAll(new PageRequest(pageNumber, pageSize));
                } else {
                    result = repository.find(name, range, new PageRequest(pageNumber, pageSize), code);
                }
            } finally {
                // Runs in finally, so the earlier lookup is put back even when the query throws.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        }
        return result;
    }

    @GetMapping("/byrange")
    @ApiOperation(value = "Получить список групп сертификатов с КС по вхождению в диапазон номеров сертификатов")
    public List<Certificate> findByRange(@ApiParam("Искать диапазон по значению") @RequestParam(value = "range") BigDecimal range){
        // Stays null when no range value is present.
        List<Certificate> result = null;
        if(range != null)
            result = repository.findByRange(range);
        return result;
    }

    @Override
    protected PagingAndSortingRepository<Certificate, String> getRepository() {
        // The base controller receives the same repository through a raw cast to the paging
        // interface.
        return (PagingAndSortingRepository) repository;
    }

    @Override
    protected String getNextId() {
        // New ids are string values taken from the base controller's generator.
        return getNextString();
    }
}
