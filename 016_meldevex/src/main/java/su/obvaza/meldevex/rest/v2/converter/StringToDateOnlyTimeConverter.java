/*
 * Direction is chosen by the source's runtime type: a String becomes a time of day, anything else
 * is formatted back to text.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.sql.Time;
import java.util.Date;

import org.dozer.CustomConverter;

/**
 * Dozer form of mapper.converter.StringToDateOnlyTimeConverter: "HH:mm:ss" in the DTO, a time of
 * day in the entity.
 */
public class StringToDateOnlyTimeConverter implements CustomConverter {

  private final su.obvaza.meldevex.rest.v2.mapper.converter.StringToDateOnlyTimeConverter converter =
      new su.obvaza.meldevex.rest.v2.mapper.converter.StringToDateOnlyTimeConverter();

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    // Null maps to null in both directions.
    if (source == null) {
      return null;
    }
    if (source instanceof String) {
      return converter.toTime((String) source);
    }
    // Non-String sources are cast to Date and rewrapped as java.sql.Time with the same
    // milliseconds before formatting; another type throws ClassCastException.
    return converter.toString(new Time(((Date) source).getTime()));
  }
}
