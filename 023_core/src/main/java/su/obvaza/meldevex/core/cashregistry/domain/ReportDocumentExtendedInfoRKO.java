/*
 * RKO document details: reason type id, reason document id and destination, all kept as plain
 * strings.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ReportDocumentExtendedInfoRKO {
    private String documentReasonTypeId;
    private String reasonDocumentId;
    private String destination;
}
