/*
 * Carries a position number with a quantity, an amount and an identifier. @Data supplies equals,
 * hashCode and toString over all four fields, and it leaves the hand-written getters and setters
 * in place.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class EasyStructureImpact {

    private Integer positionNumber;
    private BigDecimal quantity;
    private BigDecimal summ;
    private String fullId;

    public Integer getPositionNumber() {
        return positionNumber;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getSumm() {
        return summ;
    }

    public String getFullId() {
        return fullId;
    }

    public void setPositionNumber(Integer positionNumber) {
        this.positionNumber = positionNumber;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setSumm(BigDecimal summ) {
        this.summ = summ;
    }

    public void setFullId(String fullId) {
        this.fullId = fullId;
    }
}
