/*
 * Declares the MapStruct mapping between DictCSLoad and DictCSLoadDto. The unloadElement property
 * is routed to named methods of UnloadElementConverter, one per direction, and status goes to
 * DictStatusesMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictCSLoad;
import su.obvaza.meldevex.rest.v2.api.models.DictCSLoadDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UnloadElementConverter;

@Mapper(uses = {
        UnloadElementConverter.class,
        DictStatusesMapper.class,
        DictGeneratesMapper.class
})
public interface DictCsLoadsMapper extends DtoMapper<DictCSLoad, DictCSLoadDto> {

    DictCsLoadsMapper INSTANCE = Mappers.getMapper(DictCsLoadsMapper.class);

    @Override
    @Mapping(
            target = "unloadElement",
            qualifiedByName = {"UnloadElementConverter", "unloadElementToDomain"}
    )
    DictCSLoad convert2Domain(DictCSLoadDto object);

    @Override
    @Mapping(
            target = "unloadElement",
            qualifiedByName = {"UnloadElementConverter", "unloadElementToDto"}
    )
    @InheritInverseConfiguration
    DictCSLoadDto convert2Dto(DictCSLoad object);
}
