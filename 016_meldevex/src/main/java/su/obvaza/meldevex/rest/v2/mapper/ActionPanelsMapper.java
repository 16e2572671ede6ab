/*
 * Declares two-way conversion between the ActionPanel domain object and its REST DTO, exposing a
 * shared implementation through INSTANCE, which Mappers.getMapper resolves when INSTANCE is first
 * used.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.ActionPanel;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelDto;

@Mapper
public interface ActionPanelsMapper extends DtoMapper<ActionPanel, ActionPanelDto> {

    ActionPanelsMapper INSTANCE = Mappers.getMapper(ActionPanelsMapper.class);

    @Override
    ActionPanel convert2Domain(ActionPanelDto dto2Conver);

    @Override
    ActionPanelDto convert2Dto(ActionPanel conv2Dto);

}
