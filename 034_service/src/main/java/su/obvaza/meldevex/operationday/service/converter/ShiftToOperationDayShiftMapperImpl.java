/*
 * Implements the shift mapper by copying properties one at a time. Creating a shift copies renamed
 * and same-named fields from ShiftInfo, then calls the KKM summing hook on the new entity before
 * returning it. Updating copies every OperationDayShift property except id onto an existing
 * entity.
 */
package su.obvaza.meldevex.operationday.service.converter;

import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;

// GENERATED CODE
public class ShiftToOperationDayShiftMapperImpl implements ShiftToOperationDayShiftMapper {

    @Override
    public OperationDayShift sourceToDestination(ShiftInfo source) {
        // A null ShiftInfo gives null and the KKM hook is not called, so the hook never sees a
        // null source.
        if ( source == null ) {
            return null;
        }

        OperationDayShift operationDayShift = new OperationDayShift();

        // workshiftid is checked for null before intValue(), so a missing id leaves workshiftId
        // unset instead of throwing.
        if ( source.getWorkshiftid() != null ) {
            operationDayShift.setWorkshiftId( source.getWorkshiftid().intValue() );
        }
        operationDayShift.setShiftNum( source.getShift() );
        operationDayShift.setCashcode( source.getCashCode() );
        operationDayShift.setScode( source.getUserCode() );
        operationDayShift.setSumSaleCash( source.getSumsalecash() );
        operationDayShift.setSumSaleNonCash( source.getSumsalenoncash() );
        operationDayShift.setSumSaleOther( source.getSumsaleother() );
        operationDayShift.setSumGainCash( source.getSumgaincash() );
        operationDayShift.setSumGainNonCash( source.getSumgainnoncash() );
        operationDayShift.setSumRefund( source.getSumrefund() );
        operationDayShift.setSumRefundCash( source.getSumrefundcash() );
        operationDayShift.setSumRefundNonCash( source.getSumrefundnoncash() );
        operationDayShift.setCountSale( source.getCountsale() );
        operationDayShift.setCountRefund( source.getCountrefund() );
        // These same-named properties have no explicit mapping and are copied because source and
        // target share their names.
        operationDayShift.setTimeBeg( source.getTimeBeg() );
        operationDayShift.setTimeEnd( source.getTimeEnd() );
        operationDayShift.setShopcode( source.getShopcode() );
        operationDayShift.setSumSale( source.getSumSale() );
        operationDayShift.setSumGain( source.getSumGain() );
        operationDayShift.setSumDrawer( source.getSumDrawer() );

        // Runs last, so the KKM totals are added after the plain fields are filled. The hook
        // writes only the KKM fields, so the values already copied stay intact.
        setAdditionalFields( source, operationDayShift );

        return operationDayShift;
    }

    @Override
    public void update(OperationDayShift entity, OperationDayShift updateEntity) {
        // A null updateEntity leaves entity untouched. A null entity with a non-null updateEntity
        // throws NullPointerException on the first setter.
        if ( updateEntity == null ) {
            return;
        }

        // Every value is copied without a null check, so nulls in updateEntity overwrite existing
        // values. Only id is left as it was.
        entity.setOperationDayId( updateEntity.getOperationDayId() );
        entity.setOperationDay( updateEntity.getOperationDay() );
        entity.setWorkshiftId( updateEntity.getWorkshiftId() );
        entity.setShiftNum( updateEntity.getShiftNum() );
        entity.setStatus( updateEntity.getStatus() );
        entity.setCsUser( updateEntity.getCsUser() );
        entity.setComment( updateEntity.getComment() );
        entity.setCashcode( updateEntity.getCashcode() );
        entity.setScode( updateEntity.getScode() );
        entity.setTimeBeg( updateEntity.getTimeBeg() );
        entity.setTimeEnd( updateEntity.getTimeEnd() );
        entity.setShopcode( updateEntity.getShopcode() );
        entity.setSumSale( updateEntity.getSumSale() );
        entity.setSumGain( updateEntity.getSumGain() );
        entity.setSumDrawer( updateEntity.getSumDrawer() );
        entity.setSumSaleCash( updateEntity.getSumSaleCash() );
        entity.setSumSaleNonCash( updateEntity.getSumSaleNonCash() );
        entity.setSumSaleOther( updateEntity.getSumSaleOther() );
        entity.setSumGainCash( updateEntity.getSumGainCash() );
        entity.setSumGainNonCash( updateEntity.getSumGainNonCash() );
        entity.setSumRefund( updateEntity.getSumRefund() );
        entity.setSumRefundCash( updateEntity.getSumRefundCash() );
        entity.setSumRefundNonCash( updateEntity.getSumRefundNonCash() );
        entity.setCountSale( updateEntity.getCountSale() );
        entity.setCountRefund( updateEntity.getCountRefund() );
        // KKM totals are copied as stored rather than recomputed, because no ShiftInfo is involved
        // in an update.
        entity.setKkmSumSale( updateEntity.getKkmSumSale() );
        entity.setKkmSumGain( updateEntity.getKkmSumGain() );
        entity.setKkmCountBack( updateEntity.getKkmCountBack() );
        entity.setKkmSumMoneyIn( updateEntity.getKkmSumMoneyIn() );
        entity.setKkmSumMoneyOut( updateEntity.getKkmSumMoneyOut() );
        entity.setKkmCountMoneyIn( updateEntity.getKkmCountMoneyIn() );
        entity.setKkmCountMoneyOut( updateEntity.getKkmCountMoneyOut() );
        entity.setKkmSumBack( updateEntity.getKkmSumBack() );
        entity.setKkmCountSale( updateEntity.getKkmCountSale() );
    }
}
