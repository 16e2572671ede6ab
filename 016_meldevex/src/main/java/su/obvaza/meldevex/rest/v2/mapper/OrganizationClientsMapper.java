/*
 * Declares two-way conversion between OrganizationClient and OrganizationClientDto through the
 * convert2Domain and convert2Dto contract from DtoMapper. INSTANCE is obtained once through
 * Mappers.getMapper and shared by all callers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.OrganizationClient;
import su.obvaza.meldevex.rest.v2.api.models.OrganizationClientDto;

@Mapper
public interface OrganizationClientsMapper extends DtoMapper<OrganizationClient, OrganizationClientDto> {

    OrganizationClientsMapper INSTANCE = Mappers.getMapper(OrganizationClientsMapper.class);

    @Override
    OrganizationClient convert2Domain(OrganizationClientDto dto);

    @Override
    OrganizationClientDto convert2Dto(OrganizationClient domain);

}
