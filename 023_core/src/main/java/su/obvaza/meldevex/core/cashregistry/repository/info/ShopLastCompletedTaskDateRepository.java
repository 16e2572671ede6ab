/*
 * Spring Data CRUD repository for ShopLastCompletedTaskDate entities keyed by String, under an
 * explicit bean name, listing entries for a shop or for a shop and task pair.
 */
package su.obvaza.meldevex.core.cashregistry.repository.info;

import java.util.List;
import org.springframework.data.repository.CrudRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.info.ShopLastCompletedTaskDate;

@Repository("shopLastCompletedTaskDateRepositoryOriginal")
public interface ShopLastCompletedTaskDateRepository extends CrudRepository<ShopLastCompletedTaskDate, String> {

    List<ShopLastCompletedTaskDate> findByShop(String shop);

    List<ShopLastCompletedTaskDate> findByShopAndTask(String shop, String task);
}
