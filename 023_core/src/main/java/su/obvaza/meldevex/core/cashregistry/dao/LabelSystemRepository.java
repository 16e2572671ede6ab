package su.obvaza.meldevex.core.cashregistry.dao;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;
import org.springframework.data.repository.PagingAndSortingRepository;

/**
 * Labels of which some are system labels (made by the server itself).
 */
@NoRepositoryBean
public interface LabelSystemRepository<T> extends PagingAndSortingRepository<T, String> {

    @Override
    List<T> findAll();

    long countNotSystem();

    List<T> findNotSystem();
}
