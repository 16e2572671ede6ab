/*
 * Copies a ticket template's id, name and xml between TicketTemplate and TicketTemplateDto, using
 * setters on a new object in both directions. Null input returns null. The xml value is passed
 * along as is, with no parsing or validation, so its content reaches the other side unchanged.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.TicketTemplate;
import su.obvaza.meldevex.rest.v2.api.models.TicketTemplateDto;

public class TicketTemplatesMapperImpl implements TicketTemplatesMapper {

    @Override
    public TicketTemplate convert2Domain( TicketTemplateDto object ) {
        if ( object == null ) {
            return null;
        }

        TicketTemplate ticketTemplate = new TicketTemplate();

        ticketTemplate.setId( object.getId() );
        ticketTemplate.setName( object.getName() );
        ticketTemplate.setXml( object.getXml() );

        return ticketTemplate;
    }

    @Override
    public TicketTemplateDto convert2Dto( TicketTemplate object ) {
        if ( object == null ) {
            return null;
        }

        TicketTemplateDto ticketTemplateDto = new TicketTemplateDto();

        ticketTemplateDto.setName( object.getName() );
        ticketTemplateDto.setXml( object.getXml() );
        ticketTemplateDto.setId( object.getId() );

        return ticketTemplateDto;
    }

}
