/*
 * Maps the TMC aspect selection rule both ways for Dozer: ALL_SELECTION, FIRST_SELECTION and
 * REMAIN_TMC_SELECTION become codes 0, 1 and 2, and those codes map back.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.TmcDto;

public class AspectSelectionRuleConverter implements CustomConverter {
  @Override
  public Object convert(
      Object existingDestinationFieldValue,
      Object sourceFieldValue,
      Class<?> destinationClass,
      Class<?> sourceClass) {

    if (sourceFieldValue == null) {
      return null;
    }

    // Direction follows the source class; a source of any other class falls through to null, as
    // does a null source.
    if (sourceClass == TmcDto.AspectselectionruleEnum.class) {
      switch ((TmcDto.AspectselectionruleEnum) sourceFieldValue) {
        case ALL_SELECTION:
          return 0;
        case FIRST_SELECTION:
          return 1;
        case REMAIN_TMC_SELECTION:
          return 2;
        default:
          return null;
      }
    }

    if (sourceClass == Integer.class) {
      switch ((Integer) sourceFieldValue) {
        case 0:
          return TmcDto.AspectselectionruleEnum.ALL_SELECTION;
        case 1:
          return TmcDto.AspectselectionruleEnum.FIRST_SELECTION;
        case 2:
          return TmcDto.AspectselectionruleEnum.REMAIN_TMC_SELECTION;
        // Codes outside 0 to 2 give null; numbering here starts at 0, unlike the aspect use case
        // codes, which start at 1.
        default:
          return null;
      }
    }
    return null;
  }
}
