/*
 * Serves the `/localPropertys` endpoints over `LocalProperty` records, addressed either by id or
 * by the pair of property name and key. Adding refuses a pair that is already stored, and updating
 * by path id refuses a rename onto a pair held by another record. The listing endpoint chooses
 * between a page, the visible records, or everything. Lookups that find nothing log at trace level
 * and return null.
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

import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;
import su.obvaza.meldevex.core.cashregistry.repository.LocalPropertyRepository;

@RestController
@RequestMapping(value = "/localPropertys")
public class LocalPropertys {

    private static final Logger log = LoggerFactory.getLogger(LocalPropertys.class);

    @Autowired
    @Qualifier("localPropertyRepositoryService")
    private LocalPropertyRepository repository;

    @GetMapping(value = "/count")
    public Long count() {
        return repository.count();
    }

    @GetMapping(value = "/{id:.+}/exists")
    public Boolean exists(@PathVariable("id") String id) {
        return repository.exists(id);
    }

    @GetMapping
    public Iterator<LocalProperty> get(@RequestParam(value = "page", required = false) Integer page,
                                       @RequestParam(value = "size", required = false) Integer size,
                                       @RequestParam(value = "only_visible", required = false) boolean onlyVisible) {
        // Paging needs both `page` and `size`, and it wins over `only_visible`:
        // page=0&size=10&only_visible=true returns the first 10 of all records. If only one of
        // `page` or `size` is given, the request falls through to the visible or full listing. An
        // absent `only_visible` binds as false.
        if (page != null && size != null) {
            // A negative page or a size below one gives an empty result instead of an error.
            if (page.intValue() < 0 || size.intValue() < 1) {
                return Collections.emptyIterator();
            }
            // Pages are zero-based, so page=1, size=10 yields records 10 to 19.
            return repository.findAll(new PageRequest(page, size)).iterator();
        } else if (onlyVisible) {
            return repository.findVisible().iterator();
        }
        return repository.findAll().iterator();
    }

    @PostMapping
    public void add(@RequestBody LocalProperty obj) {
        // Rejects a null body before its name and key are read for the duplicate check below.
        if (obj == null) {
            throw new IllegalArgumentException("property can't be null");
        }
        // Uniqueness is by name and key together, so the same name with a different key is
        // accepted.
        if (repository.existsByPropertyNameAndKey(obj.getPropertyName(), obj.getKey())) {
            throw new IllegalArgumentException(String.format("Local property with propertyName: %s and key: %s already exist", obj.getPropertyName(), obj.getKey()));
        }
        repository.save(obj);
    }

    @GetMapping("/{id:.+}")
    public LocalProperty get(@PathVariable("id") String id) {
        LocalProperty obj = repository.findOne(id);
        if (obj == null) {
            log.trace("not found obj with id = {}", id);
        }
        return obj;
    }

    @PutMapping("/{id:.+}")
    public void update(@PathVariable("id") String id, @RequestBody LocalProperty obj) {
        if (obj == null) {
            throw new IllegalArgumentException("obj can't be null");
        }
        if (!repository.exists(id)) {
            throw new IllegalArgumentException("not found property with id = " + id);
        }
        // A different id in the body means a rename. The new name and key pair must be free or held
        // by the old record; then the old record is deleted before the new one is saved.
        if (!id.equals(obj.getId())) {
            // With path id 7 and body id 9, a pair already held by record 7 passes, while a pair
            // held by any other record is refused. When the ids are equal, this check is skipped
            // and `save` overwrites the record.
            LocalProperty existing = repository.findByPropertyNameAndKey(obj.getPropertyName(), obj.getKey());
            if (existing != null && !id.equals(existing.getId())) {
                throw new IllegalArgumentException(String.format("Local Property with name %s and key %s already exist", obj.getPropertyName(), obj.getKey()));
            }
            repository.delete(id);
        }
        repository.save(obj);
    }

    @DeleteMapping(value = "/{id:.+}")
    public void remove(@PathVariable("id") String id) {
        // No existence check is made here, so the outcome for an unknown id is whatever the
        // repository's `delete` does.
        repository.delete(id);
    }

    @GetMapping(value = "/exist/by/propertyName/and/key")
    public Boolean existByPropertyNameAndKey(@RequestParam("propertyName") String propertyName,
                                             @RequestParam("key") String key) {
        return repository.existsByPropertyNameAndKey(propertyName, key);
    }

    @GetMapping(value = "/find/by/propertyName/and/key")
    public LocalProperty findByPropertyNameAndKey(@RequestParam("propertyName") String propertyName,
                                                  @RequestParam("key") String key) {
        LocalProperty property = repository.findByPropertyNameAndKey(propertyName, key);
        if (property == null) {
            log.trace("Property with name {} and key {} not found", propertyName, key);
        }
        return property;
    }

    @PutMapping("/")
    public void update(@RequestBody LocalProperty localProperty) {
        // Takes the id from the body and requires it to exist already; unlike the path-based
        // update, it neither checks the name and key pair nor deletes anything.
        if (!repository.exists(localProperty.getId())) {
            throw new IllegalArgumentException(String.format("Property with id: %s not found ", localProperty.getId()));
        }
        repository.save(localProperty);
    }

    @DeleteMapping("/by/propertyName/and/key")
    public void deleteByPropertyNameAndKey(@RequestParam("propertyName") String propertyName,
                                           @RequestParam("key") String key) {
        // Passes the pair straight to the repository without first testing that a matching record
        // exists.
        repository.deleteByPropertyNameAndKey(propertyName, key);
    }
}
