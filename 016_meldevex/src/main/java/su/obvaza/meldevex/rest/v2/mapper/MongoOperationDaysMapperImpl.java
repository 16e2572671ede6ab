/*
 * Copies an operation day's sale, gain, refund, deposit and extract totals, counters, identifiers
 * and closing date between the cash-registry OperationDay and MongoOperationDayDto, the same way
 * in both directions. The two VAT maps are copied into new LinkedHashMaps. The cash-state list is
 * rebuilt by passing each element to the CashStateMapper held in a field. Both entry points return
 * null for null input, and neither checks nor recalculates any total, so sums arrive exactly as
 * the source held them.
 */
package su.obvaza.meldevex.rest.v2.mapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mapstruct.factory.Mappers;

import su.obvaza.meldevex.core.cashregistry.domain.operation.day.CashState;
import su.obvaza.meldevex.core.cashregistry.domain.operation.day.OperationDay;
import su.obvaza.meldevex.rest.v2.api.models.CashStateDto;
import su.obvaza.meldevex.rest.v2.api.models.MongoOperationDayDto;

public class MongoOperationDaysMapperImpl implements MongoOperationDaysMapper {

    /**
     * Obtained once per mapper instance through Mappers.getMapper. It converts the elements of the
     * cash-state lists in both directions.
     */
    private final CashStateMapper cashStateMapper = Mappers.getMapper( CashStateMapper.class );

    @Override
    public OperationDay convert2Domain(MongoOperationDayDto object) {
        if ( object == null ) {
            return null;
        }

        OperationDay operationDay = new OperationDay();

        operationDay.setSumSale( object.getSumSale() );
        operationDay.setSumGain( object.getSumGain() );
        operationDay.setSumDrawer( object.getSumDrawer() );
        operationDay.setSumSaleCash( object.getSumSaleCash() );
        operationDay.setSumSaleNonCash( object.getSumSaleNonCash() );
        operationDay.setSumSaleOther( object.getSumSaleOther() );
        operationDay.setSumGainCash( object.getSumGainCash() );
        operationDay.setSumGainNonCash( object.getSumGainNonCash() );
        operationDay.setSumRefund( object.getSumRefund() );
        operationDay.setSumRefundCash( object.getSumRefundCash() );
        operationDay.setSumRefundNonCash( object.getSumRefundNonCash() );
        operationDay.setCountSale( object.getCountSale() );
        operationDay.setCountRefund( object.getCountRefund() );
        operationDay.setId( object.getId() );
        operationDay.setStoreId( object.getStoreId() );
        operationDay.setClosedDate( object.getClosedDate() );
        operationDay.setSumDeposit( object.getSumDeposit() );
        operationDay.setSumExtract( object.getSumExtract() );
        operationDay.setPaymentSum( object.getPaymentSum() );
        operationDay.setCountStorno( object.getCountStorno() );
        operationDay.setCountDeposit( object.getCountDeposit() );
        operationDay.setCountExtract( object.getCountExtract() );
        operationDay.setCountPrint( object.getCountPrint() );
        operationDay.setCountNotPrint( object.getCountNotPrint() );
        // A non-null map is copied into a new LinkedHashMap, so later changes to one object's map
        // do not reach the other, and the source's key order is kept. The BigDecimal values
        // themselves are shared. A null map skips the setter, leaving whatever value
        // OperationDay's constructor gave the field.
        Map<String, BigDecimal> vatsSale = object.getVatsSale();
        if ( vatsSale != null ) {
            operationDay.setVatsSale( new LinkedHashMap<String, BigDecimal>( vatsSale ) );
        }
        Map<String, BigDecimal> vatsRefund = object.getVatsRefund();
        if ( vatsRefund != null ) {
            operationDay.setVatsRefund( new LinkedHashMap<String, BigDecimal>( vatsRefund ) );
        }
        // Unlike the VAT maps, a null cash-state list is not skipped: the setter is called with
        // null.
        operationDay.setCashStates( cashStateDtoListToCashStateList( object.getCashStates() ) );

        return operationDay;
    }

