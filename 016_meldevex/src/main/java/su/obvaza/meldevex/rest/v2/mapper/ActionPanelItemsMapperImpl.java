/*
 * Copies an action panel item's codes, grid position, spans, color and name unchanged between the
 * DTO and the domain object in both directions. No range check is applied to row, column or span,
 * so layout values reach the domain object exactly as the client sent them.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.ActionPanelItem;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelItemDto;

public class ActionPanelItemsMapperImpl implements ActionPanelItemsMapper {

    @Override
    public ActionPanelItem convert2Domain( ActionPanelItemDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        // The domain object is assembled through its builder, so it exists only once build() runs
        // after every field is copied.
        ActionPanelItem.ActionPanelItemBuilder actionPanelItem = ActionPanelItem.builder();

        actionPanelItem.code( dto2Conver.getCode() );
        actionPanelItem.actionPanelCode( dto2Conver.getActionPanelCode() );
        actionPanelItem.actionCode( dto2Conver.getActionCode() );
        actionPanelItem.row( dto2Conver.getRow() );
        actionPanelItem.column( dto2Conver.getColumn() );
        actionPanelItem.rowSpan( dto2Conver.getRowSpan() );
        actionPanelItem.columnSpan( dto2Conver.getColumnSpan() );
        actionPanelItem.color( dto2Conver.getColor() );
        actionPanelItem.name( dto2Conver.getName() );

        return actionPanelItem.build();
    }

    @Override
    public ActionPanelItemDto convert2Dto( ActionPanelItem conv2Dto ) {
        if ( conv2Dto == null ) {
            return null;
        }

        // The DTO has a no-argument constructor and setters, so the reverse direction fills a new
        // instance field by field; null input returns null.
        ActionPanelItemDto actionPanelItemDto = new ActionPanelItemDto();

        actionPanelItemDto.setCode( conv2Dto.getCode() );
        actionPanelItemDto.setActionPanelCode( conv2Dto.getActionPanelCode() );
        actionPanelItemDto.setActionCode( conv2Dto.getActionCode() );
        actionPanelItemDto.setRow( conv2Dto.getRow() );
        actionPanelItemDto.setColumn( conv2Dto.getColumn() );
        actionPanelItemDto.setRowSpan( conv2Dto.getRowSpan() );
        actionPanelItemDto.setColumnSpan( conv2Dto.getColumnSpan() );
        actionPanelItemDto.setColor( conv2Dto.getColor() );
        actionPanelItemDto.setName( conv2Dto.getName() );

        return actionPanelItemDto;
    }
}
