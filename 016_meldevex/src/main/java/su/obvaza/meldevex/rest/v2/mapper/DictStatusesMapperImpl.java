/*
 * Translates status enums in both directions with one switch per direction, and null maps to null.
 * Each switch lists four constants, and any other constant throws IllegalArgumentException instead
 * of returning a default. A constant added to either enum therefore needs a matching case here, or
 * every mapper that delegates status to this one will fail on it.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.dictstates.DictStatus;
import su.obvaza.meldevex.rest.v2.api.models.DictStatusDto;

public class DictStatusesMapperImpl implements DictStatusesMapper {

    @Override
    public DictStatusDto convert2Dto(DictStatus object) {
        if ( object == null ) {
            return null;
        }

        DictStatusDto dictStatusDto;

        switch ( object ) {
            case STATUS_ERROR: dictStatusDto = DictStatusDto.ERROR;
            break;
            case STATUS_READY: dictStatusDto = DictStatusDto.READY;
            break;
            case STATUS_READY_WITH_ERROR: dictStatusDto = DictStatusDto.READY_WITH_ERROR;
            break;
            case STATUS_DURING: dictStatusDto = DictStatusDto.DURING;
            break;
            // Reached only by a domain constant outside the four listed cases, and the message
            // names that constant.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + object );
        }

        return dictStatusDto;
    }

    @Override
    public DictStatus convert2Domain(DictStatusDto object) {
        if ( object == null ) {
            return null;
        }

        DictStatus dictStatus;

        switch ( object ) {
            case ERROR: dictStatus = DictStatus.STATUS_ERROR;
            break;
            case READY: dictStatus = DictStatus.STATUS_READY;
            break;
            case READY_WITH_ERROR: dictStatus = DictStatus.STATUS_READY_WITH_ERROR;
            break;
            case DURING: dictStatus = DictStatus.STATUS_DURING;
            break;
            // The same rule holds in reverse: a DTO constant with no case here fails the
            // conversion of any object whose status is mapped through this method.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + object );
        }

        return dictStatus;
    }
}
