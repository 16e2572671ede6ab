/*
 * A property editor that turns request text into a java.util.Date by Joda-Time ISO parsing, and
 * formats a Date back with a fixed pattern.
 */
package su.obvaza.meldevex.rest;

import java.beans.PropertyEditorSupport;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

class DateEditor extends PropertyEditorSupport {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public void setAsText(String value) {
        // Both null and "" are rejected before parsing.
        if (StringUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Parameter value can't be empty");
        }

        setValue(DateTime.parse(value).toDate());
    }

    @Override
    public String getAsText() {
        String s = "";
        if (getValue() != null) {
            // Output carries milliseconds and a numeric zone offset such as +0300. A null value
            // gives an empty string.
            s = new SimpleDateFormat(DATE_TIME_FORMAT)
                    .format((Date) getValue());
        }
        return s;
    }
}
