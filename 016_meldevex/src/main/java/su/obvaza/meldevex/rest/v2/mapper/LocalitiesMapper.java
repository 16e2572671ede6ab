/*
 * Declares the mapping between Locality and LocalityDto. INSTANCE is loaded by MapStruct's
 * Mappers.getMapper from the class named after this interface plus Impl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Locality;
import su.obvaza.meldevex.rest.v2.api.models.LocalityDto;

@Mapper
public interface LocalitiesMapper extends DtoMapper<Locality, LocalityDto> {

    LocalitiesMapper INSTANCE = Mappers.getMapper(LocalitiesMapper.class);

    @Override
    Locality convert2Domain(LocalityDto object);

    @Override
    LocalityDto convert2Dto(Locality object);

}
