/*
 * Declares the two-way mapping between VirtualCashDto and the VirtualCash domain object, and hands
 * tags, categories, exchange types, the config tags group and the docker engine to the mappers
 * listed in uses. Renamed fields are declared once for the DTO-to-domain direction and reused in
 * reverse by inheriting the inverse configuration. The named default methods handle the negated
 * flag and the parent reference in both directions.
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
import su.obvaza.meldevex.core.cashregistry.domain.Shop;
import su.obvaza.meldevex.core.cashregistry.domain.VirtualCash;
import su.obvaza.meldevex.rest.v2.api.models.VirtualCashDto;

@Mapper(uses = {ExchangeTypesMapper.class, TagsMapper.class, ConfigTagsGroupsMapper.class, CategoriesMapper.class, DockerEnginesMapper.class})
public interface VirtualCashesMapper extends DtoMapper<VirtualCash, VirtualCashDto> {

    // Resolved through Mappers.getMapper, which loads the VirtualCashesMapperImpl class; callers
    // share this one instance.
    VirtualCashesMapper INSTANCE = Mappers.getMapper(VirtualCashesMapper.class);

    @Override
    @Mappings({
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "exchangeOn", target = "cashCommon.scheduleActive"),
            @Mapping(source = "seasonOn", target = "cashCommon.putDictInQueueMode", qualifiedByName = "seasonOnToPutDictInQueueMode"),
            @Mapping(source = "saleExchangeTypes", target = "cashCommon.exchangeTypes"),
            @Mapping(source = "parentId", target = "parent", qualifiedByName = "parentIdToParent")
    })
    VirtualCash convert2Domain(VirtualCashDto dto);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            // These two entries override the inherited ones, so the reverse direction uses the
            // matching inverse methods instead of the forward ones.
            @Mapping(source = "cashCommon.putDictInQueueMode", target = "seasonOn", qualifiedByName = "putDictInQueueModeToSeasonOn"),
            @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentId")
    })
    VirtualCashDto convert2Dto(VirtualCash cash);

    @Named("seasonOnToPutDictInQueueMode")
    default boolean seasonOnToPutDictInQueueMode(Boolean seasonOn) {
        // A null seasonOn counts as false, so null and false both give true. A null seasonOn
        // therefore comes back as false after a round trip.
        return !BooleanUtils.isTrue(seasonOn);
    }

    @Named("parentIdToParent")
    default Shop parentIdToParent(String parentId) {
        if (parentId == null) {
            return null;
        }

        // Only the code is set; the rest of the Shop stays as its no-argument constructor makes
        // it.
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
