package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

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

import su.obvaza.meldevex.dao.ReasonBonusTransactionRepository;
import su.obvaza.meldevex.dao.domain.ReasonBonusTransaction;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Контроллер справочника причин бонусных транзакций с КС.
 * Выдает список справочника
 */
@RestController()
@RequestMapping(value = "/dictionaries/reasonBonusTransactions")
public class ReasonBonusTransactions extends DictionaryController<ReasonBonusTransaction, String> {

    private static final Logger log = LoggerFactory.getLogger(ReasonBonusTransactions.class);

    @Autowired
    private ReasonBonusTransactionRepository reasonBonusTransactionRepository;

    /**
     * Метод, возвращающий список причин бонусных транзакций
     *
     * @param clusterId  идентификатор кластера учета
     * @param pageNumber номер страницы данных, которые нужно отобразить
     * @param pageSize   количество записей в каждой странице
     * @param name       название причины
     * @param nameLike   признак того как искать: если true, то по частичному вхождению (start..), false - полное совпадение
     */
    @GetMapping
    @ApiOperation(value = "Получить список причин бонусных транзакций с КС, без параметров пейджинации максимально первые 100 записей")
    public List<ReasonBonusTransaction> find(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(name = "clusterId", required = false) String clusterId,
                                             @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(name = "page", required = false, defaultValue = "0") int pageNumber,
                                             @ApiParam(value = "Количество записей в каждой странице") @RequestParam(name = "size", required = false, defaultValue = "100") int pageSize,
                                             @ApiParam("Искать по названию причины") @RequestParam(name = "name", required = false) String name,
                                             @ApiParam("Искать по частичному вхождению названия (начинается с...)") @RequestParam(name = "name_like", required = false) boolean nameLike) {
        Page<ReasonBonusTransaction> result = this.findPageable(clusterId, pageNumber, pageSize, name, nameLike);
        // A null page means the cluster switch failed in findPageable, so callers get an empty
        // list instead of null.
        if (result == null) {
            return Collections.emptyList();
        } else {
            return result.getContent();
        }
    }

    /**
     * Метод, возвращающий список причин бонусных транзакций с постраничной информацией
     *
     * @param clusterId  идентификатор кластера учета
     * @param pageNumber номер страницы данных, которые нужно отобразить
     * @param pageSize   количество записей в каждой странице
     * @param name       название причины
     * @param nameLike   признак того как искать: если true, то по частичному вхождению (start..), false - полное совпадение
     */
    @GetMapping("/bypage")
    @ApiOperation(value = "Получить список причин бонусных транзакций с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<ReasonBonusTransaction> findPageable(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(name = "clusterId", required = false) String clusterId,
                                                     @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(name = "page", required = false, defaultValue = "0") int pageNumber,
                                                     @ApiParam(value = "Количество записей в каждой странице") @RequestParam(name = "size", required = false, defaultValue = "100") int pageSize,
                                                     @ApiParam("Искать по названию причины") @RequestParam(name = "name", required = false) String name,
                                                     @ApiParam("Искать по частичному вхождению названия (начинается с...)") @RequestParam(name = "name_like", required = false) boolean nameLike) {
        // Page parameters are checked before the data source is switched, so rejected input never
        // changes the current lookup.
        checkPageParams(pageNumber, pageSize);
        Page<ReasonBonusTransaction> result = null;
        // The routing in effect before this request is saved here so it can be put back after the
        // query.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // A null or empty clusterId is passed on as null. The "All" argument is sent either
            // way.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, "All");
            try {
            // Without a name, nameLike is ignored and the whole dictionary is paged.
            if (StringUtils.isNotEmpty(name)) {
                if (nameLike) {
                    // Pages are zero-based: page=2, size=100 asks for records 200 to 299. The
                    // defaults 0 and 100 give the first 100 records.
                    result = reasonBonusTransactionRepository.findByLikeName(name, new PageRequest(pageNumber, pageSize));
                } else {
                    result = reasonBonusTransactionRepository.find(name, new PageRequest(pageNumber, pageSize));
                }
            } else {
                result = reasonBonusTransactionRepository.findAll(new PageRequest(pageNumber, pageSize));
            }
            } finally {
                // Puts back the lookup saved above once the query has finished.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // The cluster error is only logged and result stays null. find turns that into an
            // empty list.
            log.error(e.getMessage(), e);
        }
        return result;
    }

    @Override
    protected PagingAndSortingRepository<ReasonBonusTransaction, String> getRepository() {
        return (PagingAndSortingRepository) reasonBonusTransactionRepository;
    }

    @Override
    protected String getNextId() {
        // Identifiers of this dictionary are strings, matching the String key type of the
        // repository.
        return getNextString();
    }
}
