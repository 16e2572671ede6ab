/*
 * Converts regions between the REST v2 DTO and the domain model by copying id, name, country id,
 * latitude, longitude and zoom one to one, with no type conversion. Each direction builds a new
 * object, and a null input gives null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Region;
import su.obvaza.meldevex.rest.v2.api.models.RegionDto;

public class RegionsMapperImpl implements RegionsMapper {
  /**
   * Convert DTO to Domain
   *
   * @param object model to convert
   * @return domain model.
   */
  @Override
  public Region convert2Domain(RegionDto object) {
    // A null source gives null, not an empty Region.
    if ( object == null ) {
      return null;
    }

    Region region = new Region();

    region.setId( object.getId() );
    region.setName( object.getName() );
    region.setCountryId( object.getCountryId() );
    region.setLatitude( object.getLatitude() );
    region.setLongitude( object.getLongitude() );
    region.setZoom( object.getZoom() );

    return region;
  }

  /**
   * Convert Domain to DTO
   *
   * @param object model to convert
   * @return DTO model.
   */
  @Override
  public RegionDto convert2Dto(Region object) {
    if ( object == null ) {
      return null;
    }

    // The DTO is built fresh, so a change to it does not alter the Region it came from.
    RegionDto regionDto = new RegionDto();

    regionDto.setId( object.getId() );
    regionDto.setName( object.getName() );
    regionDto.setCountryId( object.getCountryId() );
    regionDto.setLatitude( object.getLatitude() );
    regionDto.setLongitude( object.getLongitude() );
    regionDto.setZoom( object.getZoom() );

    return regionDto;
  }
}
