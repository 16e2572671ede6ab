package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.TpricePK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.TpricesMapper;

/**
 * The key map of the REST side and TpricePK, with the same key names as TpricesMapper.
 */
public class TpricePkConverter extends PKConverter<SimpleMapDto, TpricePK> {

  public TpricePkConverter() {
    super(SimpleMapDto.class, TpricePK.class);
  }

  @Override
  public TpricePK convertTo(SimpleMapDto value, TpricePK destination) {
    return TpricesMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(TpricePK source, SimpleMapDto destination) {
    return TpricesMapper.INSTANCE.pkToDto(source);
  }
}
