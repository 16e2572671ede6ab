/*
 * Repository of PuppetImportedObject objects keyed by String id, without the shared filter API.
 * Lookups combine an environment id with a PuppetObjectType.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetImportedObject;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;

public interface PuppetImportedObjectRepository extends PagingAndSortingRepository<PuppetImportedObject, String> {

    List<PuppetImportedObject> findByEnvironmentIdAndType(String environmentId, PuppetObjectType type);

    /**
     * Returns one object for the file name, environment id and type, not a list.
     */
    PuppetImportedObject findByFileNameAndEnvironmentIdAndType(String fileName, String environmentId, PuppetObjectType type);
}
