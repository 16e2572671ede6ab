/*
 * Declares conversions between config tags and their DTOs. Because builders are disabled, the
 * target objects are created with no-argument constructors and populated through setters.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Builder;
import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ConfigTag;
import su.obvaza.meldevex.rest.v2.api.models.ConfigTagDto;

@Mapper(builder = @Builder(disableBuilder = true))
public interface ConfigTagsMapper extends DtoMapper<ConfigTag, ConfigTagDto> {
    ConfigTagsMapper INSTANCE = Mappers.getMapper(ConfigTagsMapper.class);

    @Override
    ConfigTag convert2Domain(ConfigTagDto object);

    @Override
    ConfigTagDto convert2Dto(ConfigTag object);
}
