/*
 * Converts between an enum and a String for Dozer, picking the direction from the destination
 * class: strings come from the enum's text, and enums are found by constant name.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.lang.reflect.Field;
import java.util.Objects;

import org.dozer.CustomConverter;
import org.dozer.converters.ConversionException;

public class EnumToStringConverter implements CustomConverter {

  @Override
  public Object convert(
      final Object destination,
      final Object source,
      final Class<?> destinationClass,
      final Class<?> sourceClass) {
    if (source == null) {
      return null;
    }

    // A String destination gets Objects.toString of the source, which for an enum without its own
    // toString is the constant name.
    if (String.class.isAssignableFrom(destinationClass)) {
      return getString(source);
    } else if (destinationClass.isEnum()) {
      try {
        return getEnum(destinationClass, source);
      } catch (IllegalAccessException | NoSuchFieldException e) {
        throw new ConversionException(e);
      }
    } else {
      // Any destination that is neither String nor enum fails instead of returning null.
      throw new ConversionException(
          new RuntimeException(
              String.format(
                  "Wrong destination class: %s, require String or enum",
                  destinationClass)));
    }
  }

  private static Object getString(Object object) {
    return Objects.toString(object);
  }

  private static Object getEnum(
      final Class<?> destinationClass, final Object source)
      throws IllegalAccessException, NoSuchFieldException {
    // Enum constants are public static fields, so the source text must match a constant name
    // exactly, case included; no match throws NoSuchFieldException, which convert wraps in
    // ConversionException.
    Field enumField = destinationClass.getField(source.toString());
    return enumField.get(destinationClass);
  }
}
