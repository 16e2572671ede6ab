/*
 * Converts between Translation entities and TranslationDto objects, whose composite key travels
 * over REST as a SimpleMapDto wrapping a string-keyed map. TranslationsMapperImpl implements the
 * two abstract conversions. It routes the pk property through pkToDomain and pkToDto, which are
 * chosen by their @Named qualifiers, and copies every other property as it stands. Callers reach
 * the implementation through INSTANCE.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;
import org.springframework.util.ObjectUtils;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Translation;
import su.obvaza.meldevex.dao.domain.TranslationPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.api.models.TranslationDto;

@Mapper
public interface TranslationsMapper extends DtoMapper<Translation, TranslationDto> {

    /**
     * Mappers.getMapper loads the class named after this interface with an Impl suffix, so
     * TranslationsMapperImpl must keep that name in this package.
     */
    TranslationsMapper INSTANCE = Mappers.getMapper(TranslationsMapper.class);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDomain")
    Translation convert2Domain(TranslationDto object);

    @Override
    @Mapping(target = "pk", qualifiedByName = "pkToDto")
    TranslationDto convert2Dto(Translation object);

    /**
     * A null source fails the assertion with IllegalArgumentException, and a null or empty map
     * yields a TranslationPK with no fields set. Any key that is missing, null or an empty string
     * becomes null, so {"id": "", "lang": "en"} gives id null and lang "en". The idType value must
     * already be an Integer, otherwise the cast throws ClassCastException.
     */
    @Named("pkToDomain")
    default TranslationPK pkToDomain(SimpleMapDto source) {
        Assert.notNull(source, "SimpleMapDto is null");
        TranslationPK pk = new TranslationPK();
        if (!ObjectUtils.isEmpty(source.getValue())) {
            pk.setId(!ObjectUtils.isEmpty(source.getValue().get("id"))
                    ? source.getValue().get("id").toString() : null);
            pk.setLang(!ObjectUtils.isEmpty(source.getValue().get("lang"))
                    ? String.valueOf(source.getValue().get("lang")) : null);
            pk.setIdType(!ObjectUtils.isEmpty(source.getValue().get("idType"))
                    ? (Integer) source.getValue().get("idType") : null);
        }

        return pk;
    }

    @Named("pkToDto")
    default SimpleMapDto pkToDto(TranslationPK source) {
        // All three keys are always written, even when their values are null, so the map holds
        // exactly id, lang and idType.
        Assert.notNull(source, "TranslationPK is null");
        SimpleMapDto result = new SimpleMapDto();
        Map<String, Object> map = new HashMap<>();
        map.put("id", source.getId());
        map.put("lang", source.getLang());
        map.put("idType", source.getIdType());

        result.setValue(map);

        return result;
    }
}
