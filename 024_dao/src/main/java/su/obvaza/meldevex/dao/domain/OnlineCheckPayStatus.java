/*
 * JPA entity for onlinecheckpaystatus rows keyed by paymentstatusid. Each row points to a check
 * through its documentid string and stores the payment status by name, plus a fullstatus text.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity(name = "onlinecheckpaystatus")
@Table(name = "onlinecheckpaystatus")
@Data
public class OnlineCheckPayStatus {

    @Id
    private String paymentstatusid;

    private String documentid;

    @Enumerated(EnumType.STRING)
    private OnlineCheck.OnlinePaymentStatus status;

    private String fullstatus;

    /**
     * Filled by the database and excluded from equals and hashCode.
     */
    @Column(name = "update_time", insertable = false, updatable = false)
    @EqualsAndHashCode.Exclude
    private Date updateTime;
}
