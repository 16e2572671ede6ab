/*
 * Declares the two-way conversion between PuppetClassGroup and PuppetClassGroupDto. INSTANCE comes
 * from Mappers.getMapper, which finds PuppetClassGroupsMapperImpl by the interface name plus Impl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetClassGroup;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassGroupDto;

@Mapper
public interface PuppetClassGroupsMapper extends DtoMapper<PuppetClassGroup, PuppetClassGroupDto> {
    PuppetClassGroupsMapper INSTANCE = Mappers.getMapper( PuppetClassGroupsMapper.class );

    @Override
    PuppetClassGroup convert2Domain(PuppetClassGroupDto object);

    @Override
    PuppetClassGroupDto convert2Dto(PuppetClassGroup object);
}
