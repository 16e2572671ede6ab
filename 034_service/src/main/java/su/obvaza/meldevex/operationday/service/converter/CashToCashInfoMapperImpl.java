/*
 * Implements the cash mapper interface with explicit field copies. Lists are mapped element by
 * element, and each Cash becomes a fresh CashInfo. The two shift merges build a new CashInfo from
 * the shift side and the CashInfo side. Nested shift-state values are read through private helpers
 * that stop at the first null link, so a missing shift or user leaves the matching target fields
 * null instead of throwing.
 */
package su.obvaza.meldevex.operationday.service.converter;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.Cash;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.CashInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.OperationDayShiftState;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.ShiftInfo;
import su.obvaza.meldevex.operationday.dao.domain.cashinfomonitor.ShiftUserInfo;

// GENERATED CODE
public class CashToCashInfoMapperImpl implements CashToCashInfoMapper {

    @Override
    public List<CashInfo> cashToCashInfo(List<Cash> cash) {
        // A null list yields null rather than an empty list, while an empty list yields an empty
        // one.
        if ( cash == null ) {
            return null;
        }

        // The result is sized to the input and keeps its order. A null element becomes a null
        // entry through the single-item mapping.
        List<CashInfo> list = new ArrayList<CashInfo>( cash.size() );
        for ( Cash cash1 : cash ) {
            list.add( cashToCashInfo( cash1 ) );
        }

        return list;
    }

    @Override
    public CashInfo cashToCashInfo(Cash cash) {
        if ( cash == null ) {
            return null;
        }

        CashInfo cashInfo = new CashInfo();

        cashInfo.setCode( cash.getDisplayCode() );
        cashInfo.setName( cash.getTitle() );
        cashInfo.setIp( cash.getIp() );

        return cashInfo;
    }

    @Override
    public CashInfo shiftStateToCashInfo(OperationDayShiftState shiftState, CashInfo source) {
        // Null is returned only when both inputs are null. When one input is missing, the result
        // still holds the fields of the other.
        if ( shiftState == null && source == null ) {
            return null;
        }

        CashInfo cashInfo = new CashInfo();

        if ( shiftState != null ) {
            cashInfo.setStatus( shiftStateShiftStatus( shiftState ) );
            cashInfo.setCashierName( shiftStateUserUserName( shiftState ) );
            // The shift number is an Integer in the state but a String on CashInfo, so 7 becomes
            // "7". A null number leaves workshift unset.
            Integer shift = shiftStateShiftShift( shiftState );
            if ( shift != null ) {
                cashInfo.setWorkshift( String.valueOf( shift ) );
            }
            // Start and end times arrive as text and go through shiftLocalTime, so blank text
            // gives null and malformed text throws here.
            cashInfo.setDateStart( shiftLocalTime( shiftStateShiftTimeBeg( shiftState ) ) );
            cashInfo.setDateEnd( shiftLocalTime( shiftStateShiftTimeEnd( shiftState ) ) );
            cashInfo.setSumSaleCash( shiftStateShiftSumSale( shiftState ) );
        }
        if ( source != null ) {
            cashInfo.setCode( source.getCode() );
            cashInfo.setName( source.getName() );
            cashInfo.setRelevance( source.getRelevance() );
            cashInfo.setIp( source.getIp() );
        }

        return cashInfo;
    }

    @Override
    public CashInfo shiftToCashInfo(OperationDayShift shift, CashInfo source) {
        // Same null rule as the state merge: the result is null only when shift and source are
        // both null.
        if ( shift == null && source == null ) {
            return null;
        }

        CashInfo cashInfo = new CashInfo();

        if ( shift != null ) {
            if ( shift.getShiftNum() != null ) {
                cashInfo.setWorkshift( String.valueOf( shift.getShiftNum() ) );
            }
            if ( shift.getTimeBeg() != null ) {
                // The stored instant is rendered as wall-clock time in UTC, not in the server
                // zone. Each time field is converted only when present.
                cashInfo.setDateStart( LocalDateTime.ofInstant(shift.getTimeBeg().toInstant(), ZoneId.of("UTC")) );
            }
            if ( shift.getTimeEnd() != null ) {
                cashInfo.setDateEnd( LocalDateTime.ofInstant(shift.getTimeEnd().toInstant(), ZoneId.of("UTC")) );
            }
            if ( shift.getSumSale() != null ) {
                // The sale sum is stored as the text returned by its toString.
                cashInfo.setSumSaleCash( shift.getSumSale().toString() );
            }
        }
        if ( source != null ) {
            cashInfo.setCode( source.getCode() );
            cashInfo.setName( source.getName() );
            cashInfo.setRelevance( source.getRelevance() );
            cashInfo.setIp( source.getIp() );
            // The cashier name comes only from source here, because this mapping takes no user
            // from the shift.
            cashInfo.setCashierName( source.getCashierName() );
        }
        // Set after both branches and outside any null check, so every non-null result of this
        // method reports "unavailable".
        cashInfo.setStatus( "unavailable" );

        return cashInfo;
    }

    /**
     * Walks from state to shift to status and returns null at the first missing link. The helpers
     * below follow the same pattern for user name, shift number, times and sale sum.
     */
    private String shiftStateShiftStatus(OperationDayShiftState operationDayShiftState) {
        if ( operationDayShiftState == null ) {
            return null;
        }
        ShiftInfo shift = operationDayShiftState.getShift();
        if ( shift == null ) {
            return null;
        }
        String status = shift.getStatus();
        if ( status == null ) {
            return null;
        }
        return status;
    }

    private String shiftStateUserUserName(OperationDayShiftState operationDayShiftState) {
        if ( operationDayShiftState == null ) {
            return null;
        }
        ShiftUserInfo user = operationDayShiftState.getUser();
        if ( user == null ) {
            return null;
        }
        String userName = user.getUserName();
        if ( userName == null ) {
            return null;
        }
        return userName;
    }

    private Integer shiftStateShiftShift(OperationDayShiftState operationDayShiftState) {
        if ( operationDayShiftState == null ) {
            return null;
        }
        ShiftInfo shift = operationDayShiftState.getShift();
        if ( shift == null ) {
            return null;
        }
        Integer shift1 = shift.getShift();
        if ( shift1 == null ) {
            return null;
        }
        return shift1;
    }

    private String shiftStateShiftTimeBeg(OperationDayShiftState operationDayShiftState) {
        if ( operationDayShiftState == null ) {
            return null;
        }
        ShiftInfo shift = operationDayShiftState.getShift();
        if ( shift == null ) {
            return null;
        }
        String timeBeg = shift.getTimeBeg();
        if ( timeBeg == null ) {
            return null;
        }
        return timeBeg;
    }

    private String shiftStateShiftTimeEnd(OperationDayShiftState operationDayShiftState) {
        if ( operationDayShiftState == null ) {
            return null;
        }
        ShiftInfo shift = operationDayShiftState.getShift();
        if ( shift == null ) {
            return null;
        }
        String timeEnd = shift.getTimeEnd();
        if ( timeEnd == null ) {
            return null;
        }
        return timeEnd;
    }

    private String shiftStateShiftSumSale(OperationDayShiftState operationDayShiftState) {
        if ( operationDayShiftState == null ) {
            return null;
        }
        ShiftInfo shift = operationDayShiftState.getShift();
        if ( shift == null ) {
            return null;
        }
        String sumSale = shift.getSumSale();
        if ( sumSale == null ) {
            return null;
        }
        return sumSale;
    }
}
