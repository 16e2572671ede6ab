/*
 * Maps one row of the securitylog table, which records who did which operation, at what time, at
 * which cash register and in which shift. Each row belongs to a Workshift. Lombok @Data supplies
 * the accessors, equals, hashCode and toString, and @NoArgsConstructor supplies the empty
 * constructor that JPA needs.
 */
package su.obvaza.meldevex.operationday.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@Entity(name = "SecurityLog")
@Table(name = "securitylog", schema = "`documentsAll`")
public class SecurityLog {


    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "securitylogid")
    private Long securityLogId;

    /**
     * The field is named storeId, but it is stored in the shopcode column, and it must be set
     * before validation passes.
     */
    @NotNull
    @Column(name = "shopcode")
    private String storeId;

    @NotNull
    @Column(name = "cashcode")
    private String cashCode;

    @NotNull
    @Column(name = "shiftnum")
    private Integer shiftNum;

    /**
     * The value goes to the cashiercard column despite the field name.
     */
    @Column(name = "cashiercard")
    private String cashierCode;

    @Column(name = "cashiername")
    private String cashierName;

    @Column(name = "actorcard")
    private String actorCard;

    /**
     * No column name is given, so the default mapping derived from the field name applies.
     */
    @Column
    private String op;

    /**
     * TIMESTAMP keeps both the date and the time of day of the operation.
     */
    @Column(name = "optime")
    @Temporal(TemporalType.TIMESTAMP)
    private Date opTime;

    @Column(name = "opcode")
    private Integer opCode;

    @Column(name = "commandname")
    private String commandName;

    @ManyToOne
    @JoinColumn(name = "workshiftid", nullable = false)
    private Workshift workshift;

    // storeId, op and workshift are left unset here
    public SecurityLog(Long securityLogId, String cashCode, Integer shiftNum, String cashierCode, String cashierName,
            String actorCard, Date opTime, Integer opCode, String commandName) {
        // Because storeId and workshift are required, a caller must set them through the setters
        // before saving a log built this way.
        this.securityLogId = securityLogId;
        this.cashCode = cashCode;
        this.shiftNum = shiftNum;
        this.cashierCode = cashierCode;
        this.cashierName = cashierName;
        this.actorCard = actorCard;
        this.opTime = opTime;
        this.opCode = opCode;
        this.commandName = commandName;
    }
}
