/*
 * Converts catalog attributes between the DTO's `AttributeEnum` and the integer code held by the
 * domain `CatalogAttribute`. The `attribute` field is routed through a fixed two-way lookup table,
 * and all other properties match by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.CatalogAttribute;
import su.obvaza.meldevex.rest.v2.api.models.CatalogAttributeDto;

@Mapper
public interface CatalogAttributesMapper extends DtoMapper<CatalogAttribute, CatalogAttributeDto> {
    CatalogAttributesMapper INSTANCE = Mappers.getMapper(CatalogAttributesMapper.class);

    /**
     * The single source of truth for both directions. It is a Guava `ImmutableMap`, so entries
     * cannot change at runtime, and the codes must stay distinct for the reverse lookup to be
     * unambiguous. An enum constant left out of the map converts to null.
     */
    Map<CatalogAttributeDto.AttributeEnum, Integer> CATALOG_ATTRIBUTE = ImmutableMap.<CatalogAttributeDto.AttributeEnum, Integer>builder()
            .put(CatalogAttributeDto.AttributeEnum.ALCOHOL, 1)
            .put(CatalogAttributeDto.AttributeEnum.AGE_CONTROL, 2)
            .put(CatalogAttributeDto.AttributeEnum.VISUAL_CONTROL, 3)
            .put(CatalogAttributeDto.AttributeEnum.REQUIRED_AMOUNT_ENTRY, 4)
            .put(CatalogAttributeDto.AttributeEnum.TOBACCO_PRODUCTS, 5)
            .put(CatalogAttributeDto.AttributeEnum.NO_MARKING_REQUIRED, 6)
            .put(CatalogAttributeDto.AttributeEnum.PERSONAL_PROTECTION_EQUIPMENT, 7)
            .put(CatalogAttributeDto.AttributeEnum.SHOE_GOODS, 8)
            .put(CatalogAttributeDto.AttributeEnum.DRUG, 9)
            .put(CatalogAttributeDto.AttributeEnum.MARKED_GOODS, 10)
            .put(CatalogAttributeDto.AttributeEnum.DRAFT_BEER, 11)
            .put(CatalogAttributeDto.AttributeEnum.IGNORE_CRPT_VERIFY, 12)
            .build();

    @Override
    @Mapping(target = "attribute", qualifiedByName = "attributeToDomain")
    CatalogAttribute convert2Domain(CatalogAttributeDto object);

    @Override
    @Mapping(target = "attribute", qualifiedByName = "attributeToDto")
    CatalogAttributeDto convert2Dto(CatalogAttribute object);

    @Named("attributeToDomain")
    default Integer attributeToDomain(CatalogAttributeDto.AttributeEnum sourceFieldValue) {
        return CATALOG_ATTRIBUTE.get(sourceFieldValue);
    }

    @Named("attributeToDto")
    default CatalogAttributeDto.AttributeEnum attributeToDto(Integer sourceFieldValue) {
        return CATALOG_ATTRIBUTE.entrySet().stream()
                .filter(e -> e.getValue().equals(sourceFieldValue))
                .map(Map.Entry::getKey)
                .findAny()
                .orElse(null);
    }
}
