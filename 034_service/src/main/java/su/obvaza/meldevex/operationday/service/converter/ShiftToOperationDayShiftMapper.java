/*
 * Maps a loaded ShiftInfo onto an OperationDayShift, and copies one OperationDayShift onto
 * another. The renames cover fields whose names differ, and same-named properties are copied as
 * they are. After the copy, the KKM entries of the shift are added into the target's KKM total
 * fields. update overwrites every property of an existing entity except its id.
 */
package su.obvaza.meldevex.operationday.service.converter;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;

import su.obvaza.artixinterchange.load.domain.ShiftInfo;
import su.obvaza.meldevex.operationday.dao.domain.OperationDayShift;

@Mapper
public interface ShiftToOperationDayShiftMapper {

    @Mappings({
            @Mapping(source = "workshiftid", target = "workshiftId"),
            @Mapping(source = "shift", target = "shiftNum"),
            @Mapping(source = "cashCode", target = "cashcode"),
            @Mapping(source = "userCode", target = "scode"),
            @Mapping(source = "sumsalecash", target = "sumSaleCash"),
            @Mapping(source = "sumsalenoncash", target = "sumSaleNonCash"),
            @Mapping(source = "sumsaleother", target = "sumSaleOther"),
            @Mapping(source = "sumgaincash", target = "sumGainCash"),
            @Mapping(source = "sumgainnoncash", target = "sumGainNonCash"),
            @Mapping(source = "sumrefund", target = "sumRefund"),
            @Mapping(source = "sumrefundcash", target = "sumRefundCash"),
            @Mapping(source = "sumrefundnoncash", target = "sumRefundNonCash"),
            @Mapping(source = "countsale", target = "countSale"),
            @Mapping(source = "countrefund", target = "countRefund")
    })
    OperationDayShift sourceToDestination(ShiftInfo source);

    /**
     * Copies everything, nulls included, so a null field in updateEntity clears the same field in
     * entity. Keeping id preserves the target's identity. The ShiftInfo-based after-mapping hook
     * does not run here.
     */
    @Mapping(target = "id", ignore = true)
    void update(@MappingTarget OperationDayShift entity, OperationDayShift updateEntity);

    // Sums up the totals of all KKMs of the shift
    @AfterMapping
    default void setAdditionalFields(ShiftInfo shiftInfo, @MappingTarget OperationDayShift operationDayShift) {
        // getKkms() must not be null. Each KKM total on the target must already be non-null before
        // the loop, because add and int addition throw NullPointerException on null.
        var kkms = shiftInfo.getKkms();
        for(var kkm : kkms) {
            // Each pass adds one KKM to the running totals. For example, sale sums of 100 and 50
            // on two KKMs raise kkmSumSale by 150, and counts are summed the same way.
            operationDayShift.setKkmSumSale(operationDayShift.getKkmSumSale().add(kkm.getSumSale()));
            operationDayShift.setKkmSumGain(operationDayShift.getKkmSumGain().add(kkm.getSumGain()));
            operationDayShift.setKkmCountBack(operationDayShift.getKkmCountBack() + kkm.getCountBack());
            operationDayShift.setKkmSumMoneyIn(operationDayShift.getKkmSumMoneyIn().add(kkm.getSumMoneyIn()));
            operationDayShift.setKkmSumMoneyOut(operationDayShift.getKkmSumMoneyOut().add(kkm.getSumMoneyOut()));
            operationDayShift.setKkmCountMoneyIn(operationDayShift.getKkmCountMoneyIn() + kkm.getCountMoneyIn());
            operationDayShift.setKkmCountMoneyOut(operationDayShift.getKkmCountMoneyOut() + kkm.getCountMoneyOut());
            operationDayShift.setKkmSumBack(operationDayShift.getKkmSumBack().add(kkm.getSumBack()));
            operationDayShift.setKkmCountSale(operationDayShift.getKkmCountSale() + kkm.getCountSale());
        }
    }
}
