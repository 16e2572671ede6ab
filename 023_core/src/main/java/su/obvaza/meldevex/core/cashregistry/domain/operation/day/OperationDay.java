/*
 * Mongo document of a shop's closed operation day. Beyond the BaseWorkshiftModel totals it has
 * deposit, extract, storno and print counts, deposit, extract and payment sums, and VAT sums keyed
 * by string for sales and refunds. The day's CashState documents are referenced by DBRef.
 */
package su.obvaza.meldevex.core.cashregistry.domain.operation.day;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Closed operation day of a shop with the totals of its cashes.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Document
public class OperationDay extends BaseWorkshiftModel {
    @Id
    private String id;
    private String storeId;
    private Date closedDate;
    @DBRef
    private List<CashState> cashStates = new ArrayList<>();
    private Integer countDeposit = 0;
    private Integer countExtract = 0;
    private Integer countStorno = 0;
    private Integer countPrint = 0;
    private Integer countNotPrint = 0;
    private BigDecimal sumDeposit = BigDecimal.ZERO;
    private BigDecimal sumExtract = BigDecimal.ZERO;
    private BigDecimal paymentSum = BigDecimal.ZERO;
    /**
     * Both VAT maps start empty, so sums can be put without a null check.
     */
    private Map<String, BigDecimal> vatsSale = new HashMap<>();
    private Map<String, BigDecimal> vatsRefund = new HashMap<>();

    /**
     * Appends as given, with no check for duplicates or null.
     */
    public void addCashState(CashState cashState) {
        cashStates.add(cashState);
    }
}
