/*
 * Declares a MapStruct mapper between PuppetFactConfig and PuppetFactConfigDto with no custom
 * field rules; callers use the shared INSTANCE from Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetFactConfig;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactConfigDto;

@Mapper
public interface PuppetFactConfigsMapper
		extends DtoMapper<PuppetFactConfig, PuppetFactConfigDto> {

	PuppetFactConfigsMapper INSTANCE = Mappers.getMapper(PuppetFactConfigsMapper.class);

	PuppetFactConfig convert2Domain(PuppetFactConfigDto dto);

	PuppetFactConfigDto convert2Dto(PuppetFactConfig domain);
}
