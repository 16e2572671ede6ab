package su.obvaza.meldevex.rest.util;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

import java.io.IOException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Сериализатор для полей даты и времени
 *
 * @see ContextualSerializer
 */
public class JsonDateSerializer extends JsonSerializer<Date> implements ContextualSerializer {

	/**
	 * Includes an offset, so by default the output is the UTC instant with "+0000".
	 */
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	private final DateTimeFormatter formatDate;
	private final String pattern;


	/**
	 * Конструктор обычного сериализатора
	 *
	 * @param p шаблон, используемый для форматирования даты
	 */
	public JsonDateSerializer(String p) {
		pattern = p;
		formatDate = DateTimeFormatter.ofPattern(pattern);
	}

	/**
	 * Конструктор, использующий шаблон даты по умолчанию
	 */
	public JsonDateSerializer() {
		this(DEFAULT_PATTERN);
	}

	@Override
	public void serialize(Date value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		Calendar calenar = Calendar.getInstance();
		calenar.setTime(value);

		// java.sql.Date is written with its own toString (yyyy-mm-dd), ignoring the pattern.
		if (java.sql.Date.class.isAssignableFrom(value.getClass())) {
			gen.writeString(value.toString());
			return;
		}

		// When the pattern prints no zone, the instant is shifted by the default zone's offset
		// at that instant, daylight saving included. UTC formatting then shows local wall-clock
		// time: in UTC+3, 12:00 local is 09:00 UTC, plus 3 hours gives "12:00".
		if (isPatternWithoutTimeZone(this.pattern)) {
			calenar.setTimeInMillis(calenar.getTime().getTime() + calenar.getTimeZone().getOffset(calenar.getTimeInMillis()));
		}

		gen.writeString(formatDate.format(calenar.toInstant().atOffset(ZoneOffset.UTC)));
	}

	@Override
	public JsonSerializer<Date> createContextual(SerializerProvider prov, BeanProperty property) throws JsonMappingException {
		// A property with a non-empty @JsonFormat pattern gets its own serializer. Otherwise this
		// instance is reused.
		JsonFormat jsonFormat = property == null ? null : property.getAnnotation(JsonFormat.class);
		if (jsonFormat == null || StringUtils.isEmpty(jsonFormat.pattern())) {
			return this;
		}
		return new JsonDateSerializer(jsonFormat.pattern());
	}

	/*
	 * Check if the pattern has letters that would change when converted from local time to UTC
	 */
	private static boolean isPatternWithoutTimeZone(String pattern) {
		// Any of these letters means the pattern prints a zone or offset, so no local shift is
		// applied.
		return !pattern.contains("Z") && !pattern.contains("z")
				&& !pattern.contains("x") && !pattern.contains("X");
	}

}
