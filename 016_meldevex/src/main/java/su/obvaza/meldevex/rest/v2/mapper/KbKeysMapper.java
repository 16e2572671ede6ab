/*
 * Declares the two-way conversion between KbKey and its DTO, where the composite key KbKeyPK
 * travels as a SimpleMapDto whose map holds the entries context and keycode. Both key helpers
 * reject a null key with Spring's Assert, which throws IllegalArgumentException.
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
import su.obvaza.meldevex.dao.domain.KbKey;
import su.obvaza.meldevex.dao.domain.KbKeyPK;
import su.obvaza.meldevex.rest.v2.api.models.KbKeyDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

@Mapper
public interface KbKeysMapper extends DtoMapper<KbKey, KbKeyDto> {

	KbKeysMapper INSTANCE = Mappers.getMapper(KbKeysMapper.class);

	@Override
	@Mapping(target = "pk", qualifiedByName = "pkToDomain")
	KbKey convert2Domain(KbKeyDto dto);

	@Override
	@Mapping(target = "pk", qualifiedByName = "pkToDto")
	KbKeyDto convert2Dto(KbKey domain);

	@Named("pkToDomain")
	default KbKeyPK pkToDomain(SimpleMapDto value) {
		Assert.notNull(value, "KbKey id null!");
		KbKeyPK key = new KbKeyPK();
		// Map values are cast to String, so a non-String value causes ClassCastException, and a
		// missing entry leaves the field null.
		key.setContext((String) value.getValue().get("context"));
		key.setKeycode((String) value.getValue().get("keycode"));
		return key;
	}

	@Named("pkToDto")
	default SimpleMapDto pkToDto(KbKeyPK source) {
		Assert.notNull(source, "KbKeyPK is null");
		SimpleMapDto result = new SimpleMapDto();
		// For context "main" and keycode "F1" the map becomes {keycode=F1, context=main}, which
		// pkToDomain reads back into the same two fields.
		Map<String, Object> key = new HashMap<>();
		key.put("keycode",source.getKeycode());
		key.put("context",source.getContext());
		result.setValue(key);
		return result;
	}

}
