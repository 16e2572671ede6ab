/*
 * Declares the mapping between Remaintmc and its REST v2 DTO, where the DTO carries the composite
 * key as a map with string keys. The pk field goes through the two named default methods, which
 * read and write the map entries "identifier" and "barcode"; all other fields map by name.
 * INSTANCE is a shared mapper obtained through Mappers.getMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.HashMap;
import java.util.Map;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;
import org.springframework.util.Assert;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.Remaintmc;
import su.obvaza.meldevex.dao.domain.RemaintmcPK;
import su.obvaza.meldevex.rest.v2.api.models.RemaintmcDto;
import su.obvaza.meldevex.rest.v2.api.models.SimpleMapDto;

@Mapper
public interface RemaintmcsMapper extends DtoMapper<Remaintmc, RemaintmcDto> {

  RemaintmcsMapper INSTANCE = Mappers.getMapper(RemaintmcsMapper.class);

  /**
   * Convert DTO to Domain
   *
   * @param dto model to convert
   * @return domain model.
   */
  @Override
  @Mapping(target = "pk", qualifiedByName = "pkToDomain")
  Remaintmc convert2Domain(RemaintmcDto dto);

  /**
   * Convert Domain to DTO
   *
   * @param domain model to convert
   * @return DTO model.
   */
  @Override
  @Mapping(target = "pk", qualifiedByName = "pkToDto")
  RemaintmcDto convert2Dto(Remaintmc domain);

  @Named("pkToDomain")
  default RemaintmcPK pkToDomain(SimpleMapDto source) {
    // A null key is rejected with IllegalArgumentException instead of being mapped to null, so a
    // DTO without pk cannot become a domain object.
    Assert.notNull(source, "SimpleMapDto is null");
    RemaintmcPK pk = new RemaintmcPK();
    // Each value is cast to String: a missing key gives null, and a non-String value such as a
    // number throws ClassCastException.
    pk.setIdentifier((String) source.getValue().get("identifier"));
    pk.setBarcode((String) source.getValue().get("barcode"));

    return pk;
  }

  @Named("pkToDto")
  default SimpleMapDto pkToDto(RemaintmcPK source) {
    Assert.notNull(source, "RemainTmcPK is null");
    SimpleMapDto result = new SimpleMapDto();
    // A new HashMap holds exactly the two key entries; a null identifier or barcode is stored as a
    // null value.
    Map<String, Object> map = new HashMap<>();
    map.put("identifier", source.getIdentifier());
    map.put("barcode", source.getBarcode());
    result.setValue(map);

    return result;
  }
}
