/*
 * Converts a String-keyed map between PuppetObjectType and PuppetObjectTypeDto values for Dozer,
 * keeping the keys and matching constants by name. The direction is chosen from the type of the
 * first value.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectTypeDto;

@SuppressWarnings("unchecked")
public class EnvironmentConverter implements CustomConverter {

  @Override
  public Object convert(Object existingDestinationFieldValue,
      Object sourceFieldValue,
      Class<?> destinationClass,
      Class<?> sourceClass) {

    if (sourceFieldValue == null) {
      return null;
    }
    // A fresh HashMap is returned, so an empty source map gives an empty map, not null.
    Map<?, ?> destinationFieldValue = new HashMap<>();
    Map<?, ?> convertMap = (Map<?, ?>) sourceFieldValue;
    Iterator<?> iterator = convertMap.values().iterator();
    if (iterator.hasNext()) {
      Object e = iterator.next();
      // Only the first value is checked; every other value is then cast to that same enum type.
      if (e instanceof PuppetObjectType) {
        for (Map.Entry<String, PuppetObjectType> entry : ((Map<String, PuppetObjectType>) sourceFieldValue).entrySet()) {
          // valueOf by name means both enums need the same constant names; a name missing from the
          // target throws IllegalArgumentException.
          PuppetObjectTypeDto p = PuppetObjectTypeDto.valueOf(entry.getValue().name());
          ((HashMap<String, PuppetObjectTypeDto>) destinationFieldValue).put(entry.getKey(), p);
        }
        return destinationFieldValue;
      } else {
        for (Map.Entry<String, PuppetObjectTypeDto> entry : ((Map<String, PuppetObjectTypeDto>) sourceFieldValue).entrySet()) {
          PuppetObjectType p = PuppetObjectType.valueOf(entry.getValue().name());
          ((HashMap<String, PuppetObjectType>) destinationFieldValue).put(entry.getKey(), p);
        }
        return destinationFieldValue;
      }
    }
    return destinationFieldValue;
  }

}
