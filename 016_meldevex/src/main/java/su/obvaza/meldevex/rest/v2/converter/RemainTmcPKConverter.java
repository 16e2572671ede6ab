package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.RemaintmcPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.RemaintmcsMapper;

/**
 * The key map of the REST side and RemaintmcPK, with the same key names as RemaintmcsMapper.
 */
public class RemainTmcPKConverter extends PKConverter<SimpleMapDto, RemaintmcPK> {

  public RemainTmcPKConverter() {
    super(SimpleMapDto.class, RemaintmcPK.class);
  }

  @Override
  public RemaintmcPK convertTo(SimpleMapDto value, RemaintmcPK destination) {
    return RemaintmcsMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(RemaintmcPK source, SimpleMapDto destination) {
    return RemaintmcsMapper.INSTANCE.pkToDto(source);
  }
}
