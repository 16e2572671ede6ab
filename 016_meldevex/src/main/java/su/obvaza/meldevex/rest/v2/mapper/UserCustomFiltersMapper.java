/*
 * Declares a name-for-name conversion between UserCustomFilter and UserCustomFilterDto with no
 * custom rules; UserCustomFiltersMapperImpl implements it, reached through INSTANCE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.UserCustomFilter;
import su.obvaza.meldevex.rest.v2.api.models.UserCustomFilterDto;

@Mapper
public interface UserCustomFiltersMapper extends DtoMapper<UserCustomFilter, UserCustomFilterDto> {

    UserCustomFiltersMapper INSTANCE = Mappers.getMapper(UserCustomFiltersMapper.class);

    @Override
    UserCustomFilter convert2Domain(UserCustomFilterDto object);

    @Override
    UserCustomFilterDto convert2Dto(UserCustomFilter object);
}