    @Override
    public MongoOperationDayDto convert2Dto(OperationDay object) {
        if ( object == null ) {
            return null;
        }

        MongoOperationDayDto mongoOperationDayDto = new MongoOperationDayDto();

        mongoOperationDayDto.setSumSale( object.getSumSale() );
        mongoOperationDayDto.setSumGain( object.getSumGain() );
        mongoOperationDayDto.setSumDrawer( object.getSumDrawer() );
        mongoOperationDayDto.setSumSaleCash( object.getSumSaleCash() );
        mongoOperationDayDto.setSumSaleNonCash( object.getSumSaleNonCash() );
        mongoOperationDayDto.setSumSaleOther( object.getSumSaleOther() );
        mongoOperationDayDto.setSumGainCash( object.getSumGainCash() );
        mongoOperationDayDto.setSumGainNonCash( object.getSumGainNonCash() );
        mongoOperationDayDto.setSumRefund( object.getSumRefund() );
        mongoOperationDayDto.setSumRefundCash( object.getSumRefundCash() );
        mongoOperationDayDto.setSumRefundNonCash( object.getSumRefundNonCash() );
        mongoOperationDayDto.setCountSale( object.getCountSale() );
        mongoOperationDayDto.setCountRefund( object.getCountRefund() );
        mongoOperationDayDto.setId( object.getId() );
        mongoOperationDayDto.setStoreId( object.getStoreId() );
        mongoOperationDayDto.setClosedDate( object.getClosedDate() );
        mongoOperationDayDto.setSumDeposit( object.getSumDeposit() );
        mongoOperationDayDto.setSumExtract( object.getSumExtract() );
        mongoOperationDayDto.setPaymentSum( object.getPaymentSum() );
        mongoOperationDayDto.setCountStorno( object.getCountStorno() );
        mongoOperationDayDto.setCountDeposit( object.getCountDeposit() );
        mongoOperationDayDto.setCountExtract( object.getCountExtract() );
        mongoOperationDayDto.setCountPrint( object.getCountPrint() );
        mongoOperationDayDto.setCountNotPrint( object.getCountNotPrint() );
        // Same copy rule as in convert2Domain. For example, a source map {"A": 150.00, "B": 30.00}
        // becomes a new LinkedHashMap with those two entries in that order, while null leaves the
        // DTO's default untouched.
        Map<String, BigDecimal> vatsSale = object.getVatsSale();
        if ( vatsSale != null ) {
            mongoOperationDayDto.setVatsSale( new LinkedHashMap<String, BigDecimal>( vatsSale ) );
        }
        Map<String, BigDecimal> vatsRefund = object.getVatsRefund();
        if ( vatsRefund != null ) {
            mongoOperationDayDto.setVatsRefund( new LinkedHashMap<String, BigDecimal>( vatsRefund ) );
        }
        mongoOperationDayDto.setCashStates( cashStateListToCashStateDtoList( object.getCashStates() ) );

        return mongoOperationDayDto;
    }

    /**
     * Builds a new list of the same size and order, converting each element through
     * cashStateMapper.convert2Domain. An empty list gives an empty list, and null gives null,
     * which convert2Domain then stores as it is.
     */
    protected List<CashState> cashStateDtoListToCashStateList(List<CashStateDto> list) {
        if ( list == null ) {
            return null;
        }

        List<CashState> list1 = new ArrayList<CashState>( list.size() );
        for ( CashStateDto cashStateDto : list ) {
            list1.add( cashStateMapper.convert2Domain( cashStateDto ) );
        }

        return list1;
    }

    /**
     * Mirror of cashStateDtoListToCashStateList for the outgoing direction. For example, three
     * CashState entries become three CashStateDto entries in the same order, each produced by
     * cashStateMapper.convert2Dto.
     */
    protected List<CashStateDto> cashStateListToCashStateDtoList(List<CashState> list) {
        if ( list == null ) {
            return null;
        }

        List<CashStateDto> list1 = new ArrayList<CashStateDto>( list.size() );
        for ( CashState cashState : list ) {
            list1.add( cashStateMapper.convert2Dto( cashState ) );
        }

        return list1;
    }
}
