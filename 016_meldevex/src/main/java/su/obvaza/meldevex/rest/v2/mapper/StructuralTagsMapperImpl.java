/*
 * Copies id, name, clusterId and structuralTagsGroupId between StructuralTag and StructuralTagDto,
 * returning null for null input in both directions.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.StructuralTag;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto;

public class StructuralTagsMapperImpl implements StructuralTagsMapper {

    @Override
    public StructuralTag convert2Domain( StructuralTagDto object ) {
        if ( object == null ) {
            return null;
        }

        StructuralTag structuralTag = new StructuralTag();

        structuralTag.setId( object.getId() );
        structuralTag.setName( object.getName() );
        structuralTag.setClusterId( object.getClusterId() );
        structuralTag.setStructuralTagsGroupId( object.getStructuralTagsGroupId() );

        return structuralTag;
    }

    @Override
    public StructuralTagDto convert2Dto( StructuralTag object ) {
        if ( object == null ) {
            return null;
        }

        StructuralTagDto structuralTagDto = new StructuralTagDto();

        structuralTagDto.setName( object.getName() );
        structuralTagDto.setClusterId( object.getClusterId() );
        structuralTagDto.setId( object.getId() );
        structuralTagDto.setStructuralTagsGroupId( object.getStructuralTagsGroupId() );

        return structuralTagDto;
    }

}
