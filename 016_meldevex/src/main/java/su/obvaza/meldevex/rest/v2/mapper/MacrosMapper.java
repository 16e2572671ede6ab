/*
 * Binds Macro and MacroDto to the two-way DtoMapper contract through MapStruct.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Macro;
import su.obvaza.meldevex.rest.v2.api.models.MacroDto;

@Mapper
public interface MacrosMapper extends DtoMapper<Macro, MacroDto> {

    /**
     * Shared instance that MapStruct finds by class name.
     */
    MacrosMapper INSTANCE = Mappers.getMapper(MacrosMapper.class);

}
