package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.TmcCatalogPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcCatalogsMapper;

/**
 * The key map of the REST side and TmcCatalogPK, with the same key names as TmcCatalogsMapper.
 */
public class TmcCatalogPKConverter extends PKConverter<SimpleMapDto, TmcCatalogPK> {

  public TmcCatalogPKConverter() {
    super(SimpleMapDto.class, TmcCatalogPK.class);
  }

  @Override
  public TmcCatalogPK convertTo(SimpleMapDto value, TmcCatalogPK destination) {
    return TmcCatalogsMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(TmcCatalogPK source, SimpleMapDto destination) {
    return TmcCatalogsMapper.INSTANCE.pkToDto(source);
  }
}
