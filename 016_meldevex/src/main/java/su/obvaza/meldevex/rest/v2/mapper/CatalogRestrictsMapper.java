/*
 * Declares the two-way mapping between catalog restrict domain objects and their REST DTOs through
 * the shared DtoMapper contract. INSTANCE holds the implementation that Mappers.getMapper loads,
 * and no field is renamed.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.CatalogRestrict;
import su.obvaza.meldevex.rest.v2.api.models.CatalogRestrictDto;

@Mapper
public interface CatalogRestrictsMapper extends DtoMapper<CatalogRestrict, CatalogRestrictDto>  {
    CatalogRestrictsMapper INSTANCE = Mappers.getMapper(CatalogRestrictsMapper.class);



    @Override
    CatalogRestrict convert2Domain(CatalogRestrictDto object);

    @Override
    CatalogRestrictDto convert2Dto(CatalogRestrict object);
}
