/*
 * Declares the MapStruct mapping for shop group labels between domain and DTO. INSTANCE provides
 * the shared implementation that ShopLabelsMapper relies on.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ShopGroupLabel;
import su.obvaza.meldevex.rest.v2.api.models.ShopGroupLabelDto;

@Mapper
public interface ShopGroupLabelsMapper extends DtoMapper<ShopGroupLabel, ShopGroupLabelDto> {

    ShopGroupLabelsMapper INSTANCE = Mappers.getMapper(ShopGroupLabelsMapper.class);

    @Override
    ShopGroupLabel convert2Domain(ShopGroupLabelDto object);

    @Override
    ShopGroupLabelDto convert2Dto(ShopGroupLabel object);
}
