/*
 * Dozer custom converter between ValutDto.RoundEnum and the integer codes 0 to 4, in either
 * direction. Any source that is not the enum is cast to Integer. Null and out-of-range values map
 * to null.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

public class ValutRoundEnumConverter implements CustomConverter {
	
	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		if (sourceClass == ValutDto.RoundEnum.class) {
			ValutDto.RoundEnum valutRound = (ValutDto.RoundEnum) sourceFieldValue;
			if (valutRound == null) return null;
			switch (valutRound) {
			case TO_UP: return (int) 0;
			case MATHEMATICAL: return (int) 1;
			case MATHEMATICAL_WITH_LOSS: return (int) 2;
			case TO_DOWN: return (int) 3;
			case TO_DOWN_WITH_LOSS: return (int) 4;
			default: return null;
			}
		}
		Integer valutRound = (Integer) sourceFieldValue;
		if (valutRound == null) return null;
		// For example, 2 gives MATHEMATICAL_WITH_LOSS, and 5 or -1 gives null.
		switch (valutRound) {
		case 0: return ValutDto.RoundEnum.TO_UP;
		case 1: return ValutDto.RoundEnum.MATHEMATICAL;
		case 2: return ValutDto.RoundEnum.MATHEMATICAL_WITH_LOSS;
		case 3: return ValutDto.RoundEnum.TO_DOWN;
		case 4: return ValutDto.RoundEnum.TO_DOWN_WITH_LOSS;
		default: return null;
		}
	}
	
}
