/*
 * Dozer custom converter between ValutDto.OperationEnum and the integer codes 0, 3 and 10, in
 * either direction. Null and unknown values give null.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

public class ValutOperationEnumConverter implements CustomConverter {
	
	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		if (sourceClass == ValutDto.OperationEnum.class) {
			ValutDto.OperationEnum valutDto = (ValutDto.OperationEnum) sourceFieldValue;
			if (valutDto == null) return null;
			switch (valutDto) {
			case CASH: return (int) 0;
			case CERTIFICATE: return (int) 3;
			case PROCESSING: return (int) 10;
			default: return null;
			}
		}
		// Any non-enum source is assumed to be an Integer.
		Integer valutOperation = (Integer) sourceFieldValue;
		if (valutOperation == null) return null;
		// Codes in the gaps, such as 1 or 5, have no enum constant and give null.
		switch (valutOperation) {
		case 0: return ValutDto.OperationEnum.CASH;
		case 3: return ValutDto.OperationEnum.CERTIFICATE;
		case 10: return ValutDto.OperationEnum.PROCESSING;
		default: return null;
		}
	}
	
}
