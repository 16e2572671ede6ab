/*
 * Lombok-generated accessors, equals, hashCode and toString over one excise-marked goods item's
 * barcode, code, price, marks and capacity.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AlcosetPosition {
    private Long goodsitemid;
    private String barcode;
    private String code;
    private BigDecimal price;
    private String excisemark;
    private String additionalexcisemark;
    private String alcocode;
    private BigDecimal taracapacity;
    private String excisetype;
}
