/*
 * Repository of LocalProperty objects keyed by String id, with the shared filter API. A property
 * is addressed by the pair of property name and key, with one method each to delete, test and read
 * a pair, plus full and visible-only listings.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.LocalProperty;

@Repository("localPropertyRepositoryOriginal")
public interface LocalPropertyRepository extends PagingAndSortingRepository<LocalProperty, String>, ObjectRepositoryCustom<LocalProperty, String> {

    List<LocalProperty> findAll();

    void deleteByPropertyNameAndKey(String propertyName, String key);

    boolean existsByPropertyNameAndKey(String propertyName, String key);

    /**
     * Returns a single LocalProperty for the pair, not a list.
     */
    LocalProperty findByPropertyNameAndKey(String propertyName, String key);

    List<LocalProperty> findVisible();
}
