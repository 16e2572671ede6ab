/*
 * Binds MacroParameter and MacroParameterDto to the two-way DtoMapper contract through MapStruct.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.MacroParameter;
import su.obvaza.meldevex.rest.v2.api.models.MacroParameterDto;

@Mapper
public interface MacroParametersMapper extends DtoMapper<MacroParameter, MacroParameterDto> {

    /**
     * Single shared instance that MapStruct loads by class name.
     */
    MacroParametersMapper INSTANCE = Mappers.getMapper(MacroParametersMapper.class);

}
