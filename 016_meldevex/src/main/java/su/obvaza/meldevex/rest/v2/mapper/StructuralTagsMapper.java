/*
 * Declares the conversion between StructuralTag and StructuralTagDto; ShopsMapperImpl uses its
 * INSTANCE for a shop's type, structural tags and metro stations.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.StructuralTag;
import su.obvaza.meldevex.rest.v2.api.models.StructuralTagDto;

@Mapper
public interface StructuralTagsMapper extends DtoMapper<StructuralTag, StructuralTagDto> {

    StructuralTagsMapper INSTANCE = Mappers.getMapper( StructuralTagsMapper.class );

    @Override
    StructuralTag convert2Domain( StructuralTagDto object);

    @Override
    StructuralTagDto convert2Dto( StructuralTag object );

}
