/*
 * Declares config tag group conversions between domain and DTO form. With disableBuilder set to
 * true, MapStruct ignores any builder on the target types and instead uses their no-argument
 * constructors and setters, which is what the Impl class does.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Builder;
import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTagsGroup;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagsGroupDto;

@Mapper(builder = @Builder(disableBuilder = true))
public interface ConfigTagsGroupsMapper extends DtoMapper<ConfigTagsGroup, ConfigTagsGroupDto> {
    ConfigTagsGroupsMapper INSTANCE = Mappers.getMapper(ConfigTagsGroupsMapper.class);

    @Override
    ConfigTagsGroup convert2Domain(ConfigTagsGroupDto object);

    @Override
    ConfigTagsGroupDto convert2Dto(ConfigTagsGroup object);
}
