/*
 * Declares the conversion between TimeRestrict and TimeRestrictDto, registering
 * StringToDateOnlyTimeConverter through uses so its methods can convert individual fields; fields
 * without a mapping entry are matched by name.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.common.rest.DtoMapper;
import su.obvaza.meldevex.dao.domain.TimeRestrict;
import su.obvaza.meldevex.rest.v2.api.models.TimeRestrictDto;
import su.obvaza.meldevex.rest.v2.mapper.converter.StringToDateOnlyTimeConverter;

@Mapper( uses = StringToDateOnlyTimeConverter.class )
public interface TimeRestrictsMapper extends DtoMapper<TimeRestrict, TimeRestrictDto> {

    TimeRestrictsMapper INSTANCE = Mappers.getMapper( TimeRestrictsMapper.class );

    /**
     * The two qualifier names select the converter's toTime method for timeBeg and timeEnd when
     * building the domain object.
     */
    @Mappings( {
            @Mapping( target = "timeBeg", qualifiedByName = { "StringToDateOnlyTimeConverter", "toTime" } ),
            @Mapping( target = "timeEnd", qualifiedByName = { "StringToDateOnlyTimeConverter", "toTime" } )
    } )
    @Override
    TimeRestrict convert2Domain( TimeRestrictDto object);

    /**
     * On the way back the same two fields go through the converter's toString method, so each
     * direction applies the converter to exactly these fields.
     */
    @Mappings( {
            @Mapping( target = "timeBeg", qualifiedByName = { "StringToDateOnlyTimeConverter", "toString" } ),
            @Mapping( target = "timeEnd", qualifiedByName = { "StringToDateOnlyTimeConverter", "toString" } )
    } )
    @Override
    TimeRestrictDto convert2Dto( TimeRestrict object );

}
