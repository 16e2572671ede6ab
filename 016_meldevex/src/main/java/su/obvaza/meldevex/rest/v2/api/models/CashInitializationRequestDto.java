/*
 * Holds the four string values a cash register sends to be initialized, and copies chosen values
 * from one instance onto another. Static name sets list the property names. The public
 * updateFields first checks the requested names against the fields set. The protected overload
 * then writes each named property from the edited object onto the reference object, using the
 * getters and setters Lombok generates.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode
@NoArgsConstructor
public class CashInitializationRequestDto {

    /**
     * The unique set and the referenced set both stay empty, and only fields is read by the code
     * in this class, through checkAllFieldsAllowedInModel.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Built once when the class loads. It is the list of names that checkAllFieldsAllowedInModel
     * tests against, so a property added below must also be named here or updateFields will reject
     * it.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "shopCode",
                "cashCode",
                "clusterId",
                "hardwareId"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "shopCode",
                "cashCode",
                "clusterId",
                "hardwareId"
        ));

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet(

        ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "shopCode",
                "cashCode",
                "clusterId",
                "hardwareId"
        ));

        return multiUpdatedFields;
    }

    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Код магазина")
    private String shopCode = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Код кассы")
    private String cashCode = null;

    @Schema
    @ApiModelProperty("Идентификатор кластера")
    private String clusterId = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty("Уникальный идентификатор, собранный на основе оборудования, установленного на кассе")
    private String hardwareId = null;

    /**
     * Fluent setters return this so calls can be chained, e.g. new
     * CashInitializationRequestDto().shopCode("S1").cashCode("C1"). Lombok also generates the
     * plain setters that updateFields uses.
     */
    public CashInitializationRequestDto shopCode(String shopCode) {
        this.shopCode = shopCode;
        return this;
    }

    public CashInitializationRequestDto cashCode(String cashCode) {
        this.cashCode = cashCode;
        return this;
    }

    public CashInitializationRequestDto clusterId(String clusterId) {
        this.clusterId = clusterId;
        return this;
    }

    public CashInitializationRequestDto hardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
        return this;
    }

    /**
     * This entry point always checks the names, so a list such as ["shopCode", "foo"] throws
     * IllegalArgumentException before anything is copied.
     */
    public static CashInitializationRequestDto updateFields(
        CashInitializationRequestDto etalonCashInitializationRequestDto,
        CashInitializationRequestDto editedCashInitializationRequestDto,
        List<String> fields) {
        return updateFields(
            etalonCashInitializationRequestDto, editedCashInitializationRequestDto,
            fields, true);
    }

    /**
     * Changes and returns the etalon object itself. Each listed name copies the edited value as it
     * is, nulls included. With fields ["clusterId"] and an edited clusterId of null, the etalon's
     * clusterId becomes null and its other three values stay.
     */
    protected static CashInitializationRequestDto updateFields(
        CashInitializationRequestDto etalonCashInitializationRequestDto,
        CashInitializationRequestDto editedCashInitializationRequestDto,
        List<String> fields,
        boolean checkFields) {

        // The check runs before the null test, so bad names are rejected even when there is
        // nothing to copy. A null entry also fails here because the set does not contain null;
        // without the check it would make the string switch throw NullPointerException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // A null edited object leaves the etalon untouched. An empty name list has the same result
        // because the loop does not run.
        if (editedCashInitializationRequestDto == null) {
            return etalonCashInitializationRequestDto;
        }
        for (String field : fields) {
            // There is no default branch, so names outside the four cases are skipped silently,
            // which can happen only when checkFields is false. A repeated name just copies the
            // same value again.
            switch (field) {
                case "shopCode":
                    etalonCashInitializationRequestDto.setShopCode(
                        editedCashInitializationRequestDto.getShopCode()
                    );
                    break;
                case "cashCode":
                    etalonCashInitializationRequestDto.setCashCode(
                        editedCashInitializationRequestDto.getCashCode()
                    );
                    break;
                case "clusterId":
                    etalonCashInitializationRequestDto.setClusterId(
                        editedCashInitializationRequestDto.getClusterId()
                    );
                    break;
                case "hardwareId":
                    etalonCashInitializationRequestDto.setHardwareId(
                        editedCashInitializationRequestDto.getHardwareId()
                    );
                    break;

            }

        }
        return etalonCashInitializationRequestDto;
    }

    /**
     * Tests against the static fields set, not the parameter of the same name in updateFields. An
     * empty list returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
