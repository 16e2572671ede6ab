/*
 * Copies action parameters field for field between the DTO and the domain object, passing the id,
 * parameter order, name, value and cmActionCode through unchanged. Neither direction sorts,
 * validates or converts anything.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.ActionParameter;
import su.obvaza.meldevex.rest.v2.api.models.ActionParameterDto;

public class ActionParametersMapperImpl implements ActionParametersMapper {

    @Override
    public ActionParameter convert2Domain( ActionParameterDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        // Null input returns null before any builder is created; otherwise each DTO value, null
        // included, goes to the builder, and build() yields the domain object.
        ActionParameter.ActionParameterBuilder actionParameter = ActionParameter.builder();

        actionParameter.id( dto2Conver.getId() );
        actionParameter.parameterOrder( dto2Conver.getParameterOrder() );
        actionParameter.parameterValue( dto2Conver.getParameterValue() );
        actionParameter.cmActionCode( dto2Conver.getCmActionCode() );
        actionParameter.parameterName( dto2Conver.getParameterName() );

        return actionParameter.build();
    }

    @Override
    public ActionParameterDto convert2Dto( ActionParameter conv2Dto ) {
        if ( conv2Dto == null ) {
            return null;
        }

        ActionParameterDto actionParameterDto = new ActionParameterDto();

        // The setter order here differs from the builder order in convert2Domain but has no
        // effect, since each field is set independently.
        actionParameterDto.setId( conv2Dto.getId() );
        actionParameterDto.setParameterOrder( conv2Dto.getParameterOrder() );
        actionParameterDto.setParameterName( conv2Dto.getParameterName() );
        actionParameterDto.setParameterValue( conv2Dto.getParameterValue() );
        actionParameterDto.setCmActionCode( conv2Dto.getCmActionCode() );

        return actionParameterDto;
    }
}
