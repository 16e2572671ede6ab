/*
 * Maps catalog attributes between the REST enum and integer codes 1 to 12 through one fixed table,
 * choosing the direction by the destination class.
 */
package su.obvaza.meldevex.rest.v2.converter;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Map.Entry;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.CatalogAttributeDto.AttributeEnum;

/**
 * Конвертер атрибутов каталога между целочисленным кодом и enum REST-слоя
 *
 */
public class CatalogAttributeConverter implements CustomConverter {
  /**
   * One table serves both directions, so codes must stay distinct for the reverse lookup to find a
   * single constant; Guava's builder rejects a repeated enum key at build time.
   */
  public static final Map<AttributeEnum, Integer> CATALOG_ATTRIBUTE =
      ImmutableMap.<AttributeEnum, Integer>builder()
          .put(AttributeEnum.ALCOHOL, 1)
          .put(AttributeEnum.AGE_CONTROL, 2)
          .put(AttributeEnum.VISUAL_CONTROL, 3)
          .put(AttributeEnum.REQUIRED_AMOUNT_ENTRY, 4)
          .put(AttributeEnum.TOBACCO_PRODUCTS, 5)
          .put(AttributeEnum.NO_MARKING_REQUIRED, 6)
          .put(AttributeEnum.PERSONAL_PROTECTION_EQUIPMENT, 7)
          .put(AttributeEnum.SHOE_GOODS, 8)
          .put(AttributeEnum.DRUG, 9)
          .put(AttributeEnum.MARKED_GOODS, 10)
          .put(AttributeEnum.DRAFT_BEER, 11)
          .put(AttributeEnum.IGNORE_CRPT_VERIFY, 12)
          .build();

  @Override

  public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue,
      Class<?> destinationClass, Class<?> sourceClass) {

    if (sourceFieldValue == null) {
      return null;
    }

    if (destinationClass == Integer.class) {
      // Enum to code is a plain lookup; a constant missing from the table gives null.
      return CATALOG_ATTRIBUTE.get(sourceFieldValue);
    }

    if (destinationClass == AttributeEnum.class) {
      // Code to enum scans every entry, so 9 finds DRUG; a code not in the table, or a source that
      // is not an Integer, gives null.
      return CATALOG_ATTRIBUTE.entrySet().stream()
          .filter(e -> e.getValue().equals(sourceFieldValue))
          .map(Entry::getKey)
          .findAny()
          .orElse(null);
    }
    return null;
  }

}
