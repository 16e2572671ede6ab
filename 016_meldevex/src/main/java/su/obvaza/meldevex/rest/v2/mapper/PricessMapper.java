/*
 * Declares the conversion between Prices and PricesDto. In the DTO, the composite key travels as a
 * SimpleMapDto wrapping a map with the entries barcode, documentid and doctype. Both convert
 * methods route the pk field through the named default methods below, and both of those reject a
 * null key.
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
import su.obvaza.meldevex.dao.domain.Prices;
import su.obvaza.meldevex.dao.domain.PricesPK;
import su.obvaza.meldevex.rest.v2.api.models.PricesDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

@Mapper
public interface PricessMapper extends DtoMapper<Prices, PricesDto> {
    /**
     * Mappers.getMapper finds the implementing class by the interface name plus Impl, here
     * PricessMapperImpl.
     */
    PricessMapper INSTANCE = Mappers.getMapper( PricessMapper.class );

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    Prices convert2Domain(PricesDto object);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    PricesDto convert2Dto(Prices object);

    @Named("pkToDomain")
    default PricesPK pkToDomain(SimpleMapDto value) {
        // The inner map must be non-null. barcode and documentid must hold String values and
        // doctype an Integer, or the cast throws ClassCastException. An absent entry leaves that
        // key part null.
        Assert.notNull(value, "Primary key must not be null!");
        PricesPK pk = new PricesPK();
        pk.setBarcode((String) value.getValue().get("barcode"));
        pk.setDocumentid((String) value.getValue().get("documentid"));
        pk.setDoctype((Integer) value.getValue().get("doctype"));
        return pk;
    }

    @Named("pkToDto")
    default SimpleMapDto pkToDto(PricesPK source) {
        Assert.notNull(source,"PricesPK is null");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> key = new HashMap<>();
        key.put("barcode", source.getBarcode());
        key.put("documentid", source.getDocumentid());
        key.put("doctype", source.getDoctype());
        result.setValue(key);
        return result;
    }
}
