/*
 * JPA entity holding a remaining quantity per barcode, with the barcode string as primary key.
 * Lombok's @Data gives accessors and equality over all three fields.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity(name = "remainbarcode")
@Table(name = "remainbarcode")
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RemainBarcode {
    @Id
    private String barcode;
    private BigDecimal quant;
    @Column(name = "datetime")
    private Date dateTime;
}
