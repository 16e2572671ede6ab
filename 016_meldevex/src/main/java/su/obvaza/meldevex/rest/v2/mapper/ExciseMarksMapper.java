/*
 * Declares the two-way conversion between the interchange ExciseMark and its REST DTO, where four
 * fields differ only in spelling or name, such as storeId and storeid. The DTO direction inherits
 * the same pairs in reverse, so a rename added to the first method covers both directions.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.artixinterchange.domain.ExciseMark;
import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.rest.v2.api.models.ExciseMarkDto;

@Mapper
public interface ExciseMarksMapper extends DtoMapper<ExciseMark, ExciseMarkDto> {

	ExciseMarksMapper INSTANCE = Mappers.getMapper(ExciseMarksMapper.class);

	@Override
	@Mappings({
			@Mapping(source = "storeId", target = "storeid"),
			@Mapping(source = "identifierDocument", target = "identifier"),
			@Mapping(source = "barCode", target = "barcode"),
			@Mapping(source = "tmcCode", target = "tmccode")
	})
	ExciseMark convert2Domain(ExciseMarkDto dto);

	@Override
	@InheritInverseConfiguration
	ExciseMarkDto convert2Dto(ExciseMark domain);

}
