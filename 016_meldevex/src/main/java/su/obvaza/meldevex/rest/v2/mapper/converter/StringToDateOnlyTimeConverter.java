/*
 * Converts between "HH:mm:ss" text and time values for the MapStruct mappings that select this
 * converter by name. One strict formatter, held by the instance, serves both directions.
 */
package su.obvaza.meldevex.rest.v2.mapper.converter;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.mapstruct.Named;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named("StringToDateOnlyTimeConverter") //Name the converter so we can only used it for some mappings and not all StringXDate
public class StringToDateOnlyTimeConverter {

    private static final Logger log = LoggerFactory.getLogger(StringToDateOnlyTimeConverter.class);
    private final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    {
        // With strict parsing, out-of-range fields throw instead of rolling over, so "25:00:00" is
        // not read as one o'clock the next day.
        formatter.setLenient(false);
    }

    @Named("toTime")
    public Date toTime(String sourceFieldValue) {
        try {
            // Null input yields null before any parsing, as does anything other than exactly two
            // digits, colon, two digits, colon, two digits; "7:30:00" is rejected here.
            if(sourceFieldValue == null||!Pattern.matches("^\\d{2}(:)\\d{2}(:)\\d{2}$", sourceFieldValue)) {
                return null;
            } else {
                // Only time fields are parsed, so the Timestamp falls on the epoch day in the
                // default time zone.
                return new Timestamp(formatter.parse(sourceFieldValue).getTime());
            }
        } catch (ParseException e) {
            // Text that passes the pattern but fails strict parsing, such as "99:00:00", is logged
            // and mapped to null.
            log.error(e.getMessage());
            return null;
        }
    }

    @Named("toString")
    public String toString(Time time) {
        if(time == null) {
            return null;
        }
        return formatter.format(time);
    }
}
