/*
 * Spring Data repository for ToolTip entities keyed by String, returning all of them as a List.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ToolTip;

public interface ToolTipRepository extends PagingAndSortingRepository<ToolTip, String> {

    List<ToolTip> findAll();
}
