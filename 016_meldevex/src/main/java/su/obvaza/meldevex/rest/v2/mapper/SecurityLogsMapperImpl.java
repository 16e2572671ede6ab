/*
 * Copies the nine security log fields one to one between the DTO and the domain record, in either
 * direction, with no renaming or value changes. A null input returns null. Each call creates a new
 * target object through its no-argument constructor and fills it with setters. Fields are copied
 * by reference, so the source and the result hold the same field objects. The two directions set
 * the fields in a different order, but they cover the same set.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.SecurityLog;
import su.obvaza.meldevex.rest.v2.api.models.SecurityLogDto;

public class SecurityLogsMapperImpl implements SecurityLogsMapper {

    @Override
    public SecurityLog convert2Domain(SecurityLogDto object) {
        if ( object == null ) {
            return null;
        }

        // Identifiers, cash and shift numbers, cashier details, actor card, operation time and
        // code, and command name are all transferred without conversion.
        SecurityLog securityLog = new SecurityLog();

        securityLog.setSecurityLogId( object.getSecurityLogId() );
        securityLog.setCashCode( object.getCashCode() );
        securityLog.setShiftNum( object.getShiftNum() );
        securityLog.setCashierCode( object.getCashierCode() );
        securityLog.setCashierName( object.getCashierName() );
        securityLog.setActorCard( object.getActorCard() );
        securityLog.setOpTime( object.getOpTime() );
        securityLog.setOpCode( object.getOpCode() );
        securityLog.setCommandName( object.getCommandName() );

        return securityLog;
    }

    /**
     * Produces the DTO from the domain record using the same nine fields as convert2Domain, so a
     * round trip keeps every value.
     */
    @Override
    public SecurityLogDto convert2Dto(SecurityLog object) {
        if ( object == null ) {
            return null;
        }

        SecurityLogDto securityLogDto = new SecurityLogDto();

        securityLogDto.setSecurityLogId( object.getSecurityLogId() );
        securityLogDto.setCashCode( object.getCashCode() );
        securityLogDto.setShiftNum( object.getShiftNum() );
        securityLogDto.setCashierCode( object.getCashierCode() );
        securityLogDto.setCashierName( object.getCashierName() );
        securityLogDto.setActorCard( object.getActorCard() );
        securityLogDto.setOpCode( object.getOpCode() );
        securityLogDto.setCommandName( object.getCommandName() );
        securityLogDto.setOpTime( object.getOpTime() );

        return securityLogDto;
    }
}
