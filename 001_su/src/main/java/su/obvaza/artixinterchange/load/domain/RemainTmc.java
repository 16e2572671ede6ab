/*
 * Carries one stock quantity for a barcode in a shop and store, with a change type, effective date
 * and document id; Lombok generates the accessors.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class RemainTmc {
    private String identifier;
    private String shopCode;
    private String storeId;
    private String barcode;
    private BigDecimal cquant;
    private Integer changetype;
    private Date effectivedate;
    private Long documentId;

    /**
     * Maps SET, ADD and SUB to the codes 0, 1 and 2 that getValue returns.
     */
    public enum ChangeType {
        SET (0),
        ADD (1),
        SUB(2);

        private int value;

        ChangeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
