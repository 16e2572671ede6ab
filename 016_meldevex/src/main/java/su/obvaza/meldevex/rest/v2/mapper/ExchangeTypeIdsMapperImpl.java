/*
 * Copies the single id field between ExchangeTypeId and ExchangeTypeIdDto and returns null for
 * null input. Each call builds a new result object, so changing the returned wrapper does not
 * touch the source wrapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeTypeId;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeIdDto;

public class ExchangeTypeIdsMapperImpl
    implements ExchangeTypeIdsMapper {

    @Override
    public ExchangeTypeId convert2Domain(ExchangeTypeIdDto object) {
        if ( object == null ) {
            return null;
        }

        ExchangeTypeId exchangeTypeId = new ExchangeTypeId();

        exchangeTypeId.setId( object.getId() );

        return exchangeTypeId;
    }

    @Override
    public ExchangeTypeIdDto convert2Dto(ExchangeTypeId object) {
        if ( object == null ) {
            return null;
        }

        ExchangeTypeIdDto exchangeTypeIdDto = new ExchangeTypeIdDto();

        exchangeTypeIdDto.setId( object.getId() );

        return exchangeTypeIdDto;
    }
}
