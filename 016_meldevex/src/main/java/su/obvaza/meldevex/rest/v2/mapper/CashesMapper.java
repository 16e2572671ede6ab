/*
 * Maps cash registers between the REST v2 `CashDto` and the domain `Cash`, with the implementation
 * obtained through MapStruct's `Mappers.getMapper`. The forward mapping renames three identifiers
 * in a chain: DTO id becomes domain code, DTO code becomes displayCode, and name becomes title.
 * Three flat DTO flags and lists are moved into the nested `cashCommon` object. `convert2Dto`
 * inherits the inverse of these rules and overrides only the two fields that need a custom
 * converter. Nested exchange types, tags, config tag groups and categories are delegated to the
 * listed mappers.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.apache.commons.lang3.BooleanUtils;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.v2.api.models.CashDto;

@Mapper(uses = {ExchangeTypesMapper.class, TagsMapper.class, ConfigTagsGroupsMapper.class, CategoriesMapper.class})
public interface CashesMapper extends DtoMapper<Cash, CashDto> {
    CashesMapper INSTANCE = Mappers.getMapper(CashesMapper.class);

    @Override
    @Mappings({
            // These sources and targets swap names between layers, so a DTO `code` is not the
            // domain `code`; editing one line without its partner breaks the round trip.
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "exchangeOn", target = "cashCommon.scheduleActive"),
            @Mapping(source = "seasonOn", target = "cashCommon.putDictInQueueMode", qualifiedByName = "seasonOnToPutDictInQueueMode"),
            @Mapping(source = "saleExchangeTypes", target = "cashCommon.exchangeTypes"),
            @Mapping(source = "parentId", target = "parent", qualifiedByName = "parentIdToParent")
    })
    Cash convert2Domain(CashDto object);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(source = "cashCommon.putDictInQueueMode", target = "seasonOn", qualifiedByName = "putDictInQueueModeToSeasonOn"),
            @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentId")
    })
    CashDto convert2Dto(Cash object);

    // Inverts the flag, with a null DTO value counting as not-true: null gives true, TRUE gives
    // false, FALSE gives true.
    @Named("seasonOnToPutDictInQueueMode")
    default boolean seasonOnToPutDictInQueueMode(Boolean seasonOn) {
        return BooleanUtils.isNotTrue(seasonOn);
    }

    @Named("parentIdToParent")
    default Shop parentIdToParent(String parentId) {
        if (parentId == null) {
            return null;
        }

        Shop shop = new Shop();
        shop.setCode(parentId);

        return shop;
    }

    @Named("putDictInQueueModeToSeasonOn")
    default Boolean putDictInQueueModeToSeasonOn(boolean putDictInQueueMode) {
        return !putDictInQueueMode;
    }

    @Named("parentToParentId")
    default String parentToParentId(IParentObject parent) {
        return parent == null ? null : parent.getCode();
    }
}
