/*
 * Manages the card group dictionary on top of DictionaryController and adds search endpoints that
 * read from a chosen cluster and shop. find calls findPagable directly and keeps only the page
 * content. findPagable switches the dictionary routing data source lookup, runs the query, then
 * restores the earlier lookup. The save, update and delete hooks keep card group verification rows
 * keyed to the group's current id. checkBeforeDelete blocks removal while any card still uses the
 * group.
 */
package su.obvaza.meldevex.rest.controller;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.Collection;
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

import su.obvaza.meldevex.dao.CardGroupRepository;
import su.obvaza.meldevex.dao.CardGroupVerificationRepository;
import su.obvaza.meldevex.dao.CardRepository;
import su.obvaza.meldevex.dao.domain.CardGroup;
import su.obvaza.meldevex.dao.domain.CardGroupVerification;
import su.obvaza.meldevex.rest.DictionaryController;
import su.obvaza.routing.connection.WrongAccountingClusterException;

@RestController
@RequestMapping(value = "/dictionaries/cardGroups")
public class CardGroups extends DictionaryController<CardGroup, Integer> {
    private static final Logger log = LoggerFactory.getLogger(CardGroups.class);

    @Autowired
    private CardGroupRepository repository;

    @Autowired
    private CardGroupVerificationRepository verificationRepository;

    @Autowired
    private CardRepository cardRepository;

    @GetMapping
    @ApiOperation(value = "Получить список групп карт с КС, без параметров пейджинации максимально первые 100")
    public List<CardGroup> find(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
                                @ApiParam(value = "Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                @ApiParam(value = "Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                @ApiParam(value = "Фильтр по названию групп карт (ищется подстрока)") @RequestParam(value = "name", required = false) String name,
                                @RequestParam(value = "name_like", required = false) boolean nameLike) {
        // A null page means routing to the requested cluster failed; it is turned into an empty
        // list here.
        Page<CardGroup> result = findPagable(clusterId, shopId, pageNumber, pageSize, name, nameLike);
        if (result == null) {
            return Collections.emptyList();
        }
        return result.getContent();
    }

    @GetMapping(value = "/bypage")
    @ApiOperation(value = "Получить список групп карт с КС с постраничной информацией, без параметров пейджинации максимально первые 100 записей")
    public Page<CardGroup> findPagable(@ApiParam(value = "Идентификатор кластера, с которого необходимо получить группы карт") @RequestParam(value = "clusterId", required = false) String clusterId,
                                       @ApiParam(value = "Идентификатор магазина") @RequestParam(value = "shopid", required = false, defaultValue = "All") String shopId,
                                       @ApiParam(value = "Номер страницы данных, которые нужно отобразить") @RequestParam(value = "page", required = false, defaultValue = "0") int pageNumber,
                                       @ApiParam(value = "Количество записей в каждой странице") @RequestParam(value = "size", required = false, defaultValue = "100") int pageSize,
                                       @ApiParam(value = "Фильтр по названию групп карт (ищется подстрока)") @RequestParam(value = "name", required = false) String name,
                                       @RequestParam(value = "name_like", required = false) boolean nameLike) {
        checkPageParams(pageNumber, pageSize);
        // The current lookup is read first so the inner finally can restore it after the query.
        String currentLookup = getDictionaryRoutingDataSource().getCurrentLookup();
        try {
            // An empty or null clusterId is passed as null, and shopId defaults to "All". This
            // call sits outside the inner try, so a WrongAccountingClusterException thrown here
            // skips the restore and goes straight to the catch.
            getDictionaryRoutingDataSource().setDataSourceLookup(StringUtils.isEmpty(clusterId) ? null : clusterId, shopId);
            try {

                // Zero-based and unsorted. For example, page=1 with size=100 asks for the 101st to
                // 200th rows in whatever order the store returns them.
                PageRequest pageRequest = new PageRequest(pageNumber, pageSize);

                Page<CardGroup> result;

                // A null or empty name returns all groups. A missing name_like binds to false,
                // because Spring gives absent primitive booleans false, so an exact name match is
                // the default.
                if (StringUtils.isNotEmpty(name)) {
                    if (nameLike) {
                        result = repository.findByNameLike(name, pageRequest);
                    } else {
                        result = repository.findByName(name, pageRequest);
                    }
                } else {
                    result = repository.findAll(pageRequest);
                }
                return result;
            } finally {
                // Puts back the lookup saved above before the method returns.
                getDictionaryRoutingDataSource().setDataSourceLookup(currentLookup);
            }
        } catch (WrongAccountingClusterException e) {
            // The error is logged and null is returned. find turns this into an empty list, but
            // /bypage responds with no body.
            log.error(e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected Integer getNextId() {
        // The next id is one above the current maximum, so a table whose largest id is 41 gets 42.
        return repository.getMaxId().intValue() + 1;
    }

    @Override
    protected PagingAndSortingRepository<CardGroup, Integer> getRepository() {
        return (PagingAndSortingRepository) repository;
    }

    @Override
    protected void afterSave(CardGroup requestObject, CardGroup savedObject) {
        // For a newly saved group, the old and new ids are both the saved id, so only rows under
        // that id are replaced.
        updateNestedCardVerifications(requestObject.getCardGroupVerifications(), savedObject.getIdcardgroup(), savedObject.getIdcardgroup());
    }

    @Override
    protected void afterUpdate(Integer oldId, CardGroup requestObject, CardGroup savedObject) {
        // oldId is passed so that rows stored under the previous key are removed even when the
        // update changed the group id; the rows are then re-keyed to the new id.
        updateNestedCardVerifications(requestObject.getCardGroupVerifications(), oldId, savedObject.getIdcardgroup());
    }

    @Override
    protected void afterDelete(Integer id) {
        // Deleting a group also deletes its verification rows, so none are left behind under that
        // id.
        verificationRepository.deleteByIdCardGroup(id);
    }

    /**
     * A null collection leaves the existing verifications alone. An empty collection deletes them
     * all and saves nothing. Deleting before saving means the re-keyed rows replace, and do not
     * mix with, the rows stored under oldId. The primary keys of the passed objects are changed in
     * place.
     */
    public void updateNestedCardVerifications(Collection<CardGroupVerification> cardGroupVerifications, Integer oldId, Integer newId) {
        if (cardGroupVerifications != null) {
            verificationRepository.deleteByIdCardGroup(oldId);
            for (CardGroupVerification cardGroupVerification : cardGroupVerifications) {
                cardGroupVerification.getPk().setIdCardGroup(newId);
            }
            verificationRepository.save(cardGroupVerifications);
        }
    }

    @Override
    protected void checkBeforeDelete(Integer id) {
        // Deletion is refused with IllegalArgumentException while the card repository reports any
        // card using this group.
        if (cardRepository.isUsingCardGroup(id)) {
            throw new IllegalArgumentException("Can't delete card group with id = " + id + ". There are cards using that group");
        }
    }

}
