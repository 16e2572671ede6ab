/*
 * Carries a single required string, cashCode, with the same static name sets and partial-update
 * helper as the other DTOs. No property is unique and none is referenced. updateFields checks the
 * requested names against fields, then copies cashCode from an edited instance into a base
 * instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class CashCodeDto {

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Contains only cashCode, so the public updateFields throws for any other name.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet("cashCode");
        preparedFields.addAll(thisClassFields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet("cashCode");
        updatedFields.addAll(thisClassFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet();
        referencedFields.addAll(thisClassFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        Set<String> thisClassFields = Sets.newHashSet("cashCode");
        multiUpdatedFields.addAll(thisClassFields);
        return multiUpdatedFields;
    }

    /******************* Fields of the object ***************************************/

    @io.swagger.v3.oas.annotations.media.Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "")
    private String cashCode = null;


    /**
     * Assigns the value and returns this so calls can be chained.
     */
    public CashCodeDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }


    public static CashCodeDto updateFields(CashCodeDto etalonCashCodeDto, CashCodeDto editedCashCodeDto, List<String> fields) {
        return updateFields(etalonCashCodeDto, editedCashCodeDto, fields, true);
    }

    /**
     * When checkFields is false, unknown names are skipped without error. A null cashCode in
     * edited overwrites the base value, and etalon itself is returned.
     */
    protected static CashCodeDto updateFields(CashCodeDto etalonCashCodeDto, CashCodeDto editedCashCodeDto, List<String> fields, boolean checkFields) {

        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // nothing to copy from
        if (editedCashCodeDto == null) return etalonCashCodeDto;

        for (String field : fields) {
            switch (field) {
                case "cashCode":
                    etalonCashCodeDto.setCashCode(editedCashCodeDto.getCashCode());
                    break;
            }
        }
        return etalonCashCodeDto;
    }

    /**
     * For example, ["cashCode"] and the empty list both give true, while ["cashCode","x"] gives
     * false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
