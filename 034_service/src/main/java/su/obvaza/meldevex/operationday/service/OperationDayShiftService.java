/*
 * Declares the operations on operation-day shifts: saving one or many, counting, deleting, lookup
 * by id or by workshift id within a shop, and filtered search by cash books, shop, date range and
 * operation day ids. Shifts can also be created from a loaded ShiftInfo.
 */
package su.obvaza.meldevex.operationday.service;

import java.util.Date;
import java.util.List;

import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;

/**
 * Manages the list of shifts in an operation day
 */
public interface OperationDayShiftService {
    void add(OperationDayShift operationDayShift);
    void addAll(List<OperationDayShift> operationDayShifts);

    long count();

    void deleteById(Integer id);

    List<OperationDayShift> findByFilters(List<Integer> cashBookIds, String shopCode, Date dateFrom,
                                          Date dateTo, List<Integer> operationDayIds);

    List<OperationDayShift> findAll();

    OperationDayShift find(Integer id);

    void addOperationDayShiftFromShift(ShiftInfo shiftInfo);

    OperationDayShift findByWorkshiftId(Integer workshiftId, String shopCode);

    void edit(OperationDayShift operationDayShift, String comment, Integer workShiftId);

    /**
     * These last two methods take an operation day id and query or reset that day's executed
     * status.
     */
    boolean existsByIdAndStatusExecuted(Integer operationDayId );

    void setStatusAsNotExecuted( Integer operationDayId );
}
