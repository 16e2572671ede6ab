package su.obvaza.meldevex.rest.v2.converter;

import java.util.List;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.mapper.PriceCheckersMapper;

/**
 * The entity keeps a list of ip addresses as one String, one address a line (CRLF), the DTO as
 * a list, as PriceCheckersMapper does.
 */
public class ListStringConverter implements CustomConverter {

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    if (source == null) {
      return null;
    }
    if (source instanceof String) {
      return PriceCheckersMapper.INSTANCE.stringToListIp((String) source);
    }
    return String.join("\r\n", (List<String>) source);
  }
}
