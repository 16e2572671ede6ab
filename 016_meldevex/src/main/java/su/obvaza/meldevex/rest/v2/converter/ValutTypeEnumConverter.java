/*
 * Dozer custom converter between ValutDto.TypeEnum and the integer codes 1 to 9, in either
 * direction. Each constant has exactly one code, and the enum-to-int and int-to-enum tables mirror
 * each other. Any source that is not the enum is cast to Integer. Null and unmapped values give
 * null.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

public class ValutTypeEnumConverter implements CustomConverter {
	
	@Override
	public Object convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
			Class<?> sourceClass) {
		if (sourceClass == ValutDto.TypeEnum.class) {
			ValutDto.TypeEnum valutDto = (ValutDto.TypeEnum) sourceFieldValue;
			if (valutDto == null) return null;
			switch (valutDto) {
			case CASH: return (int) 1;
			case ELECTRONIC: return (int) 2;
			case PREPAYMENT: return (int) 3;
			case CREDIT: return (int) 4;
			case OTHER_PAYMENT: return (int) 5;
			case PAYMENT_SIXTH: return (int) 6;
			case PAYMENT_SEVENTH: return (int) 7;
			case PAYMENT_EIGHTH: return (int) 8;
			case PAYMENT_NINTH: return (int) 9;
			default: return null;
			}
		}
		Integer valutType = (Integer) sourceFieldValue;
		if (valutType == null) return null;
		// Code 0 and anything above 9 have no constant, so they fall to default and return null.
		// For example, 4 gives CREDIT.
		switch (valutType) {
		case 1: return ValutDto.TypeEnum.CASH;
		case 2: return ValutDto.TypeEnum.ELECTRONIC;
		case 3: return ValutDto.TypeEnum.PREPAYMENT;
		case 4: return ValutDto.TypeEnum.CREDIT;
		case 5: return ValutDto.TypeEnum.OTHER_PAYMENT;
		case 6: return ValutDto.TypeEnum.PAYMENT_SIXTH;
		case 7: return ValutDto.TypeEnum.PAYMENT_SEVENTH;
		case 8: return ValutDto.TypeEnum.PAYMENT_EIGHTH;
		case 9: return ValutDto.TypeEnum.PAYMENT_NINTH;
		default: return null;
		}
	}
	
}
