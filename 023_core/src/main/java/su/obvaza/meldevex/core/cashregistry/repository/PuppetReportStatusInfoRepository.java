/*
 * Repository of PuppetReportStatusInfo objects keyed by String id, with the shared filter API. It
 * adds report counts per PuppetNodeType, each optionally narrowed by a PuppetReportStatus, and
 * returned as an int.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import java.util.List;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetNodeType;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatus;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetReportStatusInfo;

public interface PuppetReportStatusInfoRepository extends PagingAndSortingRepository<PuppetReportStatusInfo, String>, ObjectRepositoryCustom<PuppetReportStatusInfo, String> {

    List<PuppetReportStatusInfo> findAll();

    List<PuppetReportStatusInfo> findAll(Iterable<String> ids);

    /**
     * Counts by node type alone and takes no status.
     */
    int getCountReportEmptyStatusOrEmptyActualVersion(PuppetNodeType nodeType);

    int getCountReportStatus(PuppetReportStatus status, PuppetNodeType nodeType);

    /**
     * This method and the next take the same arguments as getCountReportStatus and differ only in
     * the version check named in them.
     */
    int getCountReportStatusWithCheckingEqualsVersion(PuppetReportStatus status, PuppetNodeType nodeType);

    int getCountReportStatusWithCheckingNotEqualsVersion(PuppetReportStatus status, PuppetNodeType nodeType);
}
