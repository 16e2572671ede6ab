/*
 * Spring Data repository for Category with String ids, the ObjectRepositoryCustom methods and an
 * explicit bean name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import java.util.Set;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.core.cashregistry.domain.tree.StringFilter;

@Repository("categoryRepositoryOriginal")
public interface CategoryRepository extends PagingAndSortingRepository<Category, String>, ObjectRepositoryCustom<Category, String> {

    List<Category> findAll();

    /**
     * Returns a List, so several categories may share a code.
     */
    List<Category> findByCode(String code);

    List<Category> findByCode_2(String code);

    List<Category> findByParentIdsWithOnlyParentId(Set<String> ids);

    /**
     * Applies a StringFilter within a single environment id.
     */
    List<Category> findWithOnlyParentId(StringFilter filter, String environmentId);
}
