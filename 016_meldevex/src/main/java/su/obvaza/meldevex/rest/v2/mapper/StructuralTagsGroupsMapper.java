/*
 * Declares the two-way conversion between StructuralTagsGroup and StructuralTagsGroupDto required
 * by DtoMapper, with @Mapper marking it for MapStruct.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTagsGroup;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagsGroupDto;

@Mapper
public interface StructuralTagsGroupsMapper extends DtoMapper<StructuralTagsGroup, StructuralTagsGroupDto> {

    /**
     * Mappers.getMapper loads and instantiates the implementation class, and this constant keeps
     * one shared instance.
     */
    StructuralTagsGroupsMapper INSTANCE = Mappers.getMapper( StructuralTagsGroupsMapper.class );

    @Override
    StructuralTagsGroup convert2Domain( StructuralTagsGroupDto object);

    @Override
    StructuralTagsGroupDto convert2Dto( StructuralTagsGroup object );

}
