/*
 * Spring Data repository for AttributeBasedAccessControl with String ids, the
 * ObjectRepositoryCustom methods and an explicit bean name. findAll is narrowed to return a List.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.AttributeBasedAccessControl;

@Repository("attributeBasedAccessControlRepositoryOriginal")
public interface AttributeBasedAccessControlRepository extends PagingAndSortingRepository<AttributeBasedAccessControl, String>, ObjectRepositoryCustom<AttributeBasedAccessControl, String> {

    List<AttributeBasedAccessControl> findAll();
}
