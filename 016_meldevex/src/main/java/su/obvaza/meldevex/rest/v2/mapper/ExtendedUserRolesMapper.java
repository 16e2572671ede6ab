/*
 * Declares the two-way conversion between ExtendedUserRole and its DTO, with nested role values
 * handed to UserRolesMapper and the instance obtained through Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.ValueMapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.roles.ExtendedUserRole;
import su.obvaza.meldevex.rest.v2.api.models.ExtendedUserRoleDto;

@Mapper(uses = UserRolesMapper.class)
public interface ExtendedUserRolesMapper extends DtoMapper<ExtendedUserRole, ExtendedUserRoleDto> {

	ExtendedUserRolesMapper INSTANCE = Mappers.getMapper(ExtendedUserRolesMapper.class);

	@Override
	ExtendedUserRole convert2Domain(ExtendedUserRoleDto dto);

	@Override
	@ValueMapping(source = "<ANY_REMAINING>", target = "<NULL>")
	ExtendedUserRoleDto convert2Dto(ExtendedUserRole domain);

}
