/*
 * Converts picklist entries, copying the same six properties in both directions. The entity is
 * built through its builder rather than setters, so convert2Domain collects the values first and
 * creates the Picklist once in build, while convert2Dto uses setters on a new DTO.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Picklist;
import su.obvaza.meldevex.rest.v2.api.models.PicklistDto;

public class PicklistsMapperImpl implements PicklistsMapper {

    @Override
    public Picklist convert2Domain(PicklistDto object) {
        if ( object == null ) {
            return null;
        }

        // A null DTO has already returned null above, so a builder is created only for real input.
        Picklist.PicklistBuilder picklist = Picklist.builder();

        picklist.code( object.getCode() );
        picklist.name( object.getName() );
        picklist.image( object.getImage() );
        picklist.parent( object.getParent() );
        picklist.tmccode( object.getTmccode() );
        picklist.itemorder( object.getItemorder() );

        return picklist.build();
    }

    @Override
    public PicklistDto convert2Dto(Picklist object) {
        if ( object == null ) {
            return null;
        }

        PicklistDto picklistDto = new PicklistDto();

        picklistDto.setCode( object.getCode() );
        picklistDto.setName( object.getName() );
        picklistDto.setImage( object.getImage() );
        picklistDto.setParent( object.getParent() );
        picklistDto.setTmccode( object.getTmccode() );
        picklistDto.setItemorder( object.getItemorder() );

        return picklistDto;
    }
}
