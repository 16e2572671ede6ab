/*
 * Repository for ShopGroupLabel entities, under an explicit bean name, combining the label-system
 * repository with the shared custom operations and adding lookups by name, cluster id or both,
 * plus a count taking a name.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.dao.LabelSystemRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;

@Repository("shopGroupLabelRepositoryOriginal")
public interface ShopGroupLabelRepository extends LabelSystemRepository<ShopGroupLabel>, ObjectRepositoryCustom<ShopGroupLabel, String> {

    ShopGroupLabel findByName(String name);

    List<ShopGroupLabel> findByClusterId(String clusterId);

    ShopGroupLabel findByNameAndClusterId(String name, String clusterId);

    long countNotEqualsByName(String name);
}
