/*
 * Declares the mapping between Client domain objects and ClientDto through DtoMapper, with
 * same-name fields and an INSTANCE loaded by Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Client;
import su.obvaza.meldevex.rest.v2.api.models.ClientDto;

@Mapper
public interface ClientsMapper extends DtoMapper<Client, ClientDto> {
    ClientsMapper INSTANCE = Mappers.getMapper(ClientsMapper.class);

    @Override
    Client convert2Domain(ClientDto object);

    @Override
    ClientDto convert2Dto(Client object);
}
