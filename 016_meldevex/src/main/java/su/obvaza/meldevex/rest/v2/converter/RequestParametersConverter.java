package su.obvaza.meldevex.rest.v2.converter;

import java.util.Map;

import org.dozer.CustomConverter;

import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;
import su.obvaza.meldevex.rest.v2.mapper.AuditsMapper;

/**
 * Request parameters of an audit: Map of String[] in the entity, SimpleMapDto in the DTO, as in
 * AuditsMapper.
 */
public class RequestParametersConverter implements CustomConverter {

  @Override
  public Object convert(Object destination, Object source, Class<?> destinationClass, Class<?> sourceClass) {
    if (source instanceof SimpleMapDto) {
      return AuditsMapper.INSTANCE.parametersToDomain((SimpleMapDto) source);
    }
    return AuditsMapper.INSTANCE.parametersToDto((Map<String, String[]>) source);
  }
}
