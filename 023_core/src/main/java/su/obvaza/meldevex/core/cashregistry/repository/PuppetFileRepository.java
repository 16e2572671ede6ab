/*
 * Repository of PuppetFile objects keyed by String id, with the shared filter API and lookups by
 * environment id with a config tag code or a file code.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFile;

public interface PuppetFileRepository extends PagingAndSortingRepository<PuppetFile, String>, ObjectRepositoryCustom<PuppetFile, String> {

    List<PuppetFile> findNotTmpByEnvironmentIdAndConfigTagCode(String environmentId, String configTagCode);

    PuppetFile findShortByEnvironmentIdAndCode(String environmentId, String code);

    /**
     * Takes a single String id and returns one PuppetFile.
     */
    PuppetFile findOneShort(String id);
}
