/*
 * Repository for MenuItem entities with String ids, offering paging, sorting and CRUD, qualified
 * menuItemRepository.
 */
package su.obvaza.meldevex.dao;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

import su.obvaza.meldevex.dao.domain.MenuItem;

@Repository
@Qualifier("menuItemRepository")
public interface MenuItemRepository extends PagingAndSortingRepository<MenuItem, String> {
}
