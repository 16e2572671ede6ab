/*
 * Converts a list of DictCashLoad objects to the list of their ids, and a list of id strings back
 * to new DictCashLoad objects with just the id set, for Dozer.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.ArrayList;
import java.util.List;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCashLoad;

public class GenerateChildElementsConverter implements CustomConverter {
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
            == DictCashLoad.class) {

      List<DictCashLoad> cashLoads = (List<DictCashLoad>) sourceFieldValue;
      List<String> cashLoadsIds = new ArrayList<>();

      // Ids are copied in list order, duplicates included.
      for (DictCashLoad cashLoad : cashLoads) {
        cashLoadsIds.add(cashLoad.getId());
      }

      return cashLoadsIds;

    } else if (sourceClass == ArrayList.class
        &&
        DictStatesConvertersUtils.resolveParameterTypeOfCollection((List<?>) sourceFieldValue)
            == String.class) {

      List<String> cashLoadsIds = (List<String>) sourceFieldValue;
      List<DictCashLoad> cashLoads = new ArrayList<>();

      for (String cashLoadId : cashLoadsIds) {
        // Each id gets its own new object, so two equal ids give two separate objects.
        DictCashLoad dictCashLoad = new DictCashLoad();
        dictCashLoad.setId(cashLoadId);
        cashLoads.add(dictCashLoad);
      }

      return cashLoads;
    }
    return null;
  }
}
