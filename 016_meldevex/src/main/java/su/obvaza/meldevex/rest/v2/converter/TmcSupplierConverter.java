/*
 * Each direction is handed to the matching TmcSuppliersMapper method, so both mapping paths give
 * the same values for agentPaymentobject.
 */
package su.obvaza.meldevex.rest.v2.converter;

import org.dozer.DozerConverter;

import su.obvaza.meldevex.rest.v2.api.models.TmcSupplierDto;
import su.obvaza.meldevex.rest.v2.mapper.TmcSuppliersMapper;

/**
 * agentPaymentobject: the bit value of the entity and the enum of the DTO, as in TmcSuppliersMapper.
 */
public class TmcSupplierConverter extends DozerConverter<Integer, TmcSupplierDto.AgentPaymentobjectEnum> {

  /**
   * The class pair fixes which side is A: convertTo goes from the Integer to the enum, convertFrom
   * goes back.
   */
  public TmcSupplierConverter() {
    super(Integer.class, TmcSupplierDto.AgentPaymentobjectEnum.class);
  }

  @Override
  public TmcSupplierDto.AgentPaymentobjectEnum convertTo(Integer source, TmcSupplierDto.AgentPaymentobjectEnum destination) {
    return TmcSuppliersMapper.INSTANCE.agentPaymentobjectToDto(source);
  }

  @Override
  public Integer convertFrom(TmcSupplierDto.AgentPaymentobjectEnum source, Integer destination) {
    return TmcSuppliersMapper.INSTANCE.agentPaymentobjectToDomain(source);
  }
}
