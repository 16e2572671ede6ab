/*
 * Declares how command operations convert between the domain type and the REST DTO. Callers
 * outside dependency injection can use INSTANCE, which MapStruct's Mappers.getMapper resolves to
 * the Impl class.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.CommandOperation;
import su.obvaza.meldevex.rest.v2.api.models.CommandOperationDto;

@Mapper
public interface CommandOperationsMapper extends DtoMapper<CommandOperation, CommandOperationDto> {
    CommandOperationsMapper INSTANCE = Mappers.getMapper(CommandOperationsMapper.class);

    @Override
    CommandOperation convert2Domain(CommandOperationDto object);

    @Override
    CommandOperationDto convert2Dto(CommandOperation object);
}
