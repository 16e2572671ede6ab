/*
 * Converts price checkers between PriceChecker and PriceCheckerDto, whose properties are named and
 * nested differently. convert2Domain lists each renaming and routes two properties through named
 * default methods; convert2Dto inherits those renamings in reverse and overrides three targets
 * with helpers of its own. TagsMapper and CategoriesMapper are available for property types they
 * convert.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.BooleanUtils;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.IParentObject;
import su.obvaza.meldevex.core.cashregistry.domain.PriceChecker;
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.rest.v2.api.models.PriceCheckerDto;

@Mapper( uses = {TagsMapper.class, CategoriesMapper.class} )
public interface PriceCheckersMapper extends DtoMapper<PriceChecker, PriceCheckerDto> {
    PriceCheckersMapper INSTANCE = Mappers.getMapper(PriceCheckersMapper.class);

    @Override
    @Mappings({
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "exchangeOn", target = "cashCommon.scheduleActive"),
            @Mapping(source = "seasonOn", target = "cashCommon.putDictInQueueMode", qualifiedByName = "seasonOnToPutDictInQueueMode"),
            @Mapping(source = "parentId", target = "parent", qualifiedByName = "parentIdToParent")
    })
    PriceChecker convert2Domain(PriceCheckerDto object);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(source = "cashCommon.putDictInQueueMode", target = "seasonOn", qualifiedByName = "putDictInQueueModeToSeasonOn"),
            @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentId"),
            @Mapping(target = "ip", qualifiedByName = "stringToListIp")
    })
    PriceCheckerDto convert2Dto(PriceChecker object);

    // isNotTrue treats null like false, so null or false gives true and only true gives false.
    @Named("seasonOnToPutDictInQueueMode")
    default boolean seasonOnToPutDictInQueueMode(Boolean seasonOn) {
        return BooleanUtils.isNotTrue(seasonOn);
    }

    @Named("parentIdToParent")
    default Shop parentIdToParent(String parentId) {
        if (parentId == null) {
            return null;
        } else {
            Shop shop = new Shop();
            shop.setCode(parentId);
            return shop;
        }
    }

    // Plain negation; with the helper above, a null seasonOn comes back as false: null → true →
    // false.
    @Named("putDictInQueueModeToSeasonOn")
    default Boolean putDictInQueueModeToSeasonOn(boolean putDictInQueueMode) {
        return !putDictInQueueMode;
    }

    @Named("parentToParentId")
    default String parentToParentId(IParentObject parent) {
        return parent == null ? null : parent.getCode();
    }

    // Splits on CRLF only: "a\r\nb" gives [a, b], a trailing CRLF adds no empty entry, and null
    // gives an empty list. The non-null result from Arrays.asList is fixed-size, unlike the
    // ArrayList returned for null.
    @Named("stringToListIp")
    default List<String> stringToListIp(String ip) {
        List<String> ipList = new ArrayList<>();
        if (Objects.nonNull(ip)) {
            ipList = Arrays.asList(ip.split("\r\n"));
        }
        return ipList;
    }
}
