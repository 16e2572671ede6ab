/*
 * Declares the MapStruct mapping for shop labels. The DTO id maps to the domain code, and
 * convert2Dto inherits the reverse rename. The nested shop group label is delegated to
 * ShopGroupLabelsMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.ShopLabel;
import su.obvaza.meldevex.rest.v2.api.models.ShopLabelDto;

@Mapper(uses = ShopGroupLabelsMapper.class)
public interface ShopLabelsMapper extends DtoMapper<ShopLabel, ShopLabelDto> {

    ShopLabelsMapper INSTANCE = Mappers.getMapper(ShopLabelsMapper.class);

    @Override
    @Mapping(source = "id", target = "code")
    ShopLabel convert2Domain(ShopLabelDto object);

    @Override
    @InheritInverseConfiguration
    ShopLabelDto convert2Dto(ShopLabel object);
}
