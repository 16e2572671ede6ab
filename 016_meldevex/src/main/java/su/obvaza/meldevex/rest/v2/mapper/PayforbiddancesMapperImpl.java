/*
 * Implements PayforbiddancesMapper by carrying only the key: each direction returns null for null
 * input, otherwise wraps the result of pkToDomain or pktoDto in a new object.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.Payforbiddance;
import su.obvaza.meldevex.rest.v2.api.models.PayforbiddanceDto;

public class PayforbiddancesMapperImpl implements PayforbiddancesMapper {

    @Override
    public Payforbiddance convert2Domain(PayforbiddanceDto object) {
        if ( object == null ) {
            return null;
        }

        Payforbiddance payforbiddance = new Payforbiddance();

        // pkToDomain asserts non-null, so a DTO without a key throws IllegalArgumentException here
        // instead of yielding an entity with a null key.
        payforbiddance.setPk( pkToDomain( object.getPk() ) );

        return payforbiddance;
    }

    @Override
    public PayforbiddanceDto convert2Dto(Payforbiddance object) {
        if ( object == null ) {
            return null;
        }

        PayforbiddanceDto payforbiddanceDto = new PayforbiddanceDto();

        payforbiddanceDto.setPk( pktoDto( object.getPk() ) );

        return payforbiddanceDto;
    }
}
