package su.obvaza.artixinterchange.domain;

import java.sql.Date;
import java.sql.Time;

import lombok.Data;

/**
 * A sale restriction period of a goods item; filled from the date_start..time_end aliases.
 */
@Data
public class TimePeriod {
    private Date dateStart;
    private Date dateEnd;
    private Time timeStart;
    private Time timeEnd;
    private Integer dayStart;
    private Integer dayEnd;
}
