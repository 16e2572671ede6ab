/*
 * Cashbook details: opening and closing balances, the ids of the KO documents it lists and one
 * nullable flag.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
@NoArgsConstructor
public class ReportDocumentExtendedInfoCashBook {
    private BigDecimal openingBalance;
    private BigDecimal closingBalance;
    private List<String> koDocumentIds;
    private Boolean isOutputReasonKO;
}
