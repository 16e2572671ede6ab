/*
 * Maps rows of the abnormalquantity table to a Lombok data class keyed by barcode, holding a
 * minimum and a maximum quantity as BigDecimal values.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity(name = "AbnormalQuantity")
@Table(name = "abnormalquantity")
public class AbnormalQuantity {

    @Id private String barcode;
    @Column(name = "minquant") private BigDecimal minQuant;
    @Column(name = "maxQuant") private BigDecimal maxQuant;

}
