/*
 * Exposes puppet fact history records as a plain list or as a page, optionally read from a given
 * cluster. find delegates to findPagable and unwraps the page content. findPagable points the
 * dictionary routing data source at the requested cluster, chooses an unfiltered or filtered
 * repository query, and restores the previous lookup in a finally block. A
 * WrongAccountingClusterException is logged and yields null, which find turns into an empty list.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Collections;
import java.util.Date;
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

import su.obvaza.meldevex.dao.PuppetFactHistoryRepository;
import su.obvaza.meldevex.dao.domain.PuppetFactHistory;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Методы работы с историей фактов PUPPET
 *
 */
@RestController
@RequestMapping(value = "/dictionaries/puppetFactsHistory")
public class PuppetFactsHistory extends DictionaryController<PuppetFactHistory, Integer> {

    private static final Logger log = LoggerFactory.getLogger(PuppetFactsHistory.class);

    /**
     * The same repository serves the queries here and is handed to the base class through
     * getRepository.
     */
    @Autowired
    private PuppetFactHistoryRepository repository;

    @ApiOperation(value = "Получить историю паппет фактов с КС, без параметров пейджинации максимально первые 100")
    @GetMapping
    public List<PuppetFactHistory> find(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam(value = "Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam(value = "Фильтр по идентификатору ноды")
            @RequestParam(value = "nodeId", required = false) String nodeId,
            @ApiParam(value = "Фильтр по названию фактов (ищется подстрока)")
            @RequestParam(value = "name", required = false) String name,
            @RequestParam(value = "name_like", required = false) boolean nameLike,
            @ApiParam(value = "Фильтр по времени обновления значения факта. Граница 'от' (timestamp)")
            @RequestParam(value = "fromDate", required = false) Long fromDate,
            @ApiParam(value = "Фильтр по времени обновления значения факта. Граница 'до' (timestamp)")
            @RequestParam(value = "toDate", required = false) Long toDate) {

        // A null page, which findPagable returns after a cluster error, becomes an empty list, so
        // this endpoint never returns null.
        Page<PuppetFactHistory> result = findPagable(clusterId, pageNumber, pageSize, nodeId, name, nameLike, fromDate, toDate);
        return result == null ? Collections.emptyList() : result.getContent();
    }

    @ApiOperation(value = "Получить историю паппет фактов с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    @GetMapping(value = "/bypage")
    public Page<PuppetFactHistory> findPagable(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт")
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam(value = "Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam(value = "Фильтр по идентификатору ноды")
            @RequestParam(value = "nodeId", required = false) String nodeId,
            @ApiParam(value = "Фильтр по названию групп карт (ищется подстрока)")
            @RequestParam(value = "name", required = false) String name,
            @RequestParam(value = "name_like", required = false) boolean nameLike,
            @ApiParam(value = "Фильтр по времени обновления значения факта. Граница 'от' (timestamp)")
            @RequestParam(value = "fromDate", required = false) Long fromDate,
            @ApiParam(value = "Фильтр по времени обновления значения факта. Граница 'до' (timestamp)")
            @RequestParam(value = "toDate", required = false) Long toDate) {
        // Page parameters are checked before the routing lookup is touched, so this check cannot
        // leave the data source switched.
        checkPageParams(pageNumber, pageSize);
        // The current lookup is saved so that the finally block can put it back after the
        // cluster-specific query.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            try {
                // A null or empty clusterId is passed as null, so both cases are handled alike.
                getDictionaryRoutingDataSource().setDataSourceLookup(
                        StringUtils.isEmpty(clusterId) ? null : clusterId, "All");
                // Pages are zero-based, so the defaults page=0 and size=100 return the first 100
                // records.
                PageRequest pageRequest = new PageRequest(pageNumber, pageSize);
                Page<PuppetFactHistory> result;
                // When nodeId, name and both dates are all absent, the unfiltered query runs and
                // nameLike has no effect. For example, name_like=true alone still calls findAll.
                if (StringUtils.isEmpty(nodeId) && StringUtils.isEmpty(name) && fromDate == null && toDate == null) {
                    result = repository.findAll(pageRequest);
                } else {
                    // Bounds arrive as epoch milliseconds. A missing bound stays null and is
                    // passed to the repository as is, along with a possibly null nodeId or name.
                    Date from = fromDate == null ? null : new Date(fromDate);
                    Date to = toDate == null ? null : new Date(toDate);
                    // name_like selects the pattern query. Otherwise the name goes to the query
                    // without "Like" in its name.
                    if (nameLike) {
                        result = repository.findByNodeIdNameLikeAndUpdateTime(nodeId, name, from, to, pageRequest);
                    } else {
                        result = repository.findByNodeIdNameAndUpdateTime(nodeId, name, from, to, pageRequest);
                    }
                }
                return result;
            } finally {
                // The saved lookup is put back on every path before leaving.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // The exception may come from switching the lookup or from restoring it, since both
            // calls sit inside this try. The method then returns null.
            log.error(e.getMessage(), e);
        }
        // Direct callers of /bypage receive null here, while find turns it into an empty list.
        return null;
    }

    @Override
    protected Integer getNextId() {
        return null;
    }

    @Override
    protected PagingAndSortingRepository<PuppetFactHistory, Integer> getRepository() {
        // Raw cast that gives the base class the same repository instance. It succeeds at runtime
        // only if that repository implements PagingAndSortingRepository.
        return (PagingAndSortingRepository) repository;
    }
}
