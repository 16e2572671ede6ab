/*
 * Converts a list of DictCSLoad objects to the list of their ids, and a list of id strings back to
 * new DictCSLoad objects with just the id set, for Dozer.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.ArrayList;
import java.util.List;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;

public class BackOfficeChildElementsConverter implements CustomConverter {
  @Override
  public Object convert(
      Object existingDestinationFieldValue,
      Object sourceFieldValue,
      Class<?> destinationClass,
      Class<?> sourceClass) {

    // The element type is read from the first element only, so an empty list, a null source or a
    // list starting with null matches neither branch and yields null.
    if (sourceClass == ArrayList.class
        &&
        DictStatesConvertersUtils.resolveParameterTypeOfCollection((List<?>) sourceFieldValue)
            == DictCSLoad.class) {

      List<DictCSLoad> csLoads = (List<DictCSLoad>) sourceFieldValue;
      List<String> csLoadsIds = new ArrayList<>();

      // Ids are copied in list order, duplicates included.
      for (DictCSLoad csLoad : csLoads) {
        csLoadsIds.add(csLoad.getId());
      }

      return csLoadsIds;

    } else if (sourceClass == ArrayList.class
        &&
        DictStatesConvertersUtils.resolveParameterTypeOfCollection((List<?>) sourceFieldValue)
            == String.class) {

      List<String> csLoadsIds = (List<String>) sourceFieldValue;
      List<DictCSLoad> csLoads = new ArrayList<>();

      for (String csLoadId : csLoadsIds) {
        // Each id gets its own new object, so two equal ids give two separate objects.
        DictCSLoad dictCSLoad = new DictCSLoad();
        dictCSLoad.setId(csLoadId);
        csLoads.add(dictCSLoad);
      }

      return csLoads;
    }
    return null;
  }
}
