/*
 * Converts pending checks between the entity and the REST DTO. Scalar properties are copied by
 * name, the id changes width between a long in the entity and an int-sized value in the DTO, and
 * the status enum is translated constant by constant through two protected helpers. convert2Dto
 * also fills closeDate through the interface's setCloseDate, while convert2Domain reads no close
 * date back.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.dao.domain.PendingCheck;
import su.obvaza.meldevex.dao.domain.PendingCheckStatus;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckDto;
import su.obvaza.meldevex.rest.v2.api.models.PendingCheckStatusDto;

public class PendingChecksMapperImpl implements PendingChecksMapper {

    @Override
    public PendingCheck convert2Domain(PendingCheckDto object) {
        if ( object == null ) {
            return null;
        }

        PendingCheck pendingCheck = new PendingCheck();

        // A null DTO id leaves the entity id unset; otherwise it is widened to long, which loses
        // nothing.
        if ( object.getId() != null ) {
            pendingCheck.setId( object.getId().longValue() );
        }
        pendingCheck.setDocumentid( object.getDocumentid() );
        pendingCheck.setState( pendingCheckStatusDtoToPendingCheckStatus( object.getState() ) );
        pendingCheck.setShopcode( object.getShopcode() );
        pendingCheck.setCashcode( object.getCashcode() );
        pendingCheck.setLastState( object.getLastState() );
        pendingCheck.setOpenDate( object.getOpenDate() );

        return pendingCheck;
    }

    @Override
    public PendingCheckDto convert2Dto(PendingCheck object) {
        if ( object == null ) {
            return null;
        }

        PendingCheckDto pendingCheckDto = new PendingCheckDto();

        // setCloseDate receives the whole entity because the result depends on its state as well
        // as its change date.
        pendingCheckDto.setCloseDate( setCloseDate( object ) );
        // intValue keeps only the low 32 bits, so an id above Integer.MAX_VALUE wraps: 2147483648
        // becomes -2147483648. A null id leaves the DTO id unset.
        if ( object.getId() != null ) {
            pendingCheckDto.setId( object.getId().intValue() );
        }
        pendingCheckDto.setDocumentid( object.getDocumentid() );
        pendingCheckDto.setState( pendingCheckStatusToPendingCheckStatusDto( object.getState() ) );
        pendingCheckDto.setShopcode( object.getShopcode() );
        pendingCheckDto.setCashcode( object.getCashcode() );
        pendingCheckDto.setOpenDate( object.getOpenDate() );
        pendingCheckDto.setLastState( object.getLastState() );

        return pendingCheckDto;
    }

    /**
     * Translates the DTO status to the entity status by identical constant name for nine
     * constants; null stays null. Any DTO constant not listed reaches default and throws
     * IllegalArgumentException, so a new status needs a case in both switches.
     */
    protected PendingCheckStatus pendingCheckStatusDtoToPendingCheckStatus(PendingCheckStatusDto pendingCheckStatusDto) {
        if ( pendingCheckStatusDto == null ) {
            return null;
        }

        PendingCheckStatus pendingCheckStatus;

        switch ( pendingCheckStatusDto ) {
            case NOT_PAID: pendingCheckStatus = PendingCheckStatus.NOT_PAID;
            break;
            case RESERVED: pendingCheckStatus = PendingCheckStatus.RESERVED;
            break;
            case CANCELED: pendingCheckStatus = PendingCheckStatus.CANCELED;
            break;
            case CLOSED: pendingCheckStatus = PendingCheckStatus.CLOSED;
            break;
            case OUT: pendingCheckStatus = PendingCheckStatus.OUT;
            break;
            case ORDER_NOT_PAID: pendingCheckStatus = PendingCheckStatus.ORDER_NOT_PAID;
            break;
            case ORDER_RESERVED: pendingCheckStatus = PendingCheckStatus.ORDER_RESERVED;
            break;
            case ORDER_CLOSED: pendingCheckStatus = PendingCheckStatus.ORDER_CLOSED;
            break;
            case ORDER_CANCELED: pendingCheckStatus = PendingCheckStatus.ORDER_CANCELED;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + pendingCheckStatusDto );
        }

        return pendingCheckStatus;
    }

    /**
     * Mirror of the helper above in the other direction, with the same nine pairs, the same null
     * pass-through and the same exception for an unlisted constant.
     */
    protected PendingCheckStatusDto pendingCheckStatusToPendingCheckStatusDto(PendingCheckStatus pendingCheckStatus) {
        if ( pendingCheckStatus == null ) {
            return null;
        }

        PendingCheckStatusDto pendingCheckStatusDto;

        switch ( pendingCheckStatus ) {
            case NOT_PAID: pendingCheckStatusDto = PendingCheckStatusDto.NOT_PAID;
            break;
            case RESERVED: pendingCheckStatusDto = PendingCheckStatusDto.RESERVED;
            break;
            case CANCELED: pendingCheckStatusDto = PendingCheckStatusDto.CANCELED;
            break;
            case CLOSED: pendingCheckStatusDto = PendingCheckStatusDto.CLOSED;
            break;
            case OUT: pendingCheckStatusDto = PendingCheckStatusDto.OUT;
            break;
            case ORDER_NOT_PAID: pendingCheckStatusDto = PendingCheckStatusDto.ORDER_NOT_PAID;
            break;
            case ORDER_RESERVED: pendingCheckStatusDto = PendingCheckStatusDto.ORDER_RESERVED;
            break;
            case ORDER_CLOSED: pendingCheckStatusDto = PendingCheckStatusDto.ORDER_CLOSED;
            break;
            case ORDER_CANCELED: pendingCheckStatusDto = PendingCheckStatusDto.ORDER_CANCELED;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + pendingCheckStatus );
        }

        return pendingCheckStatusDto;
    }
}
