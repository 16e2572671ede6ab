/*
 * Declares the two-way conversion between the stored HotKeyInvent record and its REST DTO. Their
 * id, inventCode and hotKeyCode fields share the same names, so no renaming is configured.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.HotKeyInvent;
import su.obvaza.meldevex.rest.v2.api.models.HotKeyInventDto;

@Mapper
public interface HotKeyInventsMapper extends DtoMapper<HotKeyInvent, HotKeyInventDto> {

	HotKeyInventsMapper INSTANCE = Mappers.getMapper(HotKeyInventsMapper.class);

	@Override
	HotKeyInvent convert2Domain(HotKeyInventDto dto);

	@Override
	HotKeyInventDto convert2Dto(HotKeyInvent domain);

}
