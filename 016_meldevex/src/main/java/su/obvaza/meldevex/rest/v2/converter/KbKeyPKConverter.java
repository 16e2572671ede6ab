/*
 * Converts KbKeyPK to and from a SimpleMapDto whose map holds the context and keycode under those
 * names.
 */
package su.obvaza.meldevex.rest.v2.converter;

import java.util.HashMap;
import java.util.Map;

import org.springframework.util.Assert;

import su.obvaza.meldevex.dao.domain.KbKeyPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

public class KbKeyPKConverter extends PKConverter<SimpleMapDto, KbKeyPK> {

  public KbKeyPKConverter() {
    super(SimpleMapDto.class, KbKeyPK.class);
  }

  @Override
  public KbKeyPK convertTo(SimpleMapDto value, KbKeyPK destination) {
    // A null DTO fails here with Spring's IllegalArgumentException; both map entries are cast to
    // String, so other value types fail.
    Assert.notNull(value, "KbKey id null!");
    KbKeyPK key = new KbKeyPK();
    key.setContext((String)value.getValue().get("context"));
    key.setKeycode((String)value.getValue().get("keycode"));
    return key;
  }

  @Override
  public SimpleMapDto convertFrom(KbKeyPK source, SimpleMapDto destination) {
    SimpleMapDto result = new SimpleMapDto();
    // A new map is built on each call, so later changes to the DTO do not touch the key.
    Map<String, Object> key = new HashMap<>();
    key.put("keycode", source.getKeycode());
    key.put("context", source.getContext());

    result.setValue(key);
    return result;
  }

}
