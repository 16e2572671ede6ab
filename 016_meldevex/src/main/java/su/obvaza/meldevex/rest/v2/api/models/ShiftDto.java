/*
 * Carries the sixteen properties of a cash-desk shift summary (cash and shop codes, shift number,
 * status, counts and sums of sales, returns, cash-ins and cash-outs, and open, close and
 * first-receipt times) through the v2 REST models, with Lombok accessors and fluent chained
 * setters. Static name sets describe the model to generic editing code: fields, updatedFields and
 * multiUpdatedFields each hold all sixteen property names, while listUniqueFields and
 * referencedFields are empty. updateFields merges an edited instance into an etalon instance
 * property by property, first validating the requested names against fields through
 * checkAllFieldsAllowedInModel unless the protected overload turns that check off.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

/**
 * Lombok's equals, hashCode and toString use every instance field below and none of the static
 * name sets, so two shifts are equal only when all sixteen properties match, nulls included.
 */
@lombok.ToString
@lombok.EqualsAndHashCode
public class ShiftDto {

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "код кассы")
    private String cashCode = null;

    /**
     * The count properties are typed Object, so whatever value a deserializer or caller supplies
     * is stored as is, with no numeric check here.
     */
    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "количество возвратов")
    private Object countBack = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "количество внесений")
    private Object countMoneyIn = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "количество выемов")
    private Object countMoneyOut = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "количество продаж")
    private Object countSale = null;

    /**
     * Date-time values are held as plain strings and never parsed in this class, so any text is
     * accepted.
     */
    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "дата и время первого чека в смене")
    private String firstchecktime = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "номер смены")
    private Integer shift = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "код магазина")
    private String shopCode = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "статус смены")
    private String status = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "описание статуса смены")
    private String statusDescription = null;

    /**
     * Monetary sums are strings as well; no arithmetic or rounding is done on them here.
     */
    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "сумма возвратов")
    private String sumBack = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "сумма внесений")
    private String sumMoneyIn = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "сумма выемов")
    private String sumMoneyOut = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "сумма продаж")
    private String sumSale = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "дата и время открытия смены")
    private String timeBeg = null;

    @Schema()
    @lombok.Getter
    @lombok.Setter
    @ApiModelProperty(value = "дата и время закрытия смены")
    private String timeEnd = null;

    /**
     * Each name must match a switch label in updateFields exactly and case-sensitively; a name
     * listed here but absent from the switch would pass validation and then fall into the default
     * branch and be ignored.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("cashCode", "countBack", "countMoneyIn", "countMoneyOut", "countSale", "firstchecktime", "shift", "shopCode", "status", "statusDescription", "sumBack", "sumMoneyIn", "sumMoneyOut", "sumSale", "timeBeg", "timeEnd"));
        return preparedFields;
    }

    /**
     * Empty immutable set: this model declares no properties as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Static initializers run in textual order, and preparedFields reads no other static field, so
     * fields is ready before any call to checkAllFieldsAllowedInModel.
     */
    public static final Set<String> fields = preparedFields();

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("cashCode", "countBack", "countMoneyIn", "countMoneyOut", "countSale", "firstchecktime", "shift", "shopCode", "status", "statusDescription", "sumBack", "sumMoneyIn", "sumMoneyOut", "sumSale", "timeBeg", "timeEnd"));
        return updatedFields;
    }

    /**
     * Same sixteen names as fields, so every property counts as individually updatable.
     */
    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Built from an empty set, so this model declares no properties that refer to other objects.
     */
    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("cashCode", "countBack", "countMoneyIn", "countMoneyOut", "countSale", "firstchecktime", "shift", "shopCode", "status", "statusDescription", "sumBack", "sumMoneyIn", "sumMoneyOut", "sumSale", "timeBeg", "timeEnd"));
        return multiUpdatedFields;
    }

    /**
     * Again all sixteen names, so each property is also listed as updatable in bulk.
     */
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Fluent setters assign and return the same instance, allowing chains such as new
     * ShiftDto().shopCode(a).cashCode(b).shift(3) that build one object step by step.
     */
    public ShiftDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public ShiftDto countBack(Object countBack) {
        this.countBack = countBack;
        return this;
    }

    public ShiftDto countMoneyIn(Object countMoneyIn) {
        this.countMoneyIn = countMoneyIn;
        return this;
    }

    public ShiftDto countMoneyOut(Object countMoneyOut) {
        this.countMoneyOut = countMoneyOut;
        return this;
    }

    public ShiftDto countSale(Object countSale) {
        this.countSale = countSale;
        return this;
    }

    public ShiftDto firstchecktime(String firstchecktime) {
        this.firstchecktime = firstchecktime;
        return this;
    }

    public ShiftDto shift(Integer shift) {
        this.shift = shift;
        return this;
    }

    public ShiftDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public ShiftDto status(String status) {
        this.status = status;
        return this;
    }

    public ShiftDto statusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
        return this;
    }

    public ShiftDto sumBack(String sumBack) {
        this.sumBack = sumBack;
        return this;
    }

    public ShiftDto sumMoneyIn(String sumMoneyIn) {
        this.sumMoneyIn = sumMoneyIn;
        return this;
    }

    public ShiftDto sumMoneyOut(String sumMoneyOut) {
        this.sumMoneyOut = sumMoneyOut;
        return this;
    }

    public ShiftDto sumSale(String sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public ShiftDto timeBeg(String timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public ShiftDto timeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    /**
     * Public entry point that always validates the field names before copying.
     */
    public static ShiftDto updateFields(ShiftDto etalonShiftDto, ShiftDto editedShiftDto, List<String> fields) {
        return updateFields(etalonShiftDto, editedShiftDto, fields, true);
    }

    /**
     * Mutates and returns the etalon object itself rather than a copy. Values are copied even when
     * null, so listing a name clears it on the etalon if the edited object lacks it: with fields
     * ["status", "timeBeg"], edited status "X" and edited timeBeg null, the etalon gets status "X"
     * and timeBeg null while its other fourteen properties stay untouched. The fields list must be
     * non-null, and the etalon must be non-null once any name matches.
     */
    protected static ShiftDto updateFields(ShiftDto etalonShiftDto, ShiftDto editedShiftDto, List<String> fields, boolean checkFields) {
        if (checkFields) {
            // Validation comes before the null check on editedShiftDto, so a list with an unknown
            // name throws even when there is nothing to copy.
            if (!checkAllFieldsAllowedInModel(fields))
                throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // nothing to copy from
        if (editedShiftDto == null) {
            // With no edited object the etalon is returned unchanged, even if fields names
            // properties.
            return etalonShiftDto;
        }
        // Each case touches a single property, so the order of names has no effect, and a repeated
        // name just copies the same value again.
        for (String field : fields) {
            switch (field) {
                case "cashCode": {
                    etalonShiftDto.setCashCode(editedShiftDto.getCashCode());
                    break;
                }
                case "countBack": {
                    etalonShiftDto.setCountBack(editedShiftDto.getCountBack());
                    break;
                }
                case "countMoneyIn": {
                    etalonShiftDto.setCountMoneyIn(editedShiftDto.getCountMoneyIn());
                    break;
                }
                case "countMoneyOut": {
                    etalonShiftDto.setCountMoneyOut(editedShiftDto.getCountMoneyOut());
                    break;
                }
                case "countSale": {
                    etalonShiftDto.setCountSale(editedShiftDto.getCountSale());
                    break;
                }
                case "firstchecktime": {
                    etalonShiftDto.setFirstchecktime(editedShiftDto.getFirstchecktime());
                    break;
                }
                case "shift": {
                    etalonShiftDto.setShift(editedShiftDto.getShift());
                    break;
                }
                case "shopCode": {
                    etalonShiftDto.setShopCode(editedShiftDto.getShopCode());
                    break;
                }
                case "status": {
                    etalonShiftDto.setStatus(editedShiftDto.getStatus());
                    break;
                }
                case "statusDescription": {
                    etalonShiftDto.setStatusDescription(editedShiftDto.getStatusDescription());
                    break;
                }
                case "sumBack": {
                    etalonShiftDto.setSumBack(editedShiftDto.getSumBack());
                    break;
                }
                case "sumMoneyIn": {
                    etalonShiftDto.setSumMoneyIn(editedShiftDto.getSumMoneyIn());
                    break;
                }
                case "sumMoneyOut": {
                    etalonShiftDto.setSumMoneyOut(editedShiftDto.getSumMoneyOut());
                    break;
                }
                case "sumSale": {
                    etalonShiftDto.setSumSale(editedShiftDto.getSumSale());
                    break;
                }
                case "timeBeg": {
                    etalonShiftDto.setTimeBeg(editedShiftDto.getTimeBeg());
                    break;
                }
                case "timeEnd": {
                    etalonShiftDto.setTimeEnd(editedShiftDto.getTimeEnd());
                    break;
                }
                // Unknown names are skipped silently; with validation on this branch is never
                // reached, so it matters only when checkFields is false.
                default:
                    break;
            }
        }
        return etalonShiftDto;
    }

    /**
     * Returns true only if every requested name is one of the sixteen in fields; an empty list
     * gives true, and matching is case-sensitive, so "CashCode" is rejected. The result is a boxed
     * Boolean that callers unbox.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
