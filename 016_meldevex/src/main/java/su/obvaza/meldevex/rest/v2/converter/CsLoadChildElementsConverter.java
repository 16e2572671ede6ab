/*
 * Converts a list of DictGenerate objects to the list of their ids, and a list of id strings back
 * to new DictGenerate objects with just the id set, for Dozer.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.ArrayList;
import java.util.List;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;

public class CsLoadChildElementsConverter implements CustomConverter {
  @Override
  public Object convert(Object existingDestinationFieldValue,
                        Object sourceFieldValue,
                        Class<?> destinationClass,
                        Class<?> sourceClass) {

    // The element type comes from the first element only, so an empty list, a null source or a
    // list starting with null matches neither branch and yields null.
    if (sourceClass == ArrayList.class
        &&
        DictStatesConvertersUtils.resolveParameterTypeOfCollection((List<?>) sourceFieldValue)
            == DictGenerate.class) {

      List<DictGenerate> generates = (List<DictGenerate>) sourceFieldValue;
      List<String> generatesIds = new ArrayList<>();

      // Ids are copied in list order, duplicates included.
      for (DictGenerate generate : generates) {
        generatesIds.add(generate.getId());
      }

      return generatesIds;

    } else if (sourceClass == ArrayList.class
        &&
        DictStatesConvertersUtils.resolveParameterTypeOfCollection((List<?>) sourceFieldValue)
            == String.class) {

      List<DictGenerate> generates = new ArrayList<>();
      List<String> generatesIds = (List<String>) sourceFieldValue;

      for (String generateId : generatesIds) {
        // Each id gets its own new object, so two equal ids give two separate objects.
        DictGenerate dictGenerate = new DictGenerate();
        dictGenerate.setId(generateId);
        generates.add(dictGenerate);
      }

      return generates;
    }
    return null;
  }
}
