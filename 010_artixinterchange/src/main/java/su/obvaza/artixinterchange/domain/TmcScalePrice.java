/*
 * One tmcscaleprice row: a code, begin and end as java.util.Date, and a BigDecimal price.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcscaleprice")
public class TmcScalePrice {
    private String code;
    private Date begin;
    private Date end;
    private BigDecimal price;
}
