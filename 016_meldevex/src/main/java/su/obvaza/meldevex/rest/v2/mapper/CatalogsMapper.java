/*
 * Declares the two-way mapping between Catalog domain objects and CatalogDto through DtoMapper,
 * with same-name fields and a shared INSTANCE loaded by Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Catalog;
import su.obvaza.meldevex.rest.v2.api.models.CatalogDto;

@Mapper
public interface CatalogsMapper extends DtoMapper<Catalog, CatalogDto> {
    CatalogsMapper INSTANCE = Mappers.getMapper(CatalogsMapper.class);

    @Override
    Catalog convert2Domain(CatalogDto object);

    @Override
    CatalogDto convert2Dto(Catalog object);
}
