/*
 * Declares how ExchangeType and its DTO convert into each other. The exchange type id is delegated
 * to ExchangeTypeIdsMapper, and the parameters are turned from a key/value map into a list of
 * ExchangeParam and back. The DTO direction inherits the inverse of the field renaming, so restId
 * goes back to exchangeTypeId. The params conversion is named explicitly on each side because the
 * two helpers below are separate methods rather than one reversible rule.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeParam;
import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;

@Mapper(uses = ExchangeTypeIdsMapper.class)
public interface ExchangeTypesMapper extends DtoMapper<ExchangeType, ExchangeTypeDto> {

	ExchangeTypesMapper INSTANCE = Mappers.getMapper(ExchangeTypesMapper.class);

	@Override
	@Mappings({
			// exchangeTypeId on the DTO and restId on the domain hold the same id object,
			// converted through ExchangeTypeIdsMapper.
			@Mapping(source = "exchangeTypeId", target = "restId"),
			@Mapping(target = "params", qualifiedByName = "toDomainParam")
	})
	ExchangeType convert2Domain(ExchangeTypeDto dto);

	@Override
	@InheritInverseConfiguration
	@Mapping(target = "params", qualifiedByName = "toDtoParam")
	ExchangeTypeDto convert2Dto(ExchangeType domain);

	@Named("toDomainParam")
	default List<ExchangeParam> toDomainParam(Map<String, Object> source) {
		// This always returns a list, which is empty when source is null. Values are stored as
		// toString text, so 5 becomes "5", and a null value stays null.
		List<ExchangeParam> result = new ArrayList<>();
		if (source != null) {
			for (Map.Entry<String, Object> entry : source.entrySet()) {
				ExchangeParam param = new ExchangeParam();
				param.setKey(entry.getKey());
				param.setValue(entry.getValue() == null ? null : entry.getValue().toString());
				result.add(param);
			}
		}
		return result;
	}

	@Named("toDtoParam")
	default Map<String, Object> toDtoParam(List<ExchangeParam> source) {
		Map<String, Object> result = new HashMap<>();
		if (source != null) {
			for (ExchangeParam param : source) {
				result.put(param.getKey(), param.getValue());
			}
		}
		return result;
	}

}
