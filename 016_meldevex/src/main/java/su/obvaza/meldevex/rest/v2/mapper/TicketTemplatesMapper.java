/*
 * Declares the conversion between TicketTemplate and TicketTemplateDto in both directions, as
 * DtoMapper requires; INSTANCE exposes the implementation that Mappers.getMapper locates.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.TicketTemplate;
import su.obvaza.meldevex.rest.v2.api.models.TicketTemplateDto;

@Mapper
public interface TicketTemplatesMapper extends DtoMapper<TicketTemplate, TicketTemplateDto> {

    TicketTemplatesMapper INSTANCE = Mappers.getMapper( TicketTemplatesMapper.class );

    @Override
    TicketTemplate convert2Domain( TicketTemplateDto object );

    @Override
    TicketTemplateDto convert2Dto( TicketTemplate object );

}
