package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcForCC;
import su.obvaza.meldevex.rest.v2.api.models.TmcDto;

@Mapper
public interface TmcsMapper extends DtoMapper<TmcForCC, TmcDto> {

    TmcsMapper INSTANCE = Mappers.getMapper(TmcsMapper.class);

    @Named("aspectusecaseToDomain")
    default Integer aspectusecaseToDomain(TmcDto.AspectusecaseEnum sourceFieldValue) {
        // The null check must come first, because switching on a null enum throws
        // NullPointerException.
        if (sourceFieldValue == null) {
            return null;
        } else {
            // Use-case codes start at 1: ALLOW_SELECTION is 1, FORCE_SELECTION is 2 and
            // USE_BAR_FORMAT is 3. Any other constant falls to default and is stored as null.
            switch (sourceFieldValue) {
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
    }

    @Named("aspectusecaseToDto")
    default TmcDto.AspectusecaseEnum aspectusecaseToDto(Integer sourceFieldValue) {
        // Checked before the switch because unboxing a null Integer there throws
        // NullPointerException. Codes outside the table, such as 0 or 4, map to null.
        if (sourceFieldValue == null) {
            return null;
        } else {
            switch (sourceFieldValue) {
                case 1:
                    return TmcDto.AspectusecaseEnum.ALLOW_SELECTION;
                case 2:
                    return TmcDto.AspectusecaseEnum.FORCE_SELECTION;
                case 3:
                    return TmcDto.AspectusecaseEnum.USE_BAR_FORMAT;
                default:
                    return null;
            }
        }
    }

    @Named("aspectselectionruleToDomain")
    default Integer aspectselectionruleToDomain(TmcDto.AspectselectionruleEnum sourceFieldValue) {
        if (sourceFieldValue == null) {
            return null;
        } else {
            // Unlike the use-case table, selection-rule codes start at 0: ALL_SELECTION is 0,
            // FIRST_SELECTION is 1 and REMAIN_TMC_SELECTION is 2.
            switch (sourceFieldValue) {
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
    }

    @Named("aspectselectionruleToDto")
    default TmcDto.AspectselectionruleEnum aspectselectionruleToDto(Integer sourceFieldValue) {
        if (sourceFieldValue == null) {
            return null;
        } else {
            // Inverse of aspectselectionruleToDomain. Here 0 yields ALL_SELECTION, while 0 given
            // to aspectusecaseToDto yields null.
            switch (sourceFieldValue) {
                case 0:
                    return TmcDto.AspectselectionruleEnum.ALL_SELECTION;
                case 1:
                    return TmcDto.AspectselectionruleEnum.FIRST_SELECTION;
                case 2:
                    return TmcDto.AspectselectionruleEnum.REMAIN_TMC_SELECTION;
                default:
                    return null;
            }
        }
    }



    @Override
    @Mappings({
            @Mapping(target = "aspectusecase",
                    qualifiedByName = "aspectusecaseToDomain"),
            @Mapping(target = "aspectselectionrule",
                    qualifiedByName = "aspectselectionruleToDomain")
    })
    TmcForCC convert2Domain(TmcDto object);

    @Override
    @Mappings({
            @Mapping(target = "aspectusecase",
                    qualifiedByName = "aspectusecaseToDto"),
            @Mapping(target = "aspectselectionrule",
                    qualifiedByName = "aspectselectionruleToDto")
    })
    TmcDto convert2Dto(TmcForCC object);
}
