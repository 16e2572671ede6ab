package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.TmcSupplierPK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcSuppliersMapper;

/**
 * The key map of the REST side and TmcSupplierPK, with the same key names as TmcSuppliersMapper.
 */
public class TmcSupplierPKConverter extends PKConverter<SimpleMapDto, TmcSupplierPK> {

  public TmcSupplierPKConverter() {
    super(SimpleMapDto.class, TmcSupplierPK.class);
  }

  @Override
  public TmcSupplierPK convertTo(SimpleMapDto value, TmcSupplierPK destination) {
    return TmcSuppliersMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(TmcSupplierPK source, SimpleMapDto destination) {
    return TmcSuppliersMapper.INSTANCE.pkToDto(source);
  }
}
