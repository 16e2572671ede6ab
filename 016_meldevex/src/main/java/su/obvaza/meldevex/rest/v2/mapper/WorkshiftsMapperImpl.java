/*
 * Copies the same 21 properties from WorkshiftDto into a new Workshift and back, matching by name
 * with no renaming, conversion or nested mappers. Both directions return null for a null argument
 * and read the source only through its getters.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftDto;

public class WorkshiftsMapperImpl implements WorkshiftsMapper {

    @Override
    public Workshift convert2Domain(WorkshiftDto object) {
        if ( object == null ) {
            return null;
        }

        Workshift workshift = new Workshift();

        // The sale, gain, drawer and refund sums, with their cash and non-cash splits, are passed
        // through without being recomputed. For example, sumSale is not checked against
        // sumSaleCash plus sumSaleNonCash plus sumSaleOther.
        workshift.setSumSale( object.getSumSale() );
        workshift.setSumGain( object.getSumGain() );
        workshift.setSumDrawer( object.getSumDrawer() );
        workshift.setSumSaleCash( object.getSumSaleCash() );
        workshift.setSumSaleNonCash( object.getSumSaleNonCash() );
        workshift.setSumSaleOther( object.getSumSaleOther() );
        workshift.setSumGainCash( object.getSumGainCash() );
        workshift.setSumGainNonCash( object.getSumGainNonCash() );
        workshift.setSumRefund( object.getSumRefund() );
        workshift.setSumRefundCash( object.getSumRefundCash() );
        workshift.setSumRefundNonCash( object.getSumRefundNonCash() );
        workshift.setCountSale( object.getCountSale() );
        workshift.setCountRefund( object.getCountRefund() );
        // The identifiers, shift number, codes, begin and end times and posType get the same plain
        // copy.
        workshift.setWorkshiftId( object.getWorkshiftId() );
        workshift.setShiftNum( object.getShiftNum() );
        workshift.setCashCode( object.getCashCode() );
        workshift.setScode( object.getScode() );
        workshift.setTimeBeg( object.getTimeBeg() );
        workshift.setTimeEnd( object.getTimeEnd() );
        workshift.setShopCode( object.getShopCode() );
        workshift.setPosType( object.getPosType() );

        return workshift;
    }

    @Override
    public WorkshiftDto convert2Dto(Workshift object) {
        if ( object == null ) {
            return null;
        }

        // Sets the same 21 properties in the same order as convert2Domain. A property added to one
        // method but not the other would be dropped on that leg of a round trip.
        WorkshiftDto workshiftDto = new WorkshiftDto();

        workshiftDto.setSumSale( object.getSumSale() );
        workshiftDto.setSumGain( object.getSumGain() );
        workshiftDto.setSumDrawer( object.getSumDrawer() );
        workshiftDto.setSumSaleCash( object.getSumSaleCash() );
        workshiftDto.setSumSaleNonCash( object.getSumSaleNonCash() );
        workshiftDto.setSumSaleOther( object.getSumSaleOther() );
        workshiftDto.setSumGainCash( object.getSumGainCash() );
        workshiftDto.setSumGainNonCash( object.getSumGainNonCash() );
        workshiftDto.setSumRefund( object.getSumRefund() );
        workshiftDto.setSumRefundCash( object.getSumRefundCash() );
        workshiftDto.setSumRefundNonCash( object.getSumRefundNonCash() );
        workshiftDto.setCountSale( object.getCountSale() );
        workshiftDto.setCountRefund( object.getCountRefund() );
        workshiftDto.setWorkshiftId( object.getWorkshiftId() );
        workshiftDto.setShiftNum( object.getShiftNum() );
        workshiftDto.setCashCode( object.getCashCode() );
        workshiftDto.setScode( object.getScode() );
        workshiftDto.setTimeBeg( object.getTimeBeg() );
        workshiftDto.setTimeEnd( object.getTimeEnd() );
        workshiftDto.setShopCode( object.getShopCode() );
        workshiftDto.setPosType( object.getPosType() );

        return workshiftDto;
    }
}
