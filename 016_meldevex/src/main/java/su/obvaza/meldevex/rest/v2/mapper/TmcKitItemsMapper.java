/*
 * Declares the MapStruct mapping for kit items, whose composite key appears in the DTO as a
 * SimpleMapDto map with "tmcCode" and "tmcKitBarcode" entries. The pk mappings are tied to the two
 * named default methods, and every other field maps by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TmcKitItem;
import su.obvaza.meldevex.dao.domain.TmcKitItemPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcKitItemDto;

@Mapper
public interface TmcKitItemsMapper extends DtoMapper<TmcKitItem, TmcKitItemDto> {
    /**
     * Mappers.getMapper loads the class with the same name plus "Impl".
     */
    TmcKitItemsMapper INSTANCE = Mappers.getMapper(TmcKitItemsMapper.class);

    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    TmcKitItem convert2Domain(TmcKitItemDto object);

    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    TmcKitItemDto convert2Dto(TmcKitItem object);

    @Named("pkToDomain")
    default TmcKitItemPK pkToDomain(SimpleMapDto value) {
        Assert.notNull(value, "Primary key must not be null!");

        TmcKitItemPK pk = new TmcKitItemPK();
        if (value.getValue().containsKey("tmcCode")) {
            pk.setTmcCode((String) value.getValue().get("tmcCode"));
        }

        if (value.getValue().containsKey("tmcKitBarcode")) {
            pk.setTmcKitBarcode((String) value.getValue().get("tmcKitBarcode"));
        }

        return pk;
    }

    @Named("pkToDto")
    default SimpleMapDto pkToDto(TmcKitItemPK source) {
        Assert.notNull(source, "TmcKitItemPK is null");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> key = new HashMap<>();
        key.put("tmcCode", source.getTmcCode());
        key.put("tmcKitBarcode", source.getTmcKitBarcode());
        result.setValue(key);
        return result;
    }
}
