/*
 * Declares the two-way conversion between DockerEngine and DockerEngineDto, and INSTANCE is filled
 * by MapStruct's Mappers.getMapper, which loads the implementing class found by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.DockerEngine;
import su.obvaza.meldevex.rest.v2.api.models.DockerEngineDto;

@Mapper
public interface DockerEnginesMapper extends DtoMapper<DockerEngine, DockerEngineDto> {

    DockerEnginesMapper INSTANCE = Mappers.getMapper(DockerEnginesMapper.class);

    @Override
    DockerEngine convert2Domain(DockerEngineDto object);

    @Override
    DockerEngineDto convert2Dto(DockerEngine object);
}
