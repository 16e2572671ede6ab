/*
 * Repository for ShopLabel entities, under an explicit bean name, combining the label-system
 * repository with the shared custom operations; labels are found by group label id, name, cluster
 * or pairs of these.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.dao.LabelSystemRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;

@Repository("shopLabelRepositoryOriginal")
public interface ShopLabelRepository extends LabelSystemRepository<ShopLabel>, ObjectRepositoryCustom<ShopLabel, String> {

    List<ShopLabel> findByShopGroupLabel(String shopGroupLabelId);

    ShopLabel findByName(String name);

    /**
     * Pairs the name with a group label id and returns one label, while findByName above searches
     * by name alone.
     */
    ShopLabel findByNameAndShopGroupLabel(String name, String shopGroupLabelId);

    List<ShopLabel> findByCluster(String clusterId);

    List<ShopLabel> findByShopGroupLabelAndCluster(String shopGroupLabelId, String clusterId);
}
