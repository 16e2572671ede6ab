/*
 * Implements StructuralTagsGroupsMapper by copying id, name and clusterId unchanged in each
 * direction, and both methods return null for null input. The domain object is made through its
 * builder, while the DTO is created empty and filled through setters. A field added to either
 * class is therefore not carried over until it is copied here as well.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.StructuralTagsGroup;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagsGroupDto;

public class StructuralTagsGroupsMapperImpl implements StructuralTagsGroupsMapper {

    @Override
    public StructuralTagsGroup convert2Domain( StructuralTagsGroupDto object ) {
        if ( object == null ) {
            return null;
        }

        StructuralTagsGroup.StructuralTagsGroupBuilder structuralTagsGroup = StructuralTagsGroup.builder();

        structuralTagsGroup.id( object.getId() );
        structuralTagsGroup.name( object.getName() );
        structuralTagsGroup.clusterId( object.getClusterId() );

        return structuralTagsGroup.build();
    }

    @Override
    public StructuralTagsGroupDto convert2Dto( StructuralTagsGroup object ) {
        if ( object == null ) {
            return null;
        }

        StructuralTagsGroupDto structuralTagsGroupDto = new StructuralTagsGroupDto();

        structuralTagsGroupDto.setName( object.getName() );
        structuralTagsGroupDto.setClusterId( object.getClusterId() );
        structuralTagsGroupDto.setId( object.getId() );

        return structuralTagsGroupDto;
    }

}
