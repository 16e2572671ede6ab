/*
 * Maps Environment to EnvironmentDto and back through MapStruct, and keeps a shared singleton. It
 * adds two conversions for four String-keyed maps of object types, and the @Mappings on each
 * convert method route those maps to the named method for that direction.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.core.cashregistry.domain.Environment;
import su.obvaza.meldevex.core.cashregistry.domain.PuppetObjectType;
import su.obvaza.meldevex.rest.v2.api.models.EnvironmentDto;
import su.obvaza.meldevex.rest.v2.api.models.PuppetObjectTypeDto;

@Mapper
public interface EnvironmentsMapper extends DtoMapper<Environment, EnvironmentDto> {
  /**
   * Singleton from MapStruct's factory; the snapshot mapper holds this same instance.
   */
  EnvironmentsMapper INSTANCE = Mappers.getMapper( EnvironmentsMapper.class );

  @Mappings({
          @Mapping( target = "propagatedPuppetObjectIds", qualifiedByName = "toDomainMap" ),
          @Mapping( target = "newPuppetObjectIds", qualifiedByName = "toDomainMap" ),
          @Mapping( target = "changedPuppetObjectIds", qualifiedByName = "toDomainMap" ),
          @Mapping( target = "deletedPuppetObjectIds", qualifiedByName = "toDomainMap" )
  })
  @Override
  Environment convert2Domain(EnvironmentDto dto);

  @Mappings({
          @Mapping( target = "propagatedPuppetObjectIds", qualifiedByName = "toDtoMap" ),
          @Mapping( target = "newPuppetObjectIds", qualifiedByName = "toDtoMap" ),
          @Mapping( target = "changedPuppetObjectIds", qualifiedByName = "toDtoMap" ),
          @Mapping( target = "deletedPuppetObjectIds", qualifiedByName = "toDtoMap" )
  })
  @Override
  EnvironmentDto convert2Dto(Environment domain);

  /**
   * Builds a new HashMap, keeps each key and converts each value by name; e.g. DTO constant X
   * becomes PuppetObjectType.valueOf("X"). A name the domain enum lacks throws
   * IllegalArgumentException, and a null value throws NullPointerException at name().
   */
  @Named("toDomainMap")
  default Map<String, PuppetObjectType> toDomainMap(Map<String, PuppetObjectTypeDto> dtoField){
    if (dtoField == null){
      return null;
    }
    final Map<String, PuppetObjectType> destinationFieldValue = new HashMap<>();
    for (Map.Entry<String, PuppetObjectTypeDto> entry : dtoField.entrySet()) {
      PuppetObjectType puppetObjectType = PuppetObjectType.valueOf(entry.getValue().name());
      destinationFieldValue.put(entry.getKey(), puppetObjectType);
    }

    return destinationFieldValue;
  }
  /**
   * Same conversion toward the DTO; because the result is a HashMap, the source's iteration order
   * is not kept.
   */
  @Named("toDtoMap")
  default Map<String, PuppetObjectTypeDto> toDtoMap(Map<String, PuppetObjectType> domainField){
    if (domainField == null){
      return null;
    }
    final Map<String, PuppetObjectTypeDto> destinationFieldValue = new HashMap<>();
    for (Map.Entry<String, PuppetObjectType> entry : domainField.entrySet()) {
      PuppetObjectTypeDto puppetObjectTypeDto = PuppetObjectTypeDto.valueOf(entry.getValue().name());
      destinationFieldValue.put(entry.getKey(), puppetObjectTypeDto);
    }

    return destinationFieldValue;
  }
}
