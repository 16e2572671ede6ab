/*
 * Jackson Date deserializer that rejects text with a zero year, month or day before handing the
 * rest to the standard parsing.
 */
package su.obvaza.meldevex.rest.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.DateDeserializers;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class JsonDateDeserializer extends DateDeserializers.DateDeserializer {

	private static final long serialVersionUID = 1L;

	public JsonDateDeserializer() {
        super();
    }
    
    public JsonDateDeserializer(DateDeserializers.DateDeserializer base,
            DateFormat df, String formatString) {
        super(base, df, formatString);
    }
 
    /**
     * Jackson calls this to derive a copy when a property sets its own date format; returning this
     * subclass keeps the zero check on those properties too.
     */
    @Override
    protected DateDeserializers.DateDeserializer withDateFormat(
            DateFormat dateFormat, String formatString) {
        return new JsonDateDeserializer(this, dateFormat,
                formatString);
    }
 
    @Override
    protected Date _parseDate(JsonParser p, DeserializationContext ctxt)
            throws IOException {
        // Rejects text that starts with "0000" or contains "-00": for example, "2021-00-10" and
        // "0000-05-01" both throw instead of being parsed.
        if (StringUtils.isNotEmpty(p.getText()) && p.getText().startsWith("0000") || p.getText().contains("-00")) {
            throw new IllegalArgumentException("The date is not correct. Value contains 0 (year, month or day)");
        }
        return super._parseDate(p, ctxt);
    }
 
}
