/*
 * Copies code, name, flag and frunit between Units and UnitsDto, returning null for null input.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Units;
import su.obvaza.meldevex.rest.v2.api.models.UnitsDto;

public class UnitssMapperImpl implements UnitssMapper {

    @Override
    public Units convert2Domain(UnitsDto object) {
        if ( object == null ) {
            return null;
        }

        // The domain object comes from build() after all four fields are set on the builder,
        // whereas the DTO side calls setters on a new instance.
        Units.UnitsBuilder units = Units.builder();

        units.code( object.getCode() );
        units.name( object.getName() );
        units.flag( object.getFlag() );
        units.frunit( object.getFrunit() );

        return units.build();
    }

    @Override
    public UnitsDto convert2Dto(Units object) {
        if ( object == null ) {
            return null;
        }

        UnitsDto unitsDto = new UnitsDto();

        unitsDto.setCode( object.getCode() );
        unitsDto.setName( object.getName() );
        unitsDto.setFlag( object.getFlag() );
        unitsDto.setFrunit( object.getFrunit() );

        return unitsDto;
    }
}
