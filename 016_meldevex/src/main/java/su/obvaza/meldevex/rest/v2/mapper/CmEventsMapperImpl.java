/*
 * Converts CM events between the REST DTO and the domain object in both directions, copying name,
 * description and macro code. A null input gives a null result.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.CmEvent;
import su.obvaza.meldevex.rest.v2.api.models.CmEventDto;

public class CmEventsMapperImpl implements CmEventsMapper {
    @Override
    public CmEvent convert2Domain(CmEventDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain event is assembled through its builder, so build() is called only after all
        // three fields are set. The DTO side instead uses a no-argument constructor and setters.
        CmEvent.CmEventBuilder cmEvent = CmEvent.builder();

        cmEvent.eventName( object.getEventName() );
        cmEvent.eventDescription( object.getEventDescription() );
        cmEvent.macroCode( object.getMacroCode() );

        return cmEvent.build();
    }

    @Override
    public CmEventDto convert2Dto(CmEvent object) {
        if ( object == null ) {
            return null;
        }

        CmEventDto cmEventDto = new CmEventDto();

        cmEventDto.setEventName( object.getEventName() );
        cmEventDto.setEventDescription( object.getEventDescription() );
        cmEventDto.setMacroCode( object.getMacroCode() );

        return cmEventDto;
    }
}
