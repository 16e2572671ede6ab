package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.exchange.ExchangeType;
import su.obvaza.meldevex.rest.v2.api.models.ExchangeTypeDto;
import su.obvaza.meldevex.rest.v2.api.models.TargetTypeDto;

public class ExchangeTypesMapperImpl
    implements ExchangeTypesMapper {

    /**
     * Taken from the interface constant rather than created here, so every ExchangeTypesMapperImpl
     * uses the same ExchangeTypeIdsMapper object. That object has no fields, so sharing it carries
     * no state between calls.
     */
    private final ExchangeTypeIdsMapper exchangeTypeIdsMapper = ExchangeTypeIdsMapper.INSTANCE;

    @Override
    public ExchangeType convert2Domain(ExchangeTypeDto object) {
        if ( object == null ) {
            return null;
        }

        ExchangeType exchangeType = new ExchangeType();

        exchangeType.setRestId( exchangeTypeIdsMapper.convert2Domain( object.getExchangeTypeId() ) );
        exchangeType.setParams( toDomainParam( object.getParams() ) );
        exchangeType.setId( object.getId() );
        exchangeType.setName( object.getName() );
        exchangeType.setDescription( object.getDescription() );
        exchangeType.setTargetType( targetTypeDtoToTargetType( object.getTargetType() ) );

        return exchangeType;
    }

    @Override
    public ExchangeTypeDto convert2Dto(ExchangeType object) {
        if ( object == null ) {
            return null;
        }

        ExchangeTypeDto exchangeTypeDto = new ExchangeTypeDto();

        exchangeTypeDto.setParams( toDtoParam( object.getParams() ) );
        exchangeTypeDto.setExchangeTypeId( exchangeTypeIdsMapper.convert2Dto( object.getRestId() ) );
        exchangeTypeDto.setName( object.getName() );
        exchangeTypeDto.setDescription( object.getDescription() );
        exchangeTypeDto.setTargetType( targetTypeToTargetTypeDto( object.getTargetType() ) );
        exchangeTypeDto.setId( object.getId() );

        return exchangeTypeDto;
    }

    /**
     * Maps CASH and SHOP by name. Null gives null, and any other constant throws
     * IllegalArgumentException.
     */
    protected ExchangeType.TargetType targetTypeDtoToTargetType(TargetTypeDto targetTypeDto) {
        if ( targetTypeDto == null ) {
            return null;
        }

        ExchangeType.TargetType targetType;

        switch ( targetTypeDto ) {
            case CASH: targetType = ExchangeType.TargetType.CASH;
            break;
            case SHOP: targetType = ExchangeType.TargetType.SHOP;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + targetTypeDto );
        }

        return targetType;
    }

    /**
     * Inverse of the helper above, with the same null and exception rules, so TargetTypeDto and
     * ExchangeType.TargetType must list the same constants for a value to survive a round trip.
     */
    protected TargetTypeDto targetTypeToTargetTypeDto(ExchangeType.TargetType targetType) {
        if ( targetType == null ) {
            return null;
        }

        TargetTypeDto targetTypeDto;

        switch ( targetType ) {
            case CASH: targetTypeDto = TargetTypeDto.CASH;
            break;
            case SHOP: targetTypeDto = TargetTypeDto.SHOP;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + targetType );
        }

        return targetTypeDto;
    }
}
