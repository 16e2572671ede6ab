/*
 * One tmcsalerestrict row linking a restriction code to a tmccode, with date, time and day bounds
 * held as java.sql Date and Time values.
 */
package su.obvaza.artixinterchange.domain;

import java.sql.Date;
import java.sql.Time;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcsalerestrict")
public class TmcSaleRestrict {
    private String salerestrictcode;
    private String tmccode;
    private Date dateStart;
    private Date dateEnd;
    private Time timeStart;
    private Time timeEnd;
    private Integer dayStart;
    private Integer dayEnd;
}
