/*
 * Spring Data repository for StructuralTagsGroup entities keyed by String, under an explicit bean
 * name, with the shared custom operations and one single-result lookup by name and cluster id.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTagsGroup;

@Repository("structuralTagsGroupRepositoryOriginal")
public interface StructuralTagsGroupRepository extends PagingAndSortingRepository<StructuralTagsGroup, String>, ObjectRepositoryCustom<StructuralTagsGroup, String> {

    StructuralTagsGroup findByNameAndClusterId(String name, String clusterId);
}
