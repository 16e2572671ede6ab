package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.PricesPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.PricessMapper;

/**
 * The key map of the REST side and PricesPK, with the same key names as PricessMapper.
 */
public class PricesPkConverter extends PKConverter<SimpleMapDto, PricesPK> {

  public PricesPkConverter() {
    super(SimpleMapDto.class, PricesPK.class);
  }

  @Override
  public PricesPK convertTo(SimpleMapDto value, PricesPK destination) {
    return PricessMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(PricesPK source, SimpleMapDto destination) {
    return PricessMapper.INSTANCE.pkToDto(source);
  }
}
