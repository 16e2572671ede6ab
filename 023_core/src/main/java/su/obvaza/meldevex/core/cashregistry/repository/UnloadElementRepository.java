/*
 * Spring Data MongoDB repository for UnloadElement documents, under an explicit bean name, listing
 * all elements, those of one type, or those matching unloader values.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.mongodb.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElement;
import su.obvaza.meldevex.core.cashregistry.domain.UnloadElementType;

@Repository("unloadElementRepositoryOriginal")
public interface UnloadElementRepository extends PagingAndSortingRepository<UnloadElement, String>, ObjectRepositoryCustom<UnloadElement, String> {

    List<UnloadElement> findAll();

    List<UnloadElement> findByType(UnloadElementType type);

    /**
     * Matches a document when its unloaders field holds any of the given values; for a stored
     * array [a, b] and an argument [b, c] the shared b matches, and an empty argument list matches
     * nothing.
     */
    @Query("{ 'unloaders' : { $in : ?0 } }")
    List<UnloadElement> findByUnloaders(List<String> unloaders);
}
