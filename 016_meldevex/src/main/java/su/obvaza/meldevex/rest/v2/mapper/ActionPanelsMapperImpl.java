/*
 * Copies an action panel's code, context, page and grid size unchanged between the DTO and the
 * domain object. Null input returns null in both directions, and the row and column counts pass
 * through without range checks.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.ActionPanel;
import su.obvaza.meldevex.rest.v2.api.models.ActionPanelDto;

public class ActionPanelsMapperImpl implements ActionPanelsMapper {

    @Override
    public ActionPanel convert2Domain( ActionPanelDto dto2Conver ) {
        if ( dto2Conver == null ) {
            return null;
        }

        // The builder collects every field before build() creates the domain object, so a field
        // added to both types also needs a line here and one in convert2Dto.
        ActionPanel.ActionPanelBuilder actionPanel = ActionPanel.builder();

        actionPanel.code( dto2Conver.getCode() );
        actionPanel.context( dto2Conver.getContext() );
        actionPanel.page( dto2Conver.getPage() );
        actionPanel.rowCount( dto2Conver.getRowCount() );
        actionPanel.columnCount( dto2Conver.getColumnCount() );

        return actionPanel.build();
    }

    @Override
    public ActionPanelDto convert2Dto( ActionPanel conv2Dto ) {
        if ( conv2Dto == null ) {
            return null;
        }

        ActionPanelDto actionPanelDto = new ActionPanelDto();

        actionPanelDto.setCode( conv2Dto.getCode() );
        actionPanelDto.setContext( conv2Dto.getContext() );
        actionPanelDto.setPage( conv2Dto.getPage() );
        actionPanelDto.setRowCount( conv2Dto.getRowCount() );
        actionPanelDto.setColumnCount( conv2Dto.getColumnCount() );

        return actionPanelDto;
    }
}
