/*
 * Provides create, read, update and delete operations over exchange replace records keyed by a
 * string, backed directly by the injected repository. Reads cover the count, existence of a key,
 * one record, and either the full list or one page of it. Writes add a new record, update or
 * rename one, or delete one by key. Validation failures are raised as IllegalArgumentException
 * with a message naming the key. Looking up a missing key logs at trace level and returns null.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.Collections;
import java.util.Iterator;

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

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeReplace;
import su.obvaza.meldevex.core.cashregistry.repository.ExchangeReplaceRepository;

@RestController
@RequestMapping("/exchangeReplaces")
public class ExchangeReplaces {
    private static final Logger log = LoggerFactory.getLogger(ExchangeReplaces.class);

    @Autowired
    @Qualifier("exchangeReplaceRepositoryService")
    private ExchangeReplaceRepository exchangeReplaceRepository;

    @GetMapping("/count")
    public Long countExchangeReplaces() {
        return exchangeReplaceRepository.count();
    }

    @GetMapping("/{key:.+}/exists")
    public Boolean existsExchangeReplace(@PathVariable("key") String key) {
        return exchangeReplaceRepository.exists(key);
    }

    /**
     * Paging applies only when both page and size are given; if either is missing, the whole
     * collection is returned. Page numbers start at zero, so page=2 with size=10 yields records 20
     * to 29.
     */
    @GetMapping()
    public Iterator<ExchangeReplace> getExchangeReplaces(@RequestParam(value = "page", required = false) Integer page,
                                                         @RequestParam(value = "size", required = false) Integer size) {
        if (page != null && size != null) {
            // A negative page or a size below one gives an empty result instead of an error.
            if (page < 0 || size < 1) {
                return Collections.emptyIterator();
            }

            return exchangeReplaceRepository.findAll(new PageRequest(page, size)).iterator();
        } else {
            return exchangeReplaceRepository.findAll().iterator();
        }
    }

    /**
     * Adding refuses a null body and any key that is already stored, so POST does not overwrite an
     * existing record; replacing one goes through PUT.
     */
    @PostMapping
    public void addExchangeReplace(@RequestBody ExchangeReplace exchangeReplace) {
        if (exchangeReplace == null) {
            throw new IllegalArgumentException("exchangeReplace can't be null");
        }

        if (exchangeReplaceRepository.exists(exchangeReplace.getKey())) {
            throw new IllegalArgumentException("exchangeReplace with key = " + exchangeReplace.getKey() + " already exist");
        }

        exchangeReplaceRepository.save(exchangeReplace);
    }

    @GetMapping("/{key:.+}")
    public ExchangeReplace getExchangeReplace(@PathVariable("key") String key) {
        ExchangeReplace exchangeReplace = exchangeReplaceRepository.findOne(key);

        if (exchangeReplace == null) {
            log.trace("not found exchangeReplace with key = {}", key);
        }

        return exchangeReplace;
    }

    /**
     * Updating can also rename: the path key selects the stored record, and the body's key becomes
     * the stored key. For PUT /exchangeReplaces/a with a body keyed b, a must exist and b must
     * not. Then a is deleted and b is saved. When the keys are equal, the save simply replaces a.
     */
    @PutMapping("/{key:.+}")
    public void updateExchangeReplace(@PathVariable("key") String key, @RequestBody ExchangeReplace exchangeReplace) {
        if (exchangeReplace == null) {
            throw new IllegalArgumentException("exchangeReplace can't be null");
        }

        if (!exchangeReplaceRepository.exists(key)) {
            throw new IllegalArgumentException("not found exchangeReplace with key = " + key);
        }

        if (!key.equals(exchangeReplace.getKey())) {
            if (exchangeReplaceRepository.exists(exchangeReplace.getKey())) {
                throw new IllegalArgumentException("exchangeReplace with id = " + exchangeReplace.getKey() + " already exist");
            } else {
                // The old key must be removed because the save writes under the body's new key,
                // and saving alone would leave both records in place.
                exchangeReplaceRepository.delete(key);
            }
        }

        exchangeReplaceRepository.save(exchangeReplace);
    }

    @DeleteMapping("/{key:.+}")
    public void removeExchangeReplace(@PathVariable("key") String key) {
        // No existence check is made here, unlike in add and update.
        exchangeReplaceRepository.delete(key);
    }
}
