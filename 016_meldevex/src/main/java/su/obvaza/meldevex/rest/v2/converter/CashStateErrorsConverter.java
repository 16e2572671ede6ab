package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

/**
 * Hands the errors list of a cash state over as it is, like CashStateMapper.errorsToDomain.
 */
public class CashStateErrorsConverter implements CustomConverter {

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    return source;
  }
}
