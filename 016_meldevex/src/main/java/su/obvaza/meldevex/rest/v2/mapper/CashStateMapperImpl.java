/*
 * Converts cash register state between CashStateDto and CashState. Sums, counts, ids and the
 * closing date are copied directly, and the errors list is passed through errorsToDomain. The
 * workshift list is rebuilt element by element through WorkshiftsMapper.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.util.ArrayList;
import java.util.List;

import su.obvaza.meldevex.core.cashregistry.domain.operation.day.CashState;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.Workshift;
import su.obvaza.meldevex.rest.v2.api.models.CashStateDto;
import su.obvaza.meldevex.rest.v2.api.models.WorkshiftDto;

public class CashStateMapperImpl implements CashStateMapper {

    /**
     * Takes the shared WorkshiftsMapper instance when this object is built; both list helpers call
     * it for every element.
     */
    private final WorkshiftsMapper workshiftsMapper = WorkshiftsMapper.INSTANCE;

    @Override
    public CashState convert2Domain(CashStateDto object) {
        if ( object == null ) {
            return null;
        }

        CashState cashState = new CashState();

        // errorsToDomain returns the same list, so changes to the errors of one object show up in
        // the other. The same call is used in both directions.
        cashState.setErrors( errorsToDomain( object.getErrors() ) );
        cashState.setSumSale( object.getSumSale() );
        cashState.setSumGain( object.getSumGain() );
        cashState.setSumDrawer( object.getSumDrawer() );
        cashState.setSumSaleCash( object.getSumSaleCash() );
        cashState.setSumSaleNonCash( object.getSumSaleNonCash() );
        cashState.setSumSaleOther( object.getSumSaleOther() );
        cashState.setSumGainCash( object.getSumGainCash() );
        cashState.setSumGainNonCash( object.getSumGainNonCash() );
        cashState.setSumRefund( object.getSumRefund() );
        cashState.setSumRefundCash( object.getSumRefundCash() );
        cashState.setSumRefundNonCash( object.getSumRefundNonCash() );
        cashState.setCountSale( object.getCountSale() );
        cashState.setCountRefund( object.getCountRefund() );
        cashState.setId( object.getId() );
        cashState.setCashId( object.getCashId() );
        cashState.setClosedDate( object.getClosedDate() );
        // Unlike errors, workshifts are copied into a new list, so the two objects do not share
        // the workshift list.
        cashState.setWorkshiftStates( workshiftDtoListToWorkshiftList( object.getWorkshiftStates() ) );

        return cashState;
    }

    @Override
    public CashStateDto convert2Dto(CashState object) {
        if ( object == null ) {
            return null;
        }

        CashStateDto cashStateDto = new CashStateDto();

        // The DTO errors also reuse the domain list instance, matching convert2Domain.
        cashStateDto.setErrors( errorsToDomain( object.getErrors() ) );
        cashStateDto.setSumSale( object.getSumSale() );
        cashStateDto.setSumGain( object.getSumGain() );
        cashStateDto.setSumDrawer( object.getSumDrawer() );
        cashStateDto.setSumSaleCash( object.getSumSaleCash() );
        cashStateDto.setSumSaleNonCash( object.getSumSaleNonCash() );
        cashStateDto.setSumSaleOther( object.getSumSaleOther() );
        cashStateDto.setSumGainCash( object.getSumGainCash() );
        cashStateDto.setSumGainNonCash( object.getSumGainNonCash() );
        cashStateDto.setSumRefund( object.getSumRefund() );
        cashStateDto.setSumRefundCash( object.getSumRefundCash() );
        cashStateDto.setSumRefundNonCash( object.getSumRefundNonCash() );
        cashStateDto.setCountSale( object.getCountSale() );
        cashStateDto.setCountRefund( object.getCountRefund() );
        cashStateDto.setId( object.getId() );
        cashStateDto.setCashId( object.getCashId() );
        cashStateDto.setClosedDate( object.getClosedDate() );
        cashStateDto.setWorkshiftStates( workshiftListToWorkshiftDtoList( object.getWorkshiftStates() ) );

        return cashStateDto;
    }

    /**
     * A null list gives null, and an empty list gives a new empty list. Otherwise each element is
     * converted in order, so three DTOs give three domain workshifts at the same positions. The
     * new list is sized to the source list up front.
     */
    protected List<Workshift> workshiftDtoListToWorkshiftList(List<WorkshiftDto> list) {
        if ( list == null ) {
            return null;
        }

        List<Workshift> list1 = new ArrayList<Workshift>( list.size() );
        for ( WorkshiftDto workshiftDto : list ) {
            list1.add( workshiftsMapper.convert2Domain(workshiftDto) );
        }

        return list1;
    }

    /**
     * Mirrors the helper above for the domain-to-DTO direction. Elements are passed to
     * WorkshiftsMapper as they are, with no filtering of nulls.
     */
    protected List<WorkshiftDto> workshiftListToWorkshiftDtoList(List<Workshift> list) {
        if ( list == null ) {
            return null;
        }

        List<WorkshiftDto> list1 = new ArrayList<WorkshiftDto>( list.size() );
        for ( Workshift workshift : list ) {
            list1.add( workshiftsMapper.convert2Dto(workshift) );
        }

        return list1;
    }
}
