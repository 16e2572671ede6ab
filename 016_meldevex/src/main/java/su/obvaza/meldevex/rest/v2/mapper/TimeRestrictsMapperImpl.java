/*
 * Converts time-restriction records between the REST DTO and the domain entity, field by field,
 * and returns null for null input in both directions. Time-of-day fields go through one shared
 * StringToDateOnlyTimeConverter: its toTime parses DTO strings, and its toString formats domain
 * values. The alcohol percentage is a string in the DTO and a BigDecimal in the domain. Dates, day
 * ranges and the id are copied as they are.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;
import java.sql.Time;

import su.obvaza.meldevex.dao.domain.TimeRestrict;
import su.obvaza.meldevex.rest.v2.api.models.TimeRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.StringToDateOnlyTimeConverter;

public class TimeRestrictsMapperImpl implements TimeRestrictsMapper {
    /**
     * One converter instance is created with the mapper and reused by every call in both
     * directions.
     */
    private final StringToDateOnlyTimeConverter stringToDateOnlyTimeConverter = new StringToDateOnlyTimeConverter();

    public TimeRestrictsMapperImpl() {
    }

    public TimeRestrict convert2Domain(TimeRestrictDto object) {
        if (object == null) {
            return null;
        } else {
            TimeRestrict timeRestrict = new TimeRestrict();
            // Both time fields are always passed to toTime, even when the DTO value is null, so
            // handling of a null string is left to the converter.
            timeRestrict.setTimeBeg(this.stringToDateOnlyTimeConverter.toTime(object.getTimeBeg()));
            timeRestrict.setTimeEnd(this.stringToDateOnlyTimeConverter.toTime(object.getTimeEnd()));
            timeRestrict.setTimeRestrictId(object.getTimeRestrictId());
            timeRestrict.setDateBeg(object.getDateBeg());
            timeRestrict.setDateEnd(object.getDateEnd());
            timeRestrict.setDaysBeg(object.getDaysBeg());
            timeRestrict.setDaysEnd(object.getDaysEnd());
            // The guard keeps a null percentage null. A non-null string must be a plain decimal
            // such as "12.5", which gives BigDecimal 12.5; otherwise the BigDecimal constructor
            // throws NumberFormatException.
            if (object.getAlcoholPercent() != null) {
                timeRestrict.setAlcoholPercent(new BigDecimal(object.getAlcoholPercent()));
            }

            return timeRestrict;
        }
    }

    public TimeRestrictDto convert2Dto(TimeRestrict object) {
        if (object == null) {
            return null;
        } else {
            TimeRestrictDto timeRestrictDto = new TimeRestrictDto();
            if (object.getTimeBeg() != null) {
                // The domain value is copied into a java.sql.Time built from its epoch
                // milliseconds, because the converter's toString takes a Time. A null time is
                // skipped and the DTO field stays unset.
                String temptimeBegAsString = this.stringToDateOnlyTimeConverter.toString(new Time(object.getTimeBeg().getTime()));
                timeRestrictDto.setTimeBeg(temptimeBegAsString);
            }

            if (object.getTimeEnd() != null) {
                String temptimeEndAsString = this.stringToDateOnlyTimeConverter.toString(new Time(object.getTimeEnd().getTime()));
                timeRestrictDto.setTimeEnd(temptimeEndAsString);
            }

            timeRestrictDto.setTimeRestrictId(object.getTimeRestrictId());
            // BigDecimal.toString gives back the text the domain conversion reads, for example
            // 12.5 becomes "12.5".
            if (object.getAlcoholPercent() != null) {
                timeRestrictDto.setAlcoholPercent(object.getAlcoholPercent().toString());
            }

            timeRestrictDto.setDateBeg(object.getDateBeg());
            timeRestrictDto.setDateEnd(object.getDateEnd());
            timeRestrictDto.setDaysBeg(object.getDaysBeg());
            timeRestrictDto.setDaysEnd(object.getDaysEnd());
            return timeRestrictDto;
        }
    }
}
