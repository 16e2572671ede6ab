/*
 * Provides create, read, update and delete operations over exchange types through the injected
 * repository. The shop and cash repositories are injected as well, to guard deletion. Listing
 * supports paging or a filter by target type, and add and update check ids against existing
 * records. Update also renames when the body id differs from the path id. Deletion checks
 * references in order, shops first and then cashes, and deletes only when neither check finds a
 * user of the type. Otherwise it throws an IllegalArgumentException whose message lists those
 * users.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.core.cashregistry.repository.CashRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeTypeRepository;
import su.obvaza.meldevex.core.cashregistry.repository.ShopRepository;

@RestController
@RequestMapping("/exchangeTypes")
public class ExchangeTypes {
    private static final Logger log = LoggerFactory.getLogger(ExchangeTypes.class);

    @Autowired
    @Qualifier("exchangeTypeRepositoryService")
    private ExchangeTypeRepository exchangeTypeRepository;

    @Autowired
    @Qualifier("shopRepositoryService")
    private ShopRepository shopRepository;

    @Autowired
    @Qualifier("cashRepositoryService")
    private CashRepository cashRepository;

    @GetMapping("/count")
    public Long countExchangeTypes() {
        return exchangeTypeRepository.count();
    }

    @GetMapping("/{id:.+}/exists")
    public Boolean existsExchangeTypes(@PathVariable("id") String id) {
        return exchangeTypeRepository.exists(id);
    }

    @GetMapping()
    public Iterator<ExchangeType> getExchangeTypes(@RequestParam(value = "page", required = false) Integer page,
                                                   @RequestParam(value = "size", required = false) Integer size,
                                                   @RequestParam(value = "targetType", required = false) ExchangeType.TargetType targetType) {
        // Paging takes precedence. When both page and size are set, targetType is ignored, and
        // a negative page or a size below one gives an empty result.
        if (page != null && size != null) {
            if (page < 0 || size < 1) {
                return Collections.emptyIterator();
            }

            return exchangeTypeRepository.findAll(new PageRequest(page, size)).iterator();
        } else {
            // Without full paging the targetType filter applies, so a request with page=0 but no
            // size and with targetType set still goes to findByTarget.
            if (targetType != null) {
                return exchangeTypeRepository.findByTarget(targetType).iterator();
            } else {
                return exchangeTypeRepository.findAll().iterator();
            }
        }
    }

    /**
     * An exchange type without an id skips the duplicate check and is saved as new. The response
     * is the entity that the repository's save returns.
     */
    @PostMapping
    public ExchangeType addExchangeType(@RequestBody ExchangeType exchangeType) {
        if (exchangeType == null) {
            throw new IllegalArgumentException("exchangeType can't be null");
        }

        if (exchangeType.getId() != null && exchangeTypeRepository.exists(exchangeType.getId())) {
            throw new IllegalArgumentException("exchangeType with id = " + exchangeType.getId() + " already exist");
        }

        return exchangeTypeRepository.save(exchangeType);
    }

    @GetMapping("/{id:.+}")
    public ExchangeType getExchangeType(@PathVariable("id") String id) {
        ExchangeType exchangeType = exchangeTypeRepository.findOne(id);

        if (exchangeType == null) {
            log.trace("not found exchangeType with id = {}", id);
        }

        return exchangeType;
    }

    /**
     * The path id must name an existing type. If the body carries a different id, that id must be
     * free, and the old record is deleted so that the save does not leave both. When the ids are
     * equal, the save replaces the stored type, and the saved entity is returned.
     */
    @PutMapping("/{id:.+}")
    public ExchangeType updateExchangeType(@PathVariable("id") String id, @RequestBody ExchangeType exchangeType) {
        if (exchangeType == null) {
            throw new IllegalArgumentException("exchangeType can't be null");
        }

        if (!exchangeTypeRepository.exists(id)) {
            throw new IllegalArgumentException("not found exchangeType with id = " + id);
        }

        if (!id.equals(exchangeType.getId())) {
            if (exchangeTypeRepository.exists(exchangeType.getId())) {
                throw new IllegalArgumentException("exchangeType with id = " + exchangeType.getId() + " already exist");
            } else {
                exchangeTypeRepository.delete(id);
            }
        }

        return exchangeTypeRepository.save(exchangeType);
    }

    /**
     * Deletion is refused while any shop or cash still refers to the type. Shops are checked
     * first, so a type used by both reports only the shops.
     */
    @DeleteMapping("/{id:.+}")
    public void removeExchangeType(@PathVariable("id") String id) {
        // new ObjectId throws IllegalArgumentException when id is not a valid ObjectId hex string,
        // so such a request fails before any lookup is made.
        List<Shop> shopsWithExchangeType = shopRepository.findByExchangeType(new ObjectId(id));
        List<String> nameOfShops = new ArrayList<>();

        if (!shopsWithExchangeType.isEmpty()) {
            for (Shop shop : shopsWithExchangeType) {
                nameOfShops.add(shop.getTitle());
            }

            // The message lists the titles of the referring shops, joined with commas.
            throw new IllegalArgumentException("Удаление формата обмена возможно только в том случае, если ни один магазин его не использует (Магазины: " + StringUtils.join(nameOfShops, ", ") + ")");
        }

        List<Cash> cashesWithExchangeType = cashRepository.findByExchangeType(new ObjectId(id));
        // Cash titles are grouped under their parent's title. For example, cashes K1 and K2 under
        // shop A and K3 under shop B become the entries A (K1, K2) and B (K3), joined by a
        // semicolon.
        Map<String, String> namesOfShopsAndCashes = new HashMap<>();

        if (!cashesWithExchangeType.isEmpty()) {
            for (Cash cash : cashesWithExchangeType) {
                if (namesOfShopsAndCashes.containsKey(cash.getParent().getTitle())) {
                    String parentOfCash = namesOfShopsAndCashes.get(cash.getParent().getTitle());
                    namesOfShopsAndCashes.put(cash.getParent().getTitle(), parentOfCash + ", " + cash.getTitle());
                } else {
                    namesOfShopsAndCashes.put(cash.getParent().getTitle(), cash.getTitle());
                }
            }

            List<String> list = new ArrayList<>();

            // HashMap iteration order is not tied to insertion or title order, so the shops may
            // appear in the message in any order.
            for (Map.Entry<String, String> entry : namesOfShopsAndCashes.entrySet()) {
                list.add(entry.getKey() + " (" + entry.getValue() + ")");
            }

            throw new IllegalArgumentException("Удаление формата обмена возможно только в том случае, если ни одна касса его не использует (Магазин (кассы): " + StringUtils.join(list, "; ") + ")");
        }

        // This line is reached only when both reference lookups came back empty.
        exchangeTypeRepository.delete(id);
    }
}
