/*
 * Holds one restriction record as begin/end pairs of dates, day numbers and times, plus an alcohol
 * percentage; Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Timerestrict {

    @CommandId
    private Integer timerestrictId;
    private BigDecimal alcoholpercent;
    private Date datebeg;
    private Date dateend;
    private Integer daysbeg;
    private Integer daysend;
    private Time timebeg;
    private Time timeend;
}
