package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

/**
 * Hands the value over as it is (an Object field Dozer would otherwise try to map).
 */
public class PipeConverter implements CustomConverter {

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    return source;
  }
}
