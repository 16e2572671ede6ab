/*
 * Maps the timerestrict table, a key plus date bounds, time-of-day bounds, a pair of integer day
 * bounds and an alcohol percentage. Lombok generates the accessors, value-based
 * equals/hashCode/toString over all fields and both constructors, the no-argument one being
 * required by JPA.
 */
package su.obvaza.meldevex.dao.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity(name = "timerestrict")
@Table(name = "timerestrict")
@Data
@AllArgsConstructor
@NoArgsConstructor
public class TimeRestrict {
    
    @Id
    @Column(name="timerestrictId")
    private Integer timeRestrictId;
    
    @Column(name = "datebeg")
    @Temporal(TemporalType.DATE)
    private Date dateBeg;
    
    @Column(name = "dateend")
    @Temporal(TemporalType.DATE)
    private Date dateEnd;
    
    /**
     * TemporalType.TIME persists only the time-of-day part of these Date values, while the DATE
     * fields above keep only the calendar date.
     */
    @Column(name = "timebeg")
    @Temporal(TemporalType.TIME)
    private Date timeBeg;
    
    @Column(name = "timeend")
    @Temporal(TemporalType.TIME)
    private Date timeEnd;
    
    @Column(name = "daysbeg")
    private Integer daysBeg;
    
    @Column(name = "daysend")
    private Integer daysEnd;
    
    @Column(name = "alcoholpercent")
    private BigDecimal alcoholPercent;
    
}
