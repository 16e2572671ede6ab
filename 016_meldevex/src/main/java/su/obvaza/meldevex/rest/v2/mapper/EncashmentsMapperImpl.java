/*
 * Maps an Encashment to an EncashmentDto and back by copying id, creation date and bag number, and
 * returns null for a null input.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.Encashment;
import su.obvaza.meldevex.rest.v2.api.models.EncashmentDto;

public class EncashmentsMapperImpl implements EncashmentsMapper {

    @Override
    public Encashment convert2Domain(EncashmentDto object) {
        if ( object == null ) {
            return null;
        }

        Encashment encashment = new Encashment();

        // Only these three properties cross over, so if Encashment holds other state, that state
        // is not carried through a round trip via the DTO.
        encashment.setId( object.getId() );
        encashment.setDateCreate( object.getDateCreate() );
        encashment.setBagNum( object.getBagNum() );

        return encashment;
    }

    @Override
    public EncashmentDto convert2Dto(Encashment object) {
        if ( object == null ) {
            return null;
        }

        EncashmentDto encashmentDto = new EncashmentDto();

        encashmentDto.setId( object.getId() );
        encashmentDto.setDateCreate( object.getDateCreate() );
        encashmentDto.setBagNum( object.getBagNum() );

        return encashmentDto;
    }
}
