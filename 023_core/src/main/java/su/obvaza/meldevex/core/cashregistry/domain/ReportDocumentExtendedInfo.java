/*
 * Type-specific details of a ReportDocument: one nullable slot each for cashbook, collection, PKO
 * and RKO data.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ReportDocumentExtendedInfo {
    private ReportDocumentExtendedInfoCashBook cashbook;
    private ReportDocumentExtendedInfoCollect collect;
    private ReportDocumentExtendedInfoPKO pko;
    private ReportDocumentExtendedInfoRKO rko;
}
