package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.TmcScalePK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcScalesMapper;

/**
 * The key map of the REST side and TmcScalePK, with the same key names as TmcScalesMapper.
 */
public class TmcScalePKConverter extends PKConverter<SimpleMapDto, TmcScalePK> {

  public TmcScalePKConverter() {
    super(SimpleMapDto.class, TmcScalePK.class);
  }

  @Override
  public TmcScalePK convertTo(SimpleMapDto value, TmcScalePK destination) {
    return TmcScalesMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(TmcScalePK source, SimpleMapDto destination) {
    return TmcScalesMapper.INSTANCE.pkToDto(source);
  }
}
