/*
 * Declares a MapStruct mapper between the REST model PuppetClassInfo and PuppetClassInfoDto that
 * hands parameter entries to PuppetParamsMapper; INSTANCE is resolved once by Mappers.getMapper
 * and shared by callers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.rest.domain.PuppetClassInfo;
import su.obvaza.meldevex.rest.v2.api.models.PuppetClassInfoDto;

@Mapper(
		uses = {
				PuppetParamsMapper.class
		}
)
public interface PuppetClassInfosMapper
		extends DtoMapper<PuppetClassInfo, PuppetClassInfoDto> {

	PuppetClassInfosMapper INSTANCE = Mappers.getMapper(PuppetClassInfosMapper.class);

	PuppetClassInfo convert2Domain(PuppetClassInfoDto object);

	PuppetClassInfoDto convert2Dto(PuppetClassInfo object);
}
