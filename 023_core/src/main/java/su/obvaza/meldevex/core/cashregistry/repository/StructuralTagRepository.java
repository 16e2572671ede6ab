/*
 * Spring Data repository for StructuralTag entities keyed by String, under an explicit bean name,
 * with the shared custom operations, a single lookup by name within a tags group and a list by
 * group.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTag;

@Repository("structuralTagRepositoryOriginal")
public interface StructuralTagRepository extends PagingAndSortingRepository<StructuralTag, String>, ObjectRepositoryCustom<StructuralTag, String> {

    StructuralTag findByNameAndStructuralTagsGroupId(String name, String structuralTagsGroupId);

    List<StructuralTag> findByStructuralTagsGroup(String structuralTagsGroupId);
}
