/*
 * Declares the two-way conversion between a stored HotKey and its REST DTO, and the INSTANCE
 * constant provides the implementation through Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.HotKey;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyDto;

@Mapper
public interface HotKeysMapper extends DtoMapper<HotKey, HotKeyDto> {

	HotKeysMapper INSTANCE = Mappers.getMapper(HotKeysMapper.class);

	@Override
	HotKey convert2Domain(HotKeyDto dto);

	@Override
	HotKeyDto convert2Dto(HotKey domain);

}
