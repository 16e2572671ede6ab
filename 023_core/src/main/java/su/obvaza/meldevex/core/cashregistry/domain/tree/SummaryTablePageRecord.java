package su.obvaza.meldevex.core.cashregistry.domain.tree;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Data
@NoArgsConstructor
public class SummaryTablePageRecord {
    private String name;
    private String shopCode;
    private String shopTitle;
    private String cashCode;
    private String cashTitle;
    private Collection<String> cashIp;
    private CashInfoData lastConnection;
    private CashInfoData dictionaryLastUpload;
    private CashInfoData salesLastLoad;
    private CashInfoData lastSaleDate;
    private int messagesCount;
    private Map<String, String> filterInfoRecords;
    private List<String> shopLabelFilter;
}
