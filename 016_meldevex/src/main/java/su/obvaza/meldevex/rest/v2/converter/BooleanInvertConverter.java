package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

/**
 * Copies a boolean as its negation, both ways; null stays null.
 */
public class BooleanInvertConverter implements CustomConverter {

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    return source == null ? null : !(Boolean) source;
  }
}
