/*
 * Declares the category mapping between the REST DTO and the cash-registry domain Category,
 * delegating nested exchange types to ExchangeTypesMapper. Three fields change names on the way.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Category;
import su.obvaza.meldevex.rest.v2.api.models.CategoryDto;

@Mapper(uses = ExchangeTypesMapper.class)
public interface CategoriesMapper extends DtoMapper<Category, CategoryDto> {
    CategoriesMapper INSTANCE = Mappers.getMapper(CategoriesMapper.class);

    @Override
    @Mappings({@Mapping(source = "dictExchangeTypes", target = "exchangeTypes"),
            @Mapping(source = "code", target = "displayCode"), @Mapping(source = "name", target = "title")})
    Category convert2Domain(CategoryDto object);


    /**
     * InheritInverseConfiguration reverses the renamings above: exchangeTypes maps back to
     * dictExchangeTypes, displayCode to code and title to name.
     */
    @Override
    @InheritInverseConfiguration
    CategoryDto convert2Dto(Category object);
}
