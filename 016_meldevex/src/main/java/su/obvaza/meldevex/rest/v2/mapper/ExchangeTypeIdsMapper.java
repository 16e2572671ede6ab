/*
 * Declares the two-way conversion between ExchangeTypeId and its DTO, which ExchangeTypesMapper
 * uses for its exchangeTypeId and restId fields.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeIdDto;

@Mapper
public interface ExchangeTypeIdsMapper extends DtoMapper<ExchangeTypeId, ExchangeTypeIdDto> {

	/**
	 * Mappers.getMapper loads the class named after this interface with the Impl suffix, which is
	 * ExchangeTypeIdsMapperImpl.
	 */
	ExchangeTypeIdsMapper INSTANCE = Mappers.getMapper( ExchangeTypeIdsMapper.class );

	@Override
	ExchangeTypeId convert2Domain(ExchangeTypeIdDto dto);

	@Override
	ExchangeTypeIdDto convert2Dto(ExchangeTypeId domain);

}
