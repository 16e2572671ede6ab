/*
 * Declares a MapStruct mapper between the DAO entity PuppetFact and PuppetFactDto, whose field
 * names differ and need explicit renaming.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.PuppetFact;
import su.obvaza.meldevex.rest.v2.api.models.PuppetFactDto;

@Mapper
public interface PuppetFactsMapper
		extends DtoMapper<PuppetFact, PuppetFactDto> {

	PuppetFactsMapper INSTANCE = Mappers.getMapper(PuppetFactsMapper.class);

	@Override
	@Mappings({
			// nodeId and factName go into the nested pk object; factValue, updateTime and type go
			// to differently named entity fields.
			@Mapping(source = "nodeId", target = "pk.nodeId"),
			@Mapping(source = "factName", target = "pk.factName"),
			@Mapping(source = "factValue", target = "factValueString"),
			@Mapping(source = "updateTime", target = "update_time"),
			@Mapping(source = "type", target = "valueType")
	})
	PuppetFact convert2Domain(PuppetFactDto puppetFactDto);

	/**
	 * Reverses the mappings above, so pk.nodeId feeds nodeId, with no second rule set to keep in
	 * step.
	 */
	@Override
	@InheritInverseConfiguration
	PuppetFactDto convert2Dto(PuppetFact puppetFact);
}
