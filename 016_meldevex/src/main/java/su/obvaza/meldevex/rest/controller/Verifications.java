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

import su.obvaza.meldevex.dao.VerificationRepository;
import su.obvaza.meldevex.dao.domain.Verification;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

/**
 * Обслуживание справочника "Способы верификации карт" через REST
 */

@RestController
@RequestMapping("/dictionaries/verifications")
public class Verifications extends DictionaryController<Verification, Integer> {
    private static final Logger log = LoggerFactory.getLogger(Verifications.class);

    @Autowired private VerificationRepository repository;

    /**
     * {@inheritDoc}
     */
    @Override protected PagingAndSortingRepository<Verification, Integer> getRepository() {
        return repository;
    }

    /**
     * {@inheritDoc}
     */
    @Override protected Integer getNextId() {
        // Always null: this dictionary supplies no next id of its own.
        return null;
    }


    /**
     * Возвращает постраничный список записей справочника с указанием
     * индекса готовой страницы и количества записей в странице
     * <p>
     * Постраничность требуется для того, чтобы сократить количество
     * данных, передаваемых из сервера клиенту
     *
     * @param pageNumber индекс готовой страницы. нулевой индекс указывает
     *                   на первую. Если параметр не задан, его
     *                   значение по умолчанию равно 0
     * @param pageSize   количество записей в одной странице. Если параметр не
     *                   задан, его значение по умолчанию равно 100
     * @return постраничный список записей справочника.
     */
    @GetMapping("/find")
    @ApiOperation(value = "Получить список способов верификации карт, без параметров пейджинации максимально первые 100 записей")
    public List<Verification> find(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam(value = "Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize
    ) {
        Page<Verification> page = null;
        // The active lookup is saved first so the finally block can put it back. Otherwise later
        // queries would stay on the cluster chosen here.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // An empty clusterId is passed as null. shopId arrives as "All" when not given.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            page = repository.findAll(new PageRequest(pageNumber, pageSize));
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
        } finally {
            // Restoring can throw too. It is caught and logged so it cannot replace the result
            // already fetched.
            try {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            } catch (WrongAccountingClusterException e) {
                log.error(e.getMessage(), e);
            }
        }
        // A null page means switching failed before the query ran.
        return page == null ? Collections.emptyList() : page.getContent();
    }

    @GetMapping("/maxId")
    @ApiOperation(value = "Получить максимальный используемый идентификатор")
    public Integer getMaxId(
            @ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam(value = "Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId
    ) {
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        // When switching clusters fails an error is raised, so a failure is not mistaken for an
        // empty dictionary.
        Integer maxId = 0;
        try {
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            maxId = repository.getMaxId();
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            try {
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            } catch (WrongAccountingClusterException e) {
                log.error(e.getMessage(), e);
            }
        }
        return maxId;
    }
}
