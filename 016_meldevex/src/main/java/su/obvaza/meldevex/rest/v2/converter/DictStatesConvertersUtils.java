/*
 * Reads a list's element type from its first element's runtime class; a null or empty list, or a
 * null first element, gives null.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.List;

public class DictStatesConvertersUtils {

  private DictStatesConvertersUtils() {
  }

  public static Class<?> resolveParameterTypeOfCollection(List<?> collection) {
    Object o = null;

    if (collection != null) {
      if (!collection.isEmpty()) {
        o = collection.get(0);
      }
    }
    Class<?> clazz = null;

    if (o != null) {
      clazz = o.getClass();
    }

    return clazz;
  }

}
