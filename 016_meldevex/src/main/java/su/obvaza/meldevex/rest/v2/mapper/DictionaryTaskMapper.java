/*
 * Declares the MapStruct mapping between DictionaryTask and DictionaryTaskDto, using default
 * by-name property matching and no helper mappers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.rest.domain.DictionaryTask;
import su.obvaza.meldevex.rest.v2.api.models.DictionaryTaskDto;

@Mapper
public interface DictionaryTaskMapper extends DtoMapper<DictionaryTask, DictionaryTaskDto> {

    /**
     * Mappers.getMapper instantiates the class named DictionaryTaskMapperImpl when this interface
     * is initialised.
     */
    DictionaryTaskMapper INSTANCE = Mappers.getMapper(DictionaryTaskMapper.class);

    @Override
    DictionaryTask convert2Domain(DictionaryTaskDto object);

    @Override
    DictionaryTaskDto convert2Dto(DictionaryTask object);
}
