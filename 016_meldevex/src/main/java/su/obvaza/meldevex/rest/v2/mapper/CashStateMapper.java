/*
 * Declares the mapping between CashState and CashStateDto. Conversion of the nested workshifts is
 * handed to WorkshiftsMapper, and the errors list goes through a named method that returns it
 * unchanged.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.List;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.CashState;
import su.obvaza.meldevex.rest.v2.api.models.CashStateDto;

@Mapper(uses = WorkshiftsMapper.class)
public interface CashStateMapper extends DtoMapper<CashState, CashStateDto> {

    @Override
    @Mapping(target = "errors", qualifiedByName = "errorsPiplineConverter")
    CashState convert2Domain(CashStateDto object);

    @Override
    @Mapping(target = "errors", qualifiedByName = "errorsPiplineConverter")
    CashStateDto convert2Dto(CashState object);

    /**
     * Returns its argument as it is, so the domain object and the DTO end up sharing the same
     * errors list instance and the maps inside it.
     */
    @Named("errorsPiplineConverter")
    default List<Map<String, String>> errorsToDomain(List<Map<String, String>> sourceFieldValue) {
        return sourceFieldValue;
    }
}
