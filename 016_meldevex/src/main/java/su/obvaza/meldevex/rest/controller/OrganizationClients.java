/*
 * Serves a cluster's organization list over HTTP, either as a plain list or as a Spring Data page
 * with paging metadata. Both endpoints go through findPagable, which checks the paging parameters,
 * points the shared routing data source at the requested cluster and shop, chooses an exact-name,
 * name-like or unfiltered query, and restores the previous lookup in a finally block. A cluster
 * that cannot be selected is logged and turned into a null page, which the list endpoint maps to
 * an empty list. Ids for new records come from the base class's getNextString.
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
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.dao.OrganizationClientRepository;
import su.obvaza.meldevex.dao.domain.OrganizationClient;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping(value = "/dictionaries/organizations")
public class OrganizationClients extends DictionaryController<OrganizationClient, String> {

    private static final Logger log = LoggerFactory.getLogger(OrganizationClients.class);

    @Autowired
    private OrganizationClientRepository organizationClientRepository;

    /**
     * Delegates to findPagable and drops the paging metadata; with the defaults of page 0 and size
     * 100, a request without parameters returns at most the first 100 organizations.
     */
    @GetMapping
    @ApiOperation(value = "Получить список организаций с КС, без параметров пейджинации максимально первые 100")
    public List<OrganizationClient> find(
            @ApiParam("Идентификатор кластера, с которого необходимо получить организации")
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Идентификатор магазина")
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam("Фильтр по названию организации (ищется подстрока)")
            @RequestParam(value = "name", required = false) String name,
            @RequestParam(value = "name_like", required = false) boolean nameLike
    ) {
        Page<OrganizationClient> result = findPagable(clusterId, shopId, pageNumber, pageSize, name, nameLike);

        // findPagable returns null only when the cluster switch fails; that case becomes an empty
        // list here.
        if (result == null) {
            return Collections.emptyList();
        }

        return result.getContent();
    }

    @GetMapping(value = "/bypage")
    @ApiOperation(
            value = "Получить список организаций с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<OrganizationClient> findPagable(
            @ApiParam("Идентификатор кластера, с которого необходимо получить организации")
            @RequestParam(value = "clusterId", required = false) String clusterId,
            @ApiParam("Идентификатор магазина")
            @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
            @ApiParam("Номер страницы данных, которые нужно отобразить")
            @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
            @ApiParam("Количество записей в каждой странице")
            @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
            @ApiParam("Фильтр по названию организации (ищется подстрока)")
            @RequestParam(value = "name", required = false) String name,
            @RequestParam(value = "name_like", required = false) boolean nameLike
    ) {
        // Paging values are checked before the lookup is read or changed.
        checkPageParams(pageNumber, pageSize);
        // The current lookup is read outside the try, and the two-argument setDataSourceLookup
        // below also passes the shop id.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            try {
                // An empty clusterId string is turned into null before switching, so an empty
                // value and an absent parameter are treated the same.
                getDictionaryRoutingDataSource()
                        .setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);

                // PageRequest takes a zero-based page index, so page=2 with size=100 asks for
                // records 200 to 299.
                PageRequest pageRequest = new PageRequest(pageNumber, pageSize);

                Page<OrganizationClient> result;
                // name_like matters only when name is non-empty: true sends the name to the Like
                // query, false to the exact-name query, and with no name all organizations are
                // paged.
                if (StringUtils.isNotEmpty(name)) {
                    // As a primitive boolean, an absent name_like parameter binds as false, which
                    // selects the exact-name query.
                    if (nameLike) {
                        result = organizationClientRepository.findByNameLike(name, pageRequest);
                    } else {
                        result = organizationClientRepository.findByName(name, pageRequest);
                    }
                } else {
                    result = organizationClientRepository.findAll(pageRequest);
                }

                return result;
            } finally {
                // Restores the lookup saved before the switch even when a query throws, so the
                // shared data source is not left on this cluster and shop.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            log.error(e.getMessage(), e);
            // find turns this null into an empty list, while /bypage callers receive it as is.
            return null;
        }
    }

    @Override
    protected PagingAndSortingRepository<OrganizationClient, String> getRepository() {
        // Raw cast adapts the repository to the generic type the base class expects.
        return (PagingAndSortingRepository) organizationClientRepository;
    }

    @Override
    protected String getNextId() {
        // New organizations get their id from the base class's getNextString, unlike payment
        // records, whose getNextId returns null.
        return getNextString();
    }

}
