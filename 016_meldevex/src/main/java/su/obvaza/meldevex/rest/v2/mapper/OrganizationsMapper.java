/*
 * MapStruct contract for converting Organization to OrganizationDto and back with no custom
 * mappings; INSTANCE comes from Mappers.getMapper, which loads OrganizationsMapperImpl by the
 * interface name plus an Impl suffix.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Organization;
import su.obvaza.meldevex.rest.v2.api.models.OrganizationDto;

@Mapper
public interface OrganizationsMapper extends DtoMapper<Organization, OrganizationDto> {
    OrganizationsMapper INSTANCE = Mappers.getMapper(OrganizationsMapper.class);

    @Override
    Organization convert2Domain(OrganizationDto object);

    @Override
    OrganizationDto convert2Dto(Organization object);
}
