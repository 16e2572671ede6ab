/*
 * Declares department conversions between the domain type and its DTO, exposing a ready instance
 * through Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Dept;
import su.obvaza.meldevex.rest.v2.api.models.DeptDto;

@Mapper
public interface DeptsMapper extends DtoMapper<Dept, DeptDto> {
    DeptsMapper INSTANCE = Mappers.getMapper(DeptsMapper.class);

    @Override
    Dept convert2Domain(DeptDto object);

    @Override
    DeptDto convert2Dto(Dept object);
}
