/*
 * Copies the eight operation-day fields (id, cashBookId, date, csUserEnd, comment, dateStart,
 * dateEnd, pageNum) between OperationDay and OperationDayDto by plain assignment. A null input
 * returns null.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.OperationDay;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayDto;

public class OperationDaysMapperImpl
    implements OperationDaysMapper {

    @Override
    public OperationDay convert2Domain( OperationDayDto object ) {
        if ( object == null ) {
            return null;
        }

        OperationDay operationDay = new OperationDay();

        // No field is derived. date, dateStart and dateEnd are copied separately, so nothing here
        // keeps dateStart before dateEnd or ties either one to date.
        operationDay.setId( object.getId() );
        operationDay.setCashBookId( object.getCashBookId() );
        operationDay.setDate( object.getDate() );
        operationDay.setCsUserEnd( object.getCsUserEnd() );
        operationDay.setComment( object.getComment() );
        operationDay.setDateStart( object.getDateStart() );
        operationDay.setDateEnd( object.getDateEnd() );
        operationDay.setPageNum( object.getPageNum() );

        return operationDay;
    }

    @Override
    public OperationDayDto convert2Dto( OperationDay object ) {
        if ( object == null ) {
            return null;
        }

        OperationDayDto operationDayDto = new OperationDayDto();

        operationDayDto.setId( object.getId() );
        operationDayDto.setCashBookId( object.getCashBookId() );
        operationDayDto.setDate( object.getDate() );
        operationDayDto.setCsUserEnd( object.getCsUserEnd() );
        // pageNum is set earlier here than in convert2Domain. These setters are independent, so
        // their order has no effect on the result.
        operationDayDto.setPageNum( object.getPageNum() );
        operationDayDto.setComment( object.getComment() );
        operationDayDto.setDateStart( object.getDateStart() );
        operationDayDto.setDateEnd( object.getDateEnd() );

        return operationDayDto;
    }
}
