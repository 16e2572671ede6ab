/*
 * Declares a plain MapStruct mapper between the `CashierResponse` domain object and
 * `CashierResponseDto`. It has no custom rules, so properties are matched by identical names.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.artixinterchange.domain.CashierResponse;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.rest.v2.api.models.CashierResponseDto;

@Mapper
public interface CashierResponsesMapper extends DtoMapper<CashierResponse, CashierResponseDto> {
    CashierResponsesMapper INSTANCE = Mappers.getMapper(CashierResponsesMapper.class);

    @Override
    CashierResponse convert2Domain(CashierResponseDto object);

    @Override
    CashierResponseDto convert2Dto(CashierResponse object);
}
