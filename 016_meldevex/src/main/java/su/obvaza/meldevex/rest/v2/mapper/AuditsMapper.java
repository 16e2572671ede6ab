/*
 * Declares the conversion between audit records and their REST DTO. Parameters are a map of string
 * arrays in the domain and a SimpleMapDto of plain objects in the DTO. The two @Mapping entries
 * send that field through the named default methods below.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Audit;
import su.obvaza.meldevex.rest.v2.api.models.AuditDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

@Mapper
public interface AuditsMapper extends DtoMapper<Audit, AuditDto> {

  AuditsMapper INSTANCE = Mappers.getMapper(AuditsMapper.class);

  @Mapping(target = "parameters", qualifiedByName = "parametersToDomain")
  Audit convert2Domain(AuditDto object);

  
  @Mapping(target = "parameters", qualifiedByName = "parametersToDto")
  AuditDto convert2Dto(Audit object);

  /**
   * A value that is already a String[] is kept as it is, and any other value is cast to String and
   * wrapped, e.g. "page" -> "2" becomes "page" -> ["2"]. A number would make the cast throw
   * ClassCastException.
   */
  @Named("parametersToDomain")
  default Map<String, String[]> parametersToDomain(SimpleMapDto object) {
    if ( object == null ) {
      return null;
    }
    Map<String, String[]> destination = new HashMap<>();
    for(Map.Entry<String, Object> entity : object.getValue().entrySet()) {
      if(entity.getValue() instanceof String[]) {
        destination.put(entity.getKey(), (String[]) entity.getValue());
      } else {
        destination.put(entity.getKey(), new String[]{(String) entity.getValue()});
      }
    }
    return destination;
  }

  /**
   * Puts each array into a new HashMap unchanged, so parametersToDomain accepts it as a String[]
   * on the way back. HashMap keeps no key order.
   */
  @Named("parametersToDto")
  default SimpleMapDto parametersToDto(Map<String, String[]> object) {
    if ( object == null ) {
      return null;
    }
    SimpleMapDto destination = new SimpleMapDto();
    Map<String, Object> value = new HashMap<>();
    for (Map.Entry<String, String[]> entry : object.entrySet()) {
      value.put(entry.getKey(), entry.getValue());
    }
    destination.setValue(value);
    return destination;
  }

}
