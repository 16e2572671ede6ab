/*
 * Spring Data repository for SecurityObject entities keyed by String, with lookups by id, parent
 * id and class name returning plain objects and lists.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.SecurityObject;

public interface SecurityObjectRepository extends PagingAndSortingRepository<SecurityObject, String> {

    List<SecurityObject> findAll();

    SecurityObject findById(String id);

    List<SecurityObject> findByParentId(String parentId);

    List<SecurityObject> findByClass(String className);
}
