/*
 * Declares a plain field-by-field conversion between Units and UnitsDto with no custom rules;
 * UnitssMapperImpl supplies it, reached through INSTANCE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Units;
import su.obvaza.meldevex.rest.v2.api.models.UnitsDto;

@Mapper
public interface UnitssMapper extends DtoMapper<Units, UnitsDto> {

    UnitssMapper INSTANCE = Mappers.getMapper(UnitssMapper.class);
    @Override
    Units convert2Domain(UnitsDto object);

    @Override
    UnitsDto convert2Dto(Units object);
}
