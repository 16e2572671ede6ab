/*
 * Spring Data repository for ReportDocument entities keyed by String, with the shared custom
 * object operations and two lookups that each return one document.
 */
package su.obvaza.meldevex.core.cashregistry.repository;

import org.springframework.data.domain.Sort;
import org.springframework.data.repository.PagingAndSortingRepository;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocument;
import su.obvaza.meldevex.core.cashregistry.domain.ReportDocumentType;

public interface ReportDocumentRepository extends PagingAndSortingRepository<ReportDocument, String>, ObjectRepositoryCustom<ReportDocument, String> {

    /**
     * Derived from the method name: with no filter, it sorts all documents by documentId
     * descending and returns the top one, or null when there are none.
     */
    ReportDocument findFirstByOrderByDocumentIdDesc();

    ReportDocument findFirstReportDocument(String shopId, ReportDocumentType type, Sort sort);
}
