/*
 * Carries the reply to a cash register initialization (a numeric code, a message and a nested
 * CashInitializationInfoDto) and copies chosen properties from one instance onto another. As in
 * the request model, static name sets list the three properties. updateFields checks the requested
 * names against the fields set, and the protected overload assigns each named property from the
 * edited instance onto the reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode
@NoArgsConstructor
public class CashInitializationResponseDto {

    /**
     * Only fields is read by this class; the unique set and the referenced set are empty.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * The list of names checkAllFieldsAllowedInModel accepts. A new property must be added here
     * before updateFields will accept its name.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "code",
                "message",
                "initializeInfo"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "code",
                "message",
                "initializeInfo"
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
                "code",
                "message",
                "initializeInfo"
        ));

        return multiUpdatedFields;
    }

    @Schema
    @ApiModelProperty("Код ответа")
    private Integer code = null;

    @Schema
    @ApiModelProperty("Комментарий к коду ответа")
    private String message = null;

    @Schema
    @Valid
    @ApiModelProperty("Информация для настройки кассы")
    private CashInitializationInfoDto initializeInfo = null;

    /**
     * Fluent setters return this so a response can be built in one chain, e.g. new
     * CashInitializationResponseDto().code(0).message("OK").
     */
    public CashInitializationResponseDto code(Integer code) {
        this.code = code;
        return this;
    }

    public CashInitializationResponseDto message(String message) {
        this.message = message;
        return this;
    }

    public CashInitializationResponseDto initializeInfo(CashInitializationInfoDto initializeInfo) {
        this.initializeInfo = initializeInfo;
        return this;
    }

    /**
     * Always checks the names: ["code", "status"] throws IllegalArgumentException and nothing is
     * copied.
     */
    public static CashInitializationResponseDto updateFields(
        CashInitializationResponseDto etalonCashInitializationResponseDto,
        CashInitializationResponseDto editedCashInitializationResponseDto,
        List<String> fields) {
        return updateFields(
            etalonCashInitializationResponseDto, editedCashInitializationResponseDto,
            fields, true);
    }

    /**
     * initializeInfo is copied by reference. After the call both objects point at the same nested
     * instance, so a later change made through one is seen through the other.
     */
    protected static CashInitializationResponseDto updateFields(
        CashInitializationResponseDto etalonCashInitializationResponseDto,
        CashInitializationResponseDto editedCashInitializationResponseDto,
        List<String> fields,
        boolean checkFields) {

        // Runs before the null check, so invalid names fail even when the edited object is null.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Returns the etalon unchanged, which may itself be null.
        if (editedCashInitializationResponseDto == null) {
            return etalonCashInitializationResponseDto;
        }
        for (String field : fields) {
            // Unknown names pass through without effect, which can happen only when checkFields is
            // false.
            switch (field) {
                case "code":
                    etalonCashInitializationResponseDto.setCode(
                        editedCashInitializationResponseDto.getCode()
                    );
                    break;
                case "message":
                    etalonCashInitializationResponseDto.setMessage(
                        editedCashInitializationResponseDto.getMessage()
                    );
                    break;
                case "initializeInfo":
                    etalonCashInitializationResponseDto.setInitializeInfo(
                        editedCashInitializationResponseDto.getInitializeInfo()
                    );
                    break;

            }

        }
        return etalonCashInitializationResponseDto;
    }

    /**
     * Returns a boxed Boolean. Because it uses containsAll on the static set, order and duplicates
     * in editFields do not matter; ["message", "message"] passes.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
