/*
 * Declares conversion between ActionParameter and ActionParameterDto for the REST layer; INSTANCE
 * gives callers one shared implementation obtained through Mappers.getMapper rather than a new
 * mapper per use.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.ActionParameter;
import su.obvaza.meldevex.rest.v2.api.models.ActionParameterDto;

@Mapper
public interface ActionParametersMapper extends DtoMapper<ActionParameter, ActionParameterDto> {

    ActionParametersMapper INSTANCE = Mappers.getMapper(ActionParametersMapper.class);

    @Override
    ActionParameter convert2Domain(ActionParameterDto dto2Conver);

    @Override
    ActionParameterDto convert2Dto(ActionParameter conv2Dto);

}
