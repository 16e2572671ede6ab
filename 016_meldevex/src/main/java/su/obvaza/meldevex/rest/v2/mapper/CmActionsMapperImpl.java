/*
 * Converts CM actions between the REST DTO and the domain object in both directions, copying the
 * same five fields each way and turning a null input into a null result. The domain object is put
 * together with its builder. The DTO is created empty and then filled through setters.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.CmAction;
import su.obvaza.meldevex.rest.v2.api.models.CmActionDto;

public class CmActionsMapperImpl implements CmActionsMapper {
    @Override
    public CmAction convert2Domain(CmActionDto object) {
        if ( object == null ) {
            return null;
        }

        // The builder is filled one field at a time and built only at the end. Any field the DTO
        // leaves null stays null in the built action.
        CmAction.CmActionBuilder cmAction = CmAction.builder();

        cmAction.cmActionCode( object.getCmActionCode() );
        cmAction.cmActionName( object.getCmActionName() );
        cmAction.commandCode( object.getCommandCode() );
        cmAction.logMode( object.getLogMode() );
        cmAction.notShowInServiceMenu( object.getNotShowInServiceMenu() );

        return cmAction.build();
    }

    @Override
    public CmActionDto convert2Dto(CmAction object) {
        if ( object == null ) {
            return null;
        }

        CmActionDto cmActionDto = new CmActionDto();

        cmActionDto.setCmActionCode( object.getCmActionCode() );
        cmActionDto.setCmActionName( object.getCmActionName() );
        cmActionDto.setLogMode( object.getLogMode() );
        cmActionDto.setNotShowInServiceMenu( object.getNotShowInServiceMenu() );
        cmActionDto.setCommandCode( object.getCommandCode() );

        return cmActionDto;
    }
}
