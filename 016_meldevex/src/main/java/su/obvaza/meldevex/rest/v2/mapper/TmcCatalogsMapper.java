/*
 * Declares the MapStruct mapping between catalog DTOs and catalog entities whose primary key is
 * composite. All fields map by name except the key. In the DTO the key is a SimpleMapDto holding a
 * map with "catalogId" and "tmcCode" entries, and the two named default methods convert it to and
 * from TmcCatalogPK.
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
import su.obvaza.meldevex.dao.domain.TmcCatalogPK;
import su.obvaza.meldevex.dao.domain.TmcCatalogWithCompositeKey;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcCatalogDto;

@Mapper
public interface TmcCatalogsMapper extends DtoMapper<TmcCatalogWithCompositeKey, TmcCatalogDto> {
    /**
     * Mappers.getMapper loads the implementation class named after this interface with an "Impl"
     * suffix.
     */
    TmcCatalogsMapper INSTANCE = Mappers.getMapper(TmcCatalogsMapper.class);

    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    TmcCatalogWithCompositeKey convert2Domain(TmcCatalogDto object);

    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    TmcCatalogDto convert2Dto(TmcCatalogWithCompositeKey object);

    /**
     * A null key fails the Spring assertion with IllegalArgumentException. An absent map entry
     * leaves that PK field unset. catalogId must already be an Integer: a String such as "5"
     * throws ClassCastException.
     */
    @Named("pkToDomain")
    default TmcCatalogPK pkToDomain(SimpleMapDto value) {
        Assert.notNull(value, "KbKey id null!");
        TmcCatalogPK pk = new TmcCatalogPK();
        if (value.getValue().containsKey("catalogId")) pk.setCatalogId((Integer) value.getValue().get("catalogId"));
        if (value.getValue().containsKey("tmcCode")) pk.setTmcCode((String) value.getValue().get("tmcCode"));
        return pk;
    }

    /**
     * Both entries are always written, even when null, so a DTO key always has exactly these two
     * names.
     */
    @Named("pkToDto")
    default SimpleMapDto pkToDto(TmcCatalogPK source) {
        Assert.notNull(source, "TmcCatalogPK is null");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> key = new HashMap<>();
        key.put("catalogId", source.getCatalogId());
        key.put("tmcCode", source.getTmcCode());
        result.setValue(key);
        return result;
    }
}
