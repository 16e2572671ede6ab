/*
 * Maps the TMC aspect use case both ways for Dozer: ALLOW_SELECTION, FORCE_SELECTION and
 * USE_BAR_FORMAT become codes 1, 2 and 3, and those codes map back.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.TmcDto;

public class AspectCaseConverter implements CustomConverter {
  @Override
  public Object convert(
      Object existingDestinationFieldValue,
      Object sourceFieldValue,
      Class<?> destinationClass,
      Class<?> sourceClass) {

    // A null source gives null in either direction.
    if (sourceFieldValue == null) {
      return null;
    }

    // The direction is picked from the source class, not the destination; any other source class
    // falls through to null.
    if (sourceClass == TmcDto.AspectusecaseEnum.class) {
      switch ((TmcDto.AspectusecaseEnum) sourceFieldValue) {
        case ALLOW_SELECTION:
          return 1;
        case FORCE_SELECTION:
          return 2;
        case USE_BAR_FORMAT:
          return 3;
        default:
          return null;
      }
    }

    if (sourceClass == Integer.class) {
      switch ((Integer) sourceFieldValue) {
        case 1:
          return TmcDto.AspectusecaseEnum.ALLOW_SELECTION;
        case 2:
          return TmcDto.AspectusecaseEnum.FORCE_SELECTION;
        case 3:
          return TmcDto.AspectusecaseEnum.USE_BAR_FORMAT;
        // Codes outside 1 to 3 give null rather than an error.
        default:
          return null;
      }
    }
    return null;
  }
}
