/*
 * Declares conversion between ActionPanelItem and ActionPanelItemDto under the common DtoMapper
 * contract; INSTANCE holds the implementation that Mappers.getMapper resolves, shared by every
 * caller.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.ActionPanelItem;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelItemDto;

@Mapper
public interface ActionPanelItemsMapper extends DtoMapper<ActionPanelItem, ActionPanelItemDto> {

    ActionPanelItemsMapper INSTANCE = Mappers.getMapper(ActionPanelItemsMapper.class);

    @Override
    ActionPanelItem convert2Domain(ActionPanelItemDto dto2Conver);

    @Override
    ActionPanelItemDto convert2Dto(ActionPanelItem conv2Dto);

}
