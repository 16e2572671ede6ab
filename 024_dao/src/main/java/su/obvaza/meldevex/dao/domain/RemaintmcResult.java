/*
 * Row holder for the RemaintmcResult mapping; field order must match its columns.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class RemaintmcResult {

    private String barcode;
    private String shopCode;
    private BigDecimal cquant;

}
