/*
 * Declares the conversion between the Users entity and SalesUserDto. The user code lives inside
 * the entity's composite key pk, so both directions route it through pk.userCode, while userName
 * is copied unchanged. INSTANCE is the implementation returned by Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.operationday.dao.domain.Users;
import su.obvaza.meldevex.rest.v2.api.models.SalesUserDto;

@Mapper
public interface SalesUsersMapper extends DtoMapper<Users, SalesUserDto> {
    SalesUsersMapper INSTANCE = Mappers.getMapper(SalesUsersMapper.class);

    @Mappings(value = {
            @org.mapstruct.Mapping(target = "pk.userCode", source = "userCode"),
            @org.mapstruct.Mapping(target = "userName", source = "userName")
    })
    @Override
    Users convert2Domain(SalesUserDto object);

    @Mappings(value = {
            @Mapping(target = "userCode", source = "object.pk.userCode"),
            @Mapping(target = "userName", source = "object.userName")
    })
    @Override
    SalesUserDto convert2Dto(Users object);
}
