package su.obvaza.meldevex.rest.v2.converter;

import su.obvaza.meldevex.dao.domain.PayforbiddancePK;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.PayforbiddancesMapper;

/**
 * The key map of the REST side and PayforbiddancePK, with the same key names as PayforbiddancesMapper.
 */
public class PayforbiddancePKConverter extends PKConverter<SimpleMapDto, PayforbiddancePK> {

  public PayforbiddancePKConverter() {
    super(SimpleMapDto.class, PayforbiddancePK.class);
  }

  @Override
  public PayforbiddancePK convertTo(SimpleMapDto value, PayforbiddancePK destination) {
    return PayforbiddancesMapper.INSTANCE.pkToDomain(value);
  }

  @Override
  public SimpleMapDto convertFrom(PayforbiddancePK source, SimpleMapDto destination) {
    return PayforbiddancesMapper.INSTANCE.pktoDto(source);
  }
}
