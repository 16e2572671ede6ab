/*
 * Copies a shift record between OperationDayShift and OperationDayShiftDto. The record holds its
 * keys and links to an operation day and work shift, status, user, comment, store and cash codes,
 * and begin and end times. It also holds sale, gain, drawer and refund totals with their splits,
 * plus the Kkm-prefixed totals and counters. Both directions set the same fields in the same order
 * without conversion, checks or arithmetic, so totals that disagree with one another pass through
 * unchanged.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;
import su.obvaza.meldevex.rest.v2.api.models.OperationDayShiftDto;

public class OperationDayShiftsMapperImpl
    implements OperationDayShiftsMapper {

    @Override
    public OperationDayShift convert2Domain( OperationDayShiftDto object ) {
        // A null source returns null. Otherwise a new OperationDayShift is created and every field
        // is overwritten through setters, so no constructor default survives.
        if ( object == null ) {
            return null;
        }

        OperationDayShift operationDayShift = new OperationDayShift();

        // id, operationDayId and workshiftId are taken as given and are never looked up or checked
        // here.
        operationDayShift.setId( object.getId() );
        operationDayShift.setOperationDayId( object.getOperationDayId() );
        operationDayShift.setWorkshiftId( object.getWorkshiftId() );
        operationDayShift.setShiftNum( object.getShiftNum() );
        operationDayShift.setStatus( object.getStatus() );
        operationDayShift.setCsUser( object.getCsUser() );
        operationDayShift.setComment( object.getComment() );
        operationDayShift.setCashcode( object.getCashcode() );
        operationDayShift.setScode( object.getScode() );
        operationDayShift.setTimeBeg( object.getTimeBeg() );
        operationDayShift.setTimeEnd( object.getTimeEnd() );
        operationDayShift.setShopcode( object.getShopcode() );
        // The sumSale group and its cash, non-cash and other parts are copied, not recomputed from
        // one another, so whatever relation the source values had is carried over as it is.
        operationDayShift.setSumSale( object.getSumSale() );
        operationDayShift.setSumGain( object.getSumGain() );
        operationDayShift.setSumDrawer( object.getSumDrawer() );
        operationDayShift.setSumSaleCash( object.getSumSaleCash() );
        operationDayShift.setSumSaleNonCash( object.getSumSaleNonCash() );
        operationDayShift.setSumSaleOther( object.getSumSaleOther() );
        operationDayShift.setSumGainCash( object.getSumGainCash() );
        operationDayShift.setSumGainNonCash( object.getSumGainNonCash() );
        operationDayShift.setSumRefund( object.getSumRefund() );
        operationDayShift.setSumRefundCash( object.getSumRefundCash() );
        operationDayShift.setSumRefundNonCash( object.getSumRefundNonCash() );
        operationDayShift.setCountSale( object.getCountSale() );
        operationDayShift.setCountRefund( object.getCountRefund() );
        // The Kkm-prefixed values form a second set of totals and counters next to the sums above.
        // They are copied separately and never compared with those sums here.
        operationDayShift.setKkmSumSale( object.getKkmSumSale() );
        operationDayShift.setKkmSumGain( object.getKkmSumGain() );
        operationDayShift.setKkmCountBack( object.getKkmCountBack() );
        operationDayShift.setKkmSumMoneyIn( object.getKkmSumMoneyIn() );
        operationDayShift.setKkmSumMoneyOut( object.getKkmSumMoneyOut() );
        operationDayShift.setKkmCountMoneyIn( object.getKkmCountMoneyIn() );
        operationDayShift.setKkmCountMoneyOut( object.getKkmCountMoneyOut() );
        operationDayShift.setKkmSumBack( object.getKkmSumBack() );
        operationDayShift.setKkmCountSale( object.getKkmCountSale() );

        return operationDayShift;
    }

    @Override
    public OperationDayShiftDto convert2Dto( OperationDayShift object ) {
        // Mirror of convert2Domain with the same field order. A null entity yields a null DTO.
        if ( object == null ) {
            return null;
        }

        OperationDayShiftDto operationDayShiftDto = new OperationDayShiftDto();

        operationDayShiftDto.setId( object.getId() );
        operationDayShiftDto.setOperationDayId( object.getOperationDayId() );
        operationDayShiftDto.setWorkshiftId( object.getWorkshiftId() );
        operationDayShiftDto.setShiftNum( object.getShiftNum() );
        operationDayShiftDto.setStatus( object.getStatus() );
        operationDayShiftDto.setCsUser( object.getCsUser() );
        operationDayShiftDto.setComment( object.getComment() );
        operationDayShiftDto.setCashcode( object.getCashcode() );
        operationDayShiftDto.setScode( object.getScode() );
        operationDayShiftDto.setTimeBeg( object.getTimeBeg() );
        operationDayShiftDto.setTimeEnd( object.getTimeEnd() );
        operationDayShiftDto.setShopcode( object.getShopcode() );
        // As in the other direction, each total reaches the DTO by plain assignment, with no
        // defaulting, rounding or sign change.
        operationDayShiftDto.setSumSale( object.getSumSale() );
        operationDayShiftDto.setSumGain( object.getSumGain() );
        operationDayShiftDto.setSumDrawer( object.getSumDrawer() );
        operationDayShiftDto.setSumSaleCash( object.getSumSaleCash() );
        operationDayShiftDto.setSumSaleNonCash( object.getSumSaleNonCash() );
        operationDayShiftDto.setSumSaleOther( object.getSumSaleOther() );
        operationDayShiftDto.setSumGainCash( object.getSumGainCash() );
        operationDayShiftDto.setSumGainNonCash( object.getSumGainNonCash() );
        operationDayShiftDto.setSumRefund( object.getSumRefund() );
        operationDayShiftDto.setSumRefundCash( object.getSumRefundCash() );
        operationDayShiftDto.setSumRefundNonCash( object.getSumRefundNonCash() );
        operationDayShiftDto.setCountSale( object.getCountSale() );
        operationDayShiftDto.setCountRefund( object.getCountRefund() );
        operationDayShiftDto.setKkmSumSale( object.getKkmSumSale() );
        operationDayShiftDto.setKkmSumGain( object.getKkmSumGain() );
        operationDayShiftDto.setKkmCountBack( object.getKkmCountBack() );
        operationDayShiftDto.setKkmSumMoneyIn( object.getKkmSumMoneyIn() );
        operationDayShiftDto.setKkmSumMoneyOut( object.getKkmSumMoneyOut() );
        operationDayShiftDto.setKkmCountMoneyIn( object.getKkmCountMoneyIn() );
        operationDayShiftDto.setKkmCountMoneyOut( object.getKkmCountMoneyOut() );
        operationDayShiftDto.setKkmSumBack( object.getKkmSumBack() );
        operationDayShiftDto.setKkmCountSale( object.getKkmCountSale() );

        return operationDayShiftDto;
    }
}
