/*
 * Provides CRUD endpoints under /securityObjects over SecurityObjectRepository. Incoming
 * SecurityObjectInfo bodies are turned into SecurityObject entities by a private converter, which
 * looks up the parent by id. Reads return the stored entities directly. Create rejects an id that
 * is already taken. Update can move a record to a new id by deleting the old entry and saving the
 * converted one.
 */
package su.obvaza.meldevex.rest.controller;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import su.obvaza.meldevex.core.cashregistry.domain.SecurityObject;
import su.obvaza.meldevex.core.cashregistry.repository.SecurityObjectRepository;
import su.obvaza.meldevex.rest.domain.SecurityObjectInfo;

@RestController
@RequestMapping("/securityObjects")
public class SecurityObjects {

	private static final Logger log = LoggerFactory.getLogger(SecurityObjects.class);

	@Autowired
	private SecurityObjectRepository securityObjectRepository;

	/**
	 * Copies the id, class and title, and resolves parentId through the repository. A null
	 * parentId leaves the parent unset. An id that matches nothing gets whatever findOne returns
	 * for it.
	 */
	private SecurityObject convertSecurityObjectInfoToSecurityObject(SecurityObjectInfo info) {
		SecurityObject securityObject = new SecurityObject(info.getId());
		securityObject.setClazz(info.getClazz());
		securityObject.setTitle(info.getTitle());
		if (info.getParentId() != null) {
			securityObject.setParent(securityObjectRepository.findOne(info.getParentId()));
		}
		return securityObject;
	}

	@GetMapping(value = "/count")
	public Long countSecurityObjects() {
		return securityObjectRepository.count();
	}

	@GetMapping(value = "/{id:.+}/exists")
	public Boolean existsSecurityObject(@PathVariable("id") String id) {
		return securityObjectRepository.exists(id);
	}

	@GetMapping
	public List<SecurityObject> getSecurityObjects() {
		return securityObjectRepository.findAll();
	}

	@GetMapping(value = "/class/{name:.+}")
	public List<SecurityObject> getSecurityObjectsByClass(@PathVariable("name") String className) {
		return securityObjectRepository.findByClass(className);
	}

	@GetMapping(value = "/parent/{id:.+}")
	public List<SecurityObject> getSecurityObjectsByParentId(@PathVariable("id") String parentId) {
		return securityObjectRepository.findByParentId(parentId);
	}

	@PostMapping
	public void addSecurityObject(@RequestBody SecurityObjectInfo securityObjectInfo) {
		// Existence is tested through findOne returning non-null, not through exists, so an entity
		// that can be loaded counts as taken.
		if (securityObjectRepository.findOne(securityObjectInfo.getId()) != null) {
			throw new IllegalArgumentException(
					"SecurityObject with id = " + securityObjectInfo.getId() + " already exist");
		}
		securityObjectRepository.save(convertSecurityObjectInfoToSecurityObject(securityObjectInfo));
	}

	@GetMapping(value = "/{id:.+}")
	public SecurityObject getSecurityObject(@PathVariable("id") String id) {
		SecurityObject securityObject = securityObjectRepository.findOne(id);
		if (securityObject == null) {
			log.trace("not found securityObject with id = {}", id);
		}
		return securityObject;
	}

	@PutMapping(value = "/{id:.+}")
	public void updateSecurityObject(@PathVariable("id") String id,
			@RequestBody SecurityObjectInfo securityObjectInfo) {
		SecurityObject oldSecurityObject = securityObjectRepository.findOne(id);
		if (oldSecurityObject == null) {
			throw new IllegalArgumentException("not found securityObject with id = " + id);
		}

		// When the body id differs from the path id, the new id must be free, and the old entry is
		// deleted before the new one is saved. For example, a PUT to /securityObjects/X with body
		// id Y leaves only Y.
		if (!oldSecurityObject.getId().equals(securityObjectInfo.getId())) {
			if (securityObjectRepository.findOne(securityObjectInfo.getId()) != null) {
				throw new IllegalArgumentException(
						"SecurityObject with id = " + securityObjectInfo.getId() + " already exist");
			}
			securityObjectRepository.delete(oldSecurityObject.getId());
		}
		securityObjectRepository.save(convertSecurityObjectInfoToSecurityObject(securityObjectInfo));
	}

	@DeleteMapping(value = "/{id:.+}")
	public void removeSecurityObject(@PathVariable("id") String id) {
		// No existence check comes before the delete, so the result for an unknown id depends on
		// the repository's delete.
		securityObjectRepository.delete(id);
	}

}
