/*
 * Declares the two-way conversion between card groups and their REST DTO. INSTANCE is a shared
 * mapper that MapStruct resolves, by default, to a class named CardGroupsMapperImpl.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.CardGroup;
import su.obvaza.meldevex.rest.v2.api.models.CardGroupDto;

@Mapper
public interface CardGroupsMapper extends DtoMapper<CardGroup, CardGroupDto> {

  CardGroupsMapper INSTANCE = Mappers.getMapper(CardGroupsMapper.class);

  CardGroup convert2Domain(CardGroupDto object);

  CardGroupDto convert2Dto(CardGroup object);

}
