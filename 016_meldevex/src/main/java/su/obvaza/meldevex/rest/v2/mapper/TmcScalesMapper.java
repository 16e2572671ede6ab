/*
 * Declares the MapStruct mapping for scale entries, whose composite key appears in the DTO as a
 * SimpleMapDto map with "tmcscalecode" and "tmccode" entries. The two named default methods
 * convert the key, and every other field maps by name.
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
import su.obvaza.meldevex.dao.domain.TmcScale;
import su.obvaza.meldevex.dao.domain.TmcScalePK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TmcScaleDto;

@Mapper
public interface TmcScalesMapper extends DtoMapper<TmcScale, TmcScaleDto> {
    /**
     * Mappers.getMapper loads the class with the same name plus "Impl".
     */
    TmcScalesMapper INSTANCE = Mappers.getMapper(TmcScalesMapper.class);

    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    TmcScale convert2Domain(TmcScaleDto object);

    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    TmcScaleDto convert2Dto(TmcScale object);

    @Named(value = "pkToDomain")
    default TmcScalePK pkToDomain(SimpleMapDto value) {
        Assert.notNull(value, "TmcScale id null!");
        TmcScalePK key = new TmcScalePK();
        key.setTmcscalecode((String) value.getValue().get("tmcscalecode"));
        key.setTmccode((String) value.getValue().get("tmccode"));
        return key;
    }

    @Named(value = "pkToDto")
    default SimpleMapDto pkToDto(TmcScalePK source) {
        Assert.notNull(source, "TmcScale id null!");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> key = new HashMap<>();
        key.put("tmcscalecode", source.getTmcscalecode());
        key.put("tmccode", source.getTmccode());
        result.setValue(key);
        return result;
    }
}
