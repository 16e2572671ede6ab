/*
 * Mutable record of one fiscal document's fields; Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, so every field takes part in equality.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class FiscalDocument {
    private String fiscaldocumentid;
    private String fnnumber;
    private Integer fdnumber;
    private String shiftnumber;
    private String serialnum;
    private String taxsystem;
    private Date fndate;
    private Date ofddate;
    private String fiscalsign;
    private Integer hasofdticket;
    private BigDecimal sum;
    private String ofdfiscalsign;
    private String tlv;
}
