/*
 * Copies id, name and clusterId between Tag, built through its builder, and TagDto, filled through
 * setters. Null input returns null, and the setter order in convert2Dto has no effect on the
 * result.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Tag;
import su.obvaza.meldevex.rest.v2.api.models.TagDto;

public class TagsMapperImpl implements TagsMapper {

    @Override
    public Tag convert2Domain( TagDto object ) {
        if ( object == null ) {
            return null;
        }

        Tag.TagBuilder tag = Tag.builder();

        tag.id( object.getId() );
        tag.name( object.getName() );
        tag.clusterId( object.getClusterId() );

        return tag.build();
    }

    @Override
    public TagDto convert2Dto( Tag object ) {
        if ( object == null ) {
            return null;
        }

        TagDto tagDto = new TagDto();

        tagDto.setName( object.getName() );
        tagDto.setClusterId( object.getClusterId() );
        tagDto.setId( object.getId() );

        return tagDto;
    }

}
