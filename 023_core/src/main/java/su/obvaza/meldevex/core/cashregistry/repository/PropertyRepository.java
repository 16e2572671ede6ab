/*
 * Repository of Property objects keyed by String id, with the shared filter API. A property is
 * addressed by property name with a key or a value, or by group with a key.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.Property;

@Repository("propertyRepositoryOriginal")
public interface PropertyRepository extends PagingAndSortingRepository<Property, String>, ObjectRepositoryCustom<Property, String> {

    List<Property> findAll();

    List<Property> findVisible();

    /**
     * Paged form of findVisible, returning a Spring Data Page that also carries the totals.
     */
    Page<Property> findVisibleByPage(Pageable pageable);

    Property findByPropertyNameAndKey(String propertyName, String key);

    boolean existsByPropertyNameAndKey(String propertyName, String key);

    boolean existsByPropertyNameAndValue(String propertyName, String value);

    List<Property> findByGroup(String group);

    List<Property> findByGroupAndKey(String group, String key);

    boolean existsByGroupAndKey(String group, String key);

    /**
     * Returns the number of deleted documents as a long, while LocalPropertyRepository's delete by
     * pair returns nothing.
     */
    long deleteByGroupAndKey(String group, String key);
}
