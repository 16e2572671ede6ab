/*
 * Copies localities field by field between LocalityDto and Locality, covering id, name, region id,
 * weight, latitude, longitude and zoom. A null input returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.Locality;
import su.obvaza.meldevex.rest.v2.api.models.LocalityDto;

public class LocalitiesMapperImpl implements LocalitiesMapper {

    @Override
    public Locality convert2Domain(LocalityDto object) {
        if ( object == null ) {
            return null;
        }

        Locality locality = new Locality();

        locality.setId( object.getId() );
        locality.setName( object.getName() );
        locality.setRegionId( object.getRegionId() );
        // Weight is set only when the DTO supplies one; a null leaves the new Locality's initial
        // weight instead of passing null to the setter. The reverse direction copies weight with
        // no check, so a round trip can replace a null weight with that initial value.
        if ( object.getWeight() != null ) {
            locality.setWeight( object.getWeight() );
        }
        locality.setLatitude( object.getLatitude() );
        locality.setLongitude( object.getLongitude() );
        locality.setZoom( object.getZoom() );

        return locality;
    }

    @Override
    public LocalityDto convert2Dto(Locality object) {
        if ( object == null ) {
            return null;
        }

        LocalityDto localityDto = new LocalityDto();

        localityDto.setId( object.getId() );
        localityDto.setName( object.getName() );
        localityDto.setRegionId( object.getRegionId() );
        localityDto.setWeight( object.getWeight() );
        localityDto.setLatitude( object.getLatitude() );
        localityDto.setLongitude( object.getLongitude() );
        localityDto.setZoom( object.getZoom() );

        return localityDto;
    }
}
