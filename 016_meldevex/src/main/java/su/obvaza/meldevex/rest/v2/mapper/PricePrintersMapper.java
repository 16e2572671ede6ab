/*
 * Declares the mapping rules between PricePrinterDto and the domain PricePrinter. Tags and
 * categories are handed to their own mappers, and the named helpers below are picked by
 * qualifiedByName to invert the season flag and to turn a parent id into a parent object and back.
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
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.PricePrinter;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.v2.api.models.PricePrinterDto;

@Mapper(uses = {TagsMapper.class, CategoriesMapper.class})
public interface PricePrintersMapper extends DtoMapper<PricePrinter, PricePrinterDto> {
    // Static shared instance obtained from Mappers.getMapper.
    PricePrintersMapper INSTANCE =
            Mappers.getMapper(PricePrintersMapper.class);

    @Override
    @Mappings({
            // The names cross over: DTO id becomes domain code, code becomes displayCode and name
            // becomes title. Both CashCommon flags are filled from the DTO.
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "exchangeOn", target = "cashCommon.scheduleActive"),
            @Mapping(source = "seasonOn", target = "cashCommon.putDictInQueueMode", qualifiedByName = "seasonOnToPutDictInQueueMode"),
            @Mapping(source = "parentId", target = "parent", qualifiedByName = "parentIdToParent")
    })
    PricePrinter convert2Domain(PricePrinterDto pricePrinterDto);

    // The inherited inverse rules undo the crossover, so only seasonOn and parentId need explicit
    // helpers on the way back.
    @Override
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(source = "cashCommon.putDictInQueueMode", target = "seasonOn", qualifiedByName = "putDictInQueueModeToSeasonOn"),
            @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentId")
    })
    PricePrinterDto convert2Dto(PricePrinter pricePrinter);

    // Null counts as not true. A seasonOn of null or false gives putDictInQueueMode true, and only
    // true gives false.
    @Named("seasonOnToPutDictInQueueMode")
    default boolean seasonOnToPutDictInQueueMode(Boolean seasonOn) {
        return BooleanUtils.isNotTrue(seasonOn);
    }

    // Builds a Shop that carries only the code; every other Shop field keeps its default.
    @Named("parentIdToParent")
    default Shop parentIdToParent(String parentId) {
        if (parentId == null) {
            return null;
        }
        var shop = new Shop();
        shop.setCode(parentId);
        return shop;
    }

    // Plain negation. A DTO sent in with seasonOn null therefore comes back with seasonOn false
    // after a round trip.
    @Named("putDictInQueueModeToSeasonOn")
    default Boolean putDictInQueueModeToSeasonOn(boolean putDictInQueueMode) {
        return !putDictInQueueMode;
    }

    // Accepts any IParentObject, not only the Shop that parentIdToParent creates.
    @Named("parentToParentId")
    default String parentToParentId(IParentObject parent) {
        return parent == null ? null : parent.getCode();
    }
}
