/*
 * Spring Data CRUD repository for ShopStatus entities keyed by String, under an explicit bean
 * name, that deletes or lists entries by shop and task and merges per-task lookups for several
 * tasks.
 */
package su.obvaza.meldevex.core.cashregistry.repository.info;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopStatus;

@Repository("shopStatusRepositoryOriginal")
public interface ShopStatusRepository extends CrudRepository<ShopStatus, String> {

    void deleteByShopAndTask(String shop, String task);

    List<ShopStatus> findByShopAndTask(String shop, String task);

    /**
     * Runs one single-task query per element and unions the results in a HashSet, so entries equal
     * under ShopStatus equality appear once and order is lost; two tasks yielding 2 and 1 rows
     * give at most 3 entries, and an empty collection gives an empty set without any query.
     */
    default Set<ShopStatus> findByShopAndTask(String shop, Collection<String> tasks) {
        Set<ShopStatus> result = new HashSet<>();
        for (String task : tasks) {
            result.addAll(findByShopAndTask(shop, task));
        }
        return result;
    }
}
