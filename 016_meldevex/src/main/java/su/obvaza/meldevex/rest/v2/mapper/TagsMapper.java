/*
 * Declares the two-way conversion between Tag and TagDto expected by DtoMapper; INSTANCE holds the
 * implementation obtained from Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;

@Mapper
public interface TagsMapper extends DtoMapper<Tag, TagDto> {

    TagsMapper INSTANCE = Mappers.getMapper( TagsMapper.class );

    @Override
    Tag convert2Domain( TagDto object);

    @Override
    TagDto convert2Dto( Tag object );

}
