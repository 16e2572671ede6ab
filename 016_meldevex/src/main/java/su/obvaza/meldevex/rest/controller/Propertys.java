/*
 * Serves REST endpoints under /propertys that read, create, update and delete Property records in
 * the property repository. A property is addressed either by its id or by its property name and
 * key pair. Creating a property, and an update that changes the id, both refuse a name and key
 * pair held by another record. An update that touches SYSTEM_SHOP_LABEL_NAME_FORMAT then has
 * DefaultLabels refresh all shop labels.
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

import su.obvaza.meldevex.core.cashregistry.domain.Property;
import su.obvaza.meldevex.core.cashregistry.repository.PropertyRepository;

@RestController
@RequestMapping(value = "/propertys")
public class Propertys {

    private static final Logger log = LoggerFactory.getLogger(Propertys.class);

	@Autowired
	@Qualifier(value = "propertyRepositoryService")
	private PropertyRepository repository;

    @Autowired
    private DefaultLabels defaultLabels;

	@GetMapping ("/count")
	public Long count(){
		return repository.count();
	}

	@GetMapping (value = "/{id:.+}/exists")
	public Boolean exists(@PathVariable ("id") String id){
		return repository.exists(id);
	}

	@GetMapping (value = "/exist/by/propertyName/and/key")
    public Boolean existByPropertyNameAndKey(@RequestParam ("propertyName") String propertyName, @RequestParam ("key") String key) {
        return repository.existsByPropertyNameAndKey(propertyName, key);
    }


	/**
	 * Получение свойств: постранично, только видимых или всех
	 */
    @GetMapping
	public Iterator<Property> get(
            @RequestParam (value = "page", required = false) Integer page,
			@RequestParam (value = "size", required = false) Integer size,
            @RequestParam (value = "only_visible", required = false) boolean only_visible) {
        // Paging applies only when both page and size are given. Otherwise only_visible chooses
        // between visible and all properties, and a missing only_visible reads as false. Once
        // paging applies, only_visible is ignored.
        if (page == null || size == null) {
            if(only_visible){
                return repository.findVisible().iterator();
            }else {
                return repository.findAll().iterator();
            }
        }
        // Negative page or a size below one yields an empty iterator instead of reaching PageRequest.
        if (page < 0 || size < 1) {
            return  Collections.emptyIterator();
        }
        // For example, page=2&size=10 asks for the third block of ten, since PageRequest counts
        // pages from zero.
        PageRequest pageRequest = new PageRequest(page, size);
        return repository.findAll(pageRequest).iterator();
    }

    @PostMapping
    public void add(@RequestBody Property obj){
        if (obj == null){
            throw new IllegalArgumentException("property can't be null");
        }

        // Uniqueness is checked on the name and key pair, not on the id.
        if (repository.existsByPropertyNameAndKey(obj.getPropertyName(), obj.getKey())){
            throw new IllegalArgumentException(String.format("Property with name %s and key %s already exist", obj.getPropertyName(), obj.getKey()));
        }

        repository.save(obj);
	}

    @GetMapping(value = "/find/by/propertyName/and/key")
    public Property findByPropertyNameAndKey(@RequestParam("propertyName") String propertyName, @RequestParam("key") String key){
        // A missing property is logged at trace level and returned as null, not as an error.
        Property property = repository.findByPropertyNameAndKey(propertyName, key);
        if (property == null) {
            log.trace("Property with name {} and key {} not found", propertyName, key);
        }
        return property;
    }

	@GetMapping ("/{id:.+}")
	public Property get(@PathVariable ("id") String id) {
        // Searches by a property name equal to the path id with an empty key, not by the record id
        // that exists and delete use.
        Property obj = repository.findByPropertyNameAndKey(id, "");
		if (obj == null) {
            log.trace("not found obj with id = {}", id);
		}
		return obj;
	}

	@PutMapping ("/")
	public void update(@RequestBody Property property){
        // Only an existing id can be updated here, and the name and key pair is not checked
        // against other records.
        if (!repository.exists(property.getId())){
            throw new IllegalArgumentException(String.format("Property with id: %s not found ", property.getId()));
        }
		repository.save(property);

        // This update checks the property name, while the path-id update below checks the id. In
        // both, the label refresh runs only after the save.
        if ("SYSTEM_SHOP_LABEL_NAME_FORMAT".equals(property.getPropertyName())) {
            defaultLabels.updateAllShopLabels(false);
        }
	}

	@PutMapping ("/{id:.+}")
	public void update(@PathVariable ("id") String id, @RequestBody Property obj) {
        if (obj == null){
            throw new IllegalArgumentException("obj can't be null");
        }
        if (!repository.exists(id)) {
            throw new IllegalArgumentException("not found property with id = " + id);
        }
        // A changed id acts as a rename. The name and key pair must be free or held by the old
        // record, and the old record is deleted before the new one is saved.
        if (!id.equals(obj.getId())){
            Property existing = repository.findByPropertyNameAndKey(obj.getPropertyName(), obj.getKey());
            if (existing != null && !id.equals(existing.getId())){
                throw new IllegalArgumentException(String.format("Property with name %s and key %s already exist", obj.getPropertyName(), obj.getKey()));
            }
            repository.delete(id);
        }
		repository.save(obj);

        // Here the check is on the path id rather than on the saved property's name.
        if ("SYSTEM_SHOP_LABEL_NAME_FORMAT".equals(id)) {
            defaultLabels.updateAllShopLabels(false);
        }
	}

	@DeleteMapping ("/{id:.+}")
	public void remove(@PathVariable ("id") String id) {
		// No existence check is made before deleting, unlike the price printer delete.
		repository.delete(id);
	}
}
