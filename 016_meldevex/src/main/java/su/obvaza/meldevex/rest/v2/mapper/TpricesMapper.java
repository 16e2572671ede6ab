/*
 * Declares the conversion between TpriceDto and the domain Tprice and customizes only the primary
 * key. The DTO carries that key as a map with index, barcode and effectiveDate entries. The named
 * helpers pkToDomain and pkToDto translate between that map and TpricePK, and convert2Domain and
 * convert2Dto select them for the pk target.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Tprice;
import su.obvaza.meldevex.dao.domain.TpricePK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TpriceDto;

@Mapper
public interface TpricesMapper extends DtoMapper<Tprice, TpriceDto> {

    TpricesMapper INSTANCE = Mappers.getMapper(TpricesMapper.class);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    Tprice convert2Domain(TpriceDto object);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    TpriceDto convert2Dto(Tprice object);

    @Named("pkToDomain")
    default TpricePK pkToDomain(SimpleMapDto source) {
        // Index and barcode are required: Assert throws IllegalArgumentException when either is
        // null, while effectiveDate is optional. The casts below expect an Integer index and a
        // String barcode.
        Assert.notNull(source, "Primary key must not be null!");
        Assert.notNull(source.getValue().get("index"), "index must not be null");
        Assert.notNull(source.getValue().get("barcode"), "barcode must not be null");
        TpricePK pk = new TpricePK();
        pk.setIndex((Integer) source.getValue().get("index"));
        pk.setBarcode((String) source.getValue().get("barcode"));
        try {
            // Any effectiveDate object is stored through its toString, so a non-string value is
            // kept in text form.
            pk.setEffectiveDate(source.getValue().get("effectiveDate") == null ? null : source.getValue().get("effectiveDate").toString());
        } catch (Exception ignored) {
            // an unreadable effectiveDate leaves the field unset
        }
        return pk;
    }

    @Named("pkToDto")
    default SimpleMapDto pkToDto(TpricePK source) {
        Assert.notNull(source, "TpricePK is null");
        final SimpleMapDto result = new SimpleMapDto();
        final Map<String,Object> key = new HashMap<>();
        key.put("index", source.getIndex());
        key.put("barcode", source.getBarcode());
        // An empty or null date is written as an explicit null entry, so the map always holds all
        // three keys. pkToDomain turns that null into a null date, so an empty date comes back as
        // null after a round trip.
        if(StringUtils.isEmpty(source.getEffectiveDate())) {
            key.put("effectiveDate", null);
        } else {
            key.put("effectiveDate", source.getEffectiveDate());
        }
        result.setValue(key);
        return result;
    }

}
