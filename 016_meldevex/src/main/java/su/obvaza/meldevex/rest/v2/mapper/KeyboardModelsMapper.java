/*
 * Declares the two-way mapping between KeyboardModel and KeyboardModelDto. INSTANCE comes from
 * MapStruct's Mappers.getMapper, which loads the class named after this interface with an Impl
 * suffix.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.KeyboardModel;
import su.obvaza.meldevex.rest.v2.api.models.KeyboardModelDto;

@Mapper
public interface KeyboardModelsMapper extends DtoMapper<KeyboardModel, KeyboardModelDto> {

    KeyboardModelsMapper INSTANCE = Mappers.getMapper(KeyboardModelsMapper.class);

    @Override
    KeyboardModel convert2Domain(KeyboardModelDto object);

    @Override
    KeyboardModelDto convert2Dto(KeyboardModel object);
}
