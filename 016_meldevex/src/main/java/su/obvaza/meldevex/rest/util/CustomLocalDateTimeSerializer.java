/*
 * Jackson serializer that writes a LocalDateTime as a string formatted with a given pattern; the
 * default pattern ends in a numeric zone offset.
 */
package su.obvaza.meldevex.rest.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class CustomLocalDateTimeSerializer extends LocalDateTimeSerializer {
	private static final long serialVersionUID = 1L;
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	private transient DateTimeFormatter dateFormat;

	public CustomLocalDateTimeSerializer(String pattern) {
		super();
		dateFormat = DateTimeFormatter.ofPattern(pattern);
	}

	public CustomLocalDateTimeSerializer() {
		this(DEFAULT_PATTERN);
	}

	@Override
	public void serialize(LocalDateTime value, JsonGenerator g, SerializerProvider provider) throws IOException {		
		// The value carries no zone, so it is placed in the JVM default zone; that supplies the
		// offset Z prints, e.g. +0300.
		g.writeString(dateFormat.format(value.atZone(ZoneId.systemDefault())));
	}
}
