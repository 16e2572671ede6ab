/*
 * Declares the mapping between the REST form and the dao Valut, where four fields held as enums on
 * the REST side are stored as integer codes. Each pair of named default methods translates one
 * such field in both directions, and the property rules route round, type, decpoint and operation
 * through them. MapStruct's default matching copies the other fields. Both directions turn null,
 * and any value outside the listed pairs, into null. An unknown stored code therefore reaches the
 * REST side as an absent enum rather than an error.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Valut;
import su.obvaza.meldevex.rest.v2.api.models.ValutDto;

@Mapper()
public interface ValutsMapper extends DtoMapper<Valut, ValutDto> {
    ValutsMapper INSTANCE = Mappers.getMapper(ValutsMapper.class);

    @Mappings({
            @Mapping(target = "round", qualifiedByName = "roundToDomain"),
            @Mapping(target = "type", qualifiedByName = "typeToDomain"),
            @Mapping(target = "decpoint", qualifiedByName = {"decpointToDomain"}),
            @Mapping(target = "operation", qualifiedByName = {"operationToDomain"})
    })
    @Override
    Valut convert2Domain(ValutDto object);

    @Mappings({
            @Mapping(target = "round", qualifiedByName = "roundToDto"),
            @Mapping(target = "type", qualifiedByName = "typeToDto"),
            @Mapping(target = "decpoint", qualifiedByName = {"decpointToDto"}),
            @Mapping(target = "operation", qualifiedByName = {"operationToDto"})
    })
    @Override
    ValutDto convert2Dto(Valut valut);

    /**
     * Round codes run from 0 to 4 in the order listed, with TO_UP as 0. roundToDto is the exact
     * inverse, so MATHEMATICAL goes to 1 and back to MATHEMATICAL.
     */
    @Named("roundToDomain")
    default Integer roundToDomain(ValutDto.RoundEnum sourceFieldValue) {
        if (sourceFieldValue == null) {
            return null;
        }
        switch (sourceFieldValue) {
            case TO_UP:
                return 0;
            case MATHEMATICAL:
                return 1;
            case MATHEMATICAL_WITH_LOSS:
                return 2;
            case TO_DOWN:
                return 3;
            case TO_DOWN_WITH_LOSS:
                return 4;
            // This branch is reached only by a constant not listed above, which then maps to null
            // instead of throwing.
            default:
                return null;
        }
    }

    @Named("roundToDto")
    default ValutDto.RoundEnum roundToDto(Integer sourceFieldValue) {
        if (sourceFieldValue == null) {
            return null;
        }
        // The Integer is unboxed for the switch, which is why null is checked first. A stored 5 or
        // -1 gives null.
        switch (sourceFieldValue) {
            case 0:
                return ValutDto.RoundEnum.TO_UP;
            case 1:
                return ValutDto.RoundEnum.MATHEMATICAL;
            case 2:
                return ValutDto.RoundEnum.MATHEMATICAL_WITH_LOSS;
            case 3:
                return ValutDto.RoundEnum.TO_DOWN;
            case 4:
                return ValutDto.RoundEnum.TO_DOWN_WITH_LOSS;
            default:
                return null;
        }
    }

    /**
     * Type codes start at 1, not 0. CASH is 1 and PAYMENT_NINTH is 9, so a stored 0 becomes a null
     * type in typeToDto.
     */
    @Named("typeToDomain")
    default Integer typeToDomain(ValutDto.TypeEnum sourceFieldValue) {
        if (sourceFieldValue == null) {
            return null;
        }
        switch (sourceFieldValue) {
            case CASH:
                return 1;
            case ELECTRONIC:
                return 2;
            case PREPAYMENT:
                return 3;
            case CREDIT:
                return 4;
            case OTHER_PAYMENT:
                return 5;
            case PAYMENT_SIXTH:
                return 6;
            case PAYMENT_SEVENTH:
                return 7;
            case PAYMENT_EIGHTH:
                return 8;
            case PAYMENT_NINTH:
                return 9;
            default:
                return null;
        }
    }

    @Named("typeToDto")
    default ValutDto.TypeEnum typeToDto(Integer sourceFieldValue) {
        if (sourceFieldValue == null) {
            return null;
        }
        // This reverses typeToDomain exactly for 1 to 9. Any other stored number, such as 0 or 10,
        // gives null.
        switch (sourceFieldValue) {
            case 1:
                return ValutDto.TypeEnum.CASH;
            case 2:
                return ValutDto.TypeEnum.ELECTRONIC;
            case 3:
                return ValutDto.TypeEnum.PREPAYMENT;
            case 4:
                return ValutDto.TypeEnum.CREDIT;
            case 5:
                return ValutDto.TypeEnum.OTHER_PAYMENT;
            case 6:
                return ValutDto.TypeEnum.PAYMENT_SIXTH;
            case 7:
                return ValutDto.TypeEnum.PAYMENT_SEVENTH;
            case 8:
                return ValutDto.TypeEnum.PAYMENT_EIGHTH;
            case 9:
                return ValutDto.TypeEnum.PAYMENT_NINTH;
            default:
                return null;
        }
    }

    /**
     * Decpoint codes are signed, from -2 to 2. TO_HUNDREDTHS gives -2, TO_INTEGERS gives 0 and
     * UP_TO_HUNDREDS gives 2.
     */
    @Named("decpointToDomain")
    default Integer decpointToDomain(ValutDto.DecpointEnum valutDto) {
        if (valutDto == null) {
            return null;
        }
        switch (valutDto) {
            case TO_HUNDREDTHS:
                return -2;
            case TO_TENTHS:
                return -1;
            case TO_INTEGERS:
                return 0;
            case UP_TO_DOZENS:
                return 1;
            case UP_TO_HUNDREDS:
                return 2;
            default:
                return null;
        }
    }

    @Named("decpointToDto")
    default ValutDto.DecpointEnum decpointToDto(Integer valutDecpoint) {
        if (valutDecpoint == null) {
            return null;
        }
        // Negative case labels are valid here because the switch is on the unboxed int. A stored
        // -2 returns TO_HUNDREDTHS, and -3 or 3 returns null.
        switch (valutDecpoint) {
            case -2:
                return ValutDto.DecpointEnum.TO_HUNDREDTHS;
            case -1:
                return ValutDto.DecpointEnum.TO_TENTHS;
            case 0:
                return ValutDto.DecpointEnum.TO_INTEGERS;
            case 1:
                return ValutDto.DecpointEnum.UP_TO_DOZENS;
            case 2:
                return ValutDto.DecpointEnum.UP_TO_HUNDREDS;
            default:
                return null;
        }
    }

    /**
     * Operation codes are sparse: only 0, 3 and 10 are used. CASH is 0, CERTIFICATE is 3 and
     * PROCESSING is 10.
     */
    @Named("operationToDomain")
    default Integer operationToDomain(ValutDto.OperationEnum valutDto) {
        if (valutDto == null) {
            return null;
        }
        switch (valutDto) {
            case CASH:
                return 0;
            case CERTIFICATE:
                return 3;
            case PROCESSING:
                return 10;
            default:
                return null;
        }
    }

    @Named("operationToDto")
    default ValutDto.OperationEnum operationToDto(Integer valutOperation) {
        if (valutOperation == null) {
            return null;
        }
        // Any stored number other than 0, 3 or 10, for example 1 or 5, gives a null operation on
        // the REST side.
        switch (valutOperation) {
            case 0:
                return ValutDto.OperationEnum.CASH;
            case 3:
                return ValutDto.OperationEnum.CERTIFICATE;
            case 10:
                return ValutDto.OperationEnum.PROCESSING;
            default:
                return null;
        }
    }

}
