/*
 * Repository of PageColumnsSetting objects keyed by String id, without the shared filter API.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PageColumnsSetting;

public interface PageColumnsSettingRepository extends PagingAndSortingRepository<PageColumnsSetting, String> {

    List<PageColumnsSetting> findAll();

    /**
     * Returns the settings for one class name and one user login, as a list.
     */
    List<PageColumnsSetting> findByClassNameAndUserLogin(String className, String userLogin);
}
