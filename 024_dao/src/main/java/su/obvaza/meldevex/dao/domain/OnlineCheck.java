/*
 * JPA entity for onlinecheck rows, each holding a check document as raw text with its lifecycle
 * state, payment status, shop and cash codes and change date. The six-argument constructor also
 * parses the amount out of the document JSON into sum. Because sum is transient, an instance
 * loaded by JPA through the no-argument constructor has a null sum until something sets it. The
 * three-argument constructor leaves the payment status, cash code, document and sum null.
 */
package su.obvaza.meldevex.dao.domain;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity(name = "onlinecheck")
@Table(name = "onlinecheck")
@Data
public class OnlineCheck {

    /**
     * One static mapper is shared by every instance, since it is only used to read trees.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String documentid;

    private String document;

    /**
     * The column holds the constant's name, so renaming an OnlineCheckStatus constant leaves
     * stored values that no longer map.
     */
    @Enumerated(EnumType.STRING)
    private OnlineCheckStatus state;

    private String shopcode;

    private String cashcode;

    @Column(name = "change_date")
    private Date changeDate;

    /**
     * Written by the database only, and left out of equals and hashCode so checks that differ only
     * in this timestamp compare equal.
     */
    @Column(name = "update_time", insertable = false, updatable = false)
    @EqualsAndHashCode.Exclude
    private Date updateTime;

    @Column(name = "last_state")
    private Boolean lastState;

    @Column(name = "onlinepaymentstatus")
    @Enumerated(EnumType.STRING)
    private OnlinePaymentStatus onlinePaymentStatus;

    private String sourcedocumentid;

    @Transient
    private java.math.BigDecimal sum;

    public OnlineCheck(String documentid, OnlineCheckStatus state, Date changeDate) {
        this.documentid = documentid;
        this.state = state;
        this.changeDate = changeDate;
    }

    public OnlineCheck(String documentid, String cashcode, Date changeDate, OnlineCheckStatus state, OnlinePaymentStatus paymentStatus, String document) {
        this.documentid = documentid;
        this.state = state;
        this.onlinePaymentStatus = paymentStatus;
        this.cashcode = cashcode;
        this.changeDate = changeDate;
        this.document = document;
        this.sum = extractSumFromJson(document);
    }

    // Reads the "sum" field of the document JSON; zero if absent or unreadable
    private static BigDecimal extractSumFromJson(String json) {
        try {
            JsonNode node = MAPPER.readTree(json);
            // For example, "sum":"12.50" gives 12.50 and "sum":12.5 gives 12.5. A JSON null sum
            // yields the text "null", whose BigDecimal parse throws and so falls to zero.
            return node.has("sum") ? new BigDecimal(node.get("sum").asText()) : BigDecimal.ZERO;
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * OnlineCheckPayStatus also uses this enum, and both tables store the constant's name.
     */
    public enum OnlinePaymentStatus {
        WITHOUT_PAYMENT,
        SUCCESS,
        FAIL,
        NOT_CONFIRM
    }

    public OnlineCheck(){}
}
