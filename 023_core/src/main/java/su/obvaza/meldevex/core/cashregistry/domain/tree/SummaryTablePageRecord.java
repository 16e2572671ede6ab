/*
 * One summary table row: shop and cash identity, four CashInfoData status cells, a message count
 * and two string lists.
 */
package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class SummaryTablePageRecord {
    private String name;
    private String shopCode;
    private String shopTitle;
    private String cashCode;
    private String cashTitle;
    private String cashIp;
    private CashInfoData lastConnection;
    private CashInfoData dictionaryLastUpload;
    private CashInfoData salesLastLoad;
    private CashInfoData lastSaleDate;
    /**
     * A primitive, so a new record starts at 0, while the lists and the cells start as null.
     */
    private int messagesCount;
    private List<String> filterInfoRecords;
    private List<String> shopLabelFilter;
}
