/*
 * Spring Data repository for ActionPanelItem entities with Integer keys that adds one derived
 * lookup to the inherited CRUD and paging methods.
 */
package su.obvaza.meldevex.dao;

import java.util.List;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.ActionPanelItem;

@Repository
@Qualifier("actionPanelItemRepository")
public interface ActionPanelItemRepository extends PagingAndSortingRepository<ActionPanelItem, Integer> {
    /**
     * Derived query that matches actionPanelCode exactly and returns an empty list when no item
     * has that code.
     */
    List<ActionPanelItem> findByActionPanelCode(String actionPanelCode);
}
