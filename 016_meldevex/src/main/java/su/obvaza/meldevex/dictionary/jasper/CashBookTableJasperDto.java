/*
 * One row of the cash book table, with the pkoSum and rkoSum amounts held as BigDecimal to keep
 * exact decimal values.
 */
package su.obvaza.meldevex.dictionary.jasper;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class CashBookTableJasperDto {
    private Integer documentId;
    private String purpose;
    private BigDecimal pkoSum;
    private BigDecimal rkoSum;
}
