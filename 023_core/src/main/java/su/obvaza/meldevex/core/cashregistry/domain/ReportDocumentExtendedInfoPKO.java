/*
 * PKO document details: the reason type id and the sender, both plain strings.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ReportDocumentExtendedInfoPKO {
    private String documentReasonTypeId;
    private String sender;
}
