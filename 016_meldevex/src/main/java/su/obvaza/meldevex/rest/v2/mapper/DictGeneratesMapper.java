/*
 * Declares the MapStruct mapping between DictGenerate and DictGenerateDto. As in
 * DictCsLoadsMapper, unloadElement is mapped only through named UnloadElementConverter methods,
 * one per direction, and status goes through DictStatusesMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictGenerate;
import su.obvaza.meldevex.rest.v2.api.models.DictGenerateDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.UnloadElementConverter;

@Mapper(uses = {
        UnloadElementConverter.class,
        DictStatusesMapper.class,
        DictCashLoadsMapper.class
})
public interface DictGeneratesMapper extends DtoMapper<DictGenerate, DictGenerateDto> {

    DictGeneratesMapper INSTANCE = Mappers.getMapper(DictGeneratesMapper.class);

    @Override
    @Mapping(
            target = "unloadElement",
            qualifiedByName = {"UnloadElementConverter", "unloadElementToDomain"}
    )
    DictGenerate convert2Domain(DictGenerateDto object);

    // There is no @InheritInverseConfiguration here, so this direction's mapping is stated fully
    // on its own.
    @Override
    @Mapping(
            target = "unloadElement",
            qualifiedByName = {"UnloadElementConverter", "unloadElementToDto"}
    )
    DictGenerateDto convert2Dto(DictGenerate object);
}
