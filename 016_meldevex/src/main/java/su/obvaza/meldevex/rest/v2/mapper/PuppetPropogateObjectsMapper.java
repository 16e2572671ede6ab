/*
 * Declares the two-way mapping between PuppetPropogateObject and its REST DTO. INSTANCE is
 * obtained once through MapStruct's Mappers.getMapper, which loads
 * PuppetPropogateObjectsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.rest.domain.PuppetPropogateObject;
import su.obvaza.meldevex.rest.v2.api.models.PuppetPropogateObjectDto;

@Mapper
public interface PuppetPropogateObjectsMapper extends DtoMapper<PuppetPropogateObject, PuppetPropogateObjectDto> {
    PuppetPropogateObjectsMapper INSTANCE = Mappers.getMapper( PuppetPropogateObjectsMapper.class );

    @Override
    PuppetPropogateObject convert2Domain(PuppetPropogateObjectDto object);

    @Override
    PuppetPropogateObjectDto convert2Dto(PuppetPropogateObject object);
}
