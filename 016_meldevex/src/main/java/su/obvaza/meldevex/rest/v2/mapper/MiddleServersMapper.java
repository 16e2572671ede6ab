/*
 * Declares how a middle server moves between its REST DTO and the cash-registry domain object.
 * Fields are renamed, a nested cash settings object is filled, and nested lists are mapped by the
 * mappers named in uses. The DTO-to-domain direction is spelled out here, while the reverse
 * inherits its inverse and adds two overrides. Named helpers flip the season flag into the queue
 * mode flag and back, and turn the parent into its code.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.apache.commons.lang3.BooleanUtils;
import org.mapstruct.Builder;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.MiddleServer;
import su.obvaza.meldevex.core.cashregistry.domain.Unloadable;
import su.obvaza.meldevex.rest.v2.api.models.MiddleServerDto;

/**
 * Builders are turned off, so the implementation creates MiddleServer with new and fills it
 * through setters; the uses list supplies the element mappers.
 */
@Mapper(
        builder = @Builder(disableBuilder = true),
        uses = { ExchangeTypesMapper.class, TagsMapper.class, CategoriesMapper.class, ConfigTagsGroupsMapper.class }
)
public interface MiddleServersMapper extends DtoMapper<MiddleServer, MiddleServerDto> {

    MiddleServersMapper INSTANCE = Mappers.getMapper(MiddleServersMapper.class);

    @Override
    @Mappings({
            // The DTO's id becomes the domain code, and the DTO's code becomes displayCode.
            @Mapping(source = "id", target = "code"),
            @Mapping(source = "code", target = "displayCode"),
            @Mapping(source = "name", target = "title"),
            @Mapping(source = "dictExchangeTypes", target = "exchangeTypes"),
            @Mapping(source = "exchangeOn", target = "cashCommon.scheduleActive"),
            @Mapping(source = "seasonOn", target = "cashCommon.putDictInQueueMode", qualifiedByName = "seasonOnToPutDictInQueueMode"),
            @Mapping(target = "parent", ignore = true)
    })
    MiddleServer convert2Domain(MiddleServerDto object);

    @Override
    @InheritInverseConfiguration
    @Mappings({
            @Mapping(source = "cashCommon.putDictInQueueMode", target = "seasonOn", qualifiedByName = "putDictInQueueModeToSeasonOn"),
            @Mapping(source = "parent", target = "parentId", qualifiedByName = "parentToParentId")
    })
    MiddleServerDto convert2Dto(MiddleServer object);

    /** An absent or false season flag means dictionaries are put into the queue. */
    @Named("seasonOnToPutDictInQueueMode")
    default boolean seasonOnToPutDictInQueueMode(Boolean seasonOn) {
        // Trace: a null or false seasonOn gives true, and a true seasonOn gives false.
        return BooleanUtils.isNotTrue(seasonOn);
    }

    @Named("putDictInQueueModeToSeasonOn")
    default Boolean putDictInQueueModeToSeasonOn(boolean putDictInQueueMode) {
        // Plain inversion, so a seasonOn that arrived as null comes back as false after a round
        // trip.
        return !putDictInQueueMode;
    }

    @Named("parentToParentId")
    default String parentGroupToparentId(Unloadable parent) {
        return parent == null ? null : parent.getCode();
    }

}
