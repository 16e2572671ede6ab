/*
 * Shop collection details over a date range, with two nullable flags and one
 * ReportShopCollectByCash row per cash.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
public class ReportDocumentExtendedInfoCollect {
    private Date dateFrom;
    private Date dateTo;
    private Boolean isFormedRko;
    private Boolean isTakeDeposit;
    private List<ReportShopCollectByCash> cashCollect;
}
