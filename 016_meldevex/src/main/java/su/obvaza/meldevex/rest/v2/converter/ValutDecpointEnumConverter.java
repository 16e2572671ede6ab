/*
 * Dozer custom converter between ValutDto.DecpointEnum and an integer decimal-point shift from -2
 * to 2, in either direction. Any source class other than the enum is treated as Integer. Null and
 * unknown values map to null.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

public class ValutDecpointEnumConverter implements CustomConverter {
	
	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		if (sourceClass == ValutDto.DecpointEnum.class) {
			ValutDto.DecpointEnum valutDto = (ValutDto.DecpointEnum) sourceFieldValue;
			if (valutDto == null) return null;
			switch (valutDto) {
			case TO_HUNDREDTHS: return (int) -2;
			case TO_TENTHS: return (int) -1;
			case TO_INTEGERS: return (int) 0;
			case UP_TO_DOZENS: return (int) 1;
			case UP_TO_HUNDREDS: return (int) 2;
			default: return null;
			}
		}
		// The cast throws ClassCastException for a source that is neither the enum nor an Integer.
		Integer valutDecpoint = (Integer) sourceFieldValue;
		if (valutDecpoint == null) return null;
		// For example, 1 gives UP_TO_DOZENS, while 3 falls to default and gives null.
		switch (valutDecpoint) {
		case -2: return ValutDto.DecpointEnum.TO_HUNDREDTHS;
		case -1: return ValutDto.DecpointEnum.TO_TENTHS;
		case 0: return ValutDto.DecpointEnum.TO_INTEGERS;
		case 1: return ValutDto.DecpointEnum.UP_TO_DOZENS;
		case 2: return ValutDto.DecpointEnum.UP_TO_HUNDREDS;
		default: return null;
		}
	}
	
}
