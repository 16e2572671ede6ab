/*
 * Carries a draft-beer remain record identified by its marking code as a JSON DTO, with static
 * sets of property names and a selective copy helper. Callers pass a list of Fields constants to
 * updateFields. It checks every name against the fields set before touching anything, then copies
 * each named property from the edited instance onto the target instance and returns the target.
 * The name sets are built once when the class loads, and getIdentifier exposes the one property
 * listed as unique.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.experimental.FieldNameConstants;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok supplies the getters and setters used in the copy loop, and a nested Fields class whose
 * string constants equal the property names, so Fields.volume is "volume".
 */
@Data
@FieldNameConstants
public class RemainDraftBeerDto implements ObjectWithId {

    /**
     * markingCode is the single unique property, and it is also what getIdentifier returns.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(Fields.markingCode);
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Все поля, для которых возможны изменения.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        // All six properties are listed; updatedFields and multiUpdatedFields list the same six,
        // while referencedFields lists none.
        preparedFields.addAll(Sets.newHashSet(Fields.markingCode, Fields.barcode, Fields.name, Fields.connectDate, Fields.expirationDate, Fields.volume));
        return preparedFields;
    }

    /**
     * Поля, доступные для редактирования.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(Fields.markingCode, Fields.barcode, Fields.name, Fields.connectDate, Fields.expirationDate, Fields.volume));
        return updatedFields;
    }

    /**
     * Поля, содержащие зависимые сущности.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // An empty set is added, so the result stays empty and no property is marked as a
        // dependent entity.
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Список полей доступный для массового редактирования
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(Fields.markingCode, Fields.barcode, Fields.name, Fields.connectDate, Fields.expirationDate, Fields.volume));
        return multiUpdatedFields;
    }

    /**
     * markingCode, barcode and name share one rule: Bean Validation rejects a null value or one
     * longer than 255 characters.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "КМ пива")
    private String markingCode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "ШК пива")
    private String barcode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "Наименование пива")
    private String name = null;

    /**
     * connectDate is required and uses the same pattern as expirationDate: milliseconds plus a
     * numeric zone offset such as +0300.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Дата постановки на кран")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private Date connectDate = null;

    @Schema
    @ApiModelProperty(value = "Дата окончания срока годности")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private Date expirationDate = null;

    /**
     * volume must be present; being a BigDecimal, it keeps fractional amounts without binary
     * rounding.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Количество товара")
    @Valid
    private BigDecimal volume = null;

    /**
     * Fluent setters return this for chaining, e.g. new
     * RemainDraftBeerDto().markingCode(km).volume(v).
     */
    public RemainDraftBeerDto markingCode(String markingCode) {
        this.markingCode = markingCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches yield markingCode itself, so the identifier is null exactly when no
        // marking code is set.
        if (markingCode == null) {
            return null;
        } else {
            return markingCode;
        }
    }

    public RemainDraftBeerDto barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    public RemainDraftBeerDto name(String name) {
        this.name = name;
        return this;
    }

    public RemainDraftBeerDto connectDate(Date connectDate) {
        this.connectDate = connectDate;
        return this;
    }

    public RemainDraftBeerDto expirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public RemainDraftBeerDto volume(BigDecimal volume) {
        this.volume = volume;
        return this;
    }

    /**
     * Copy property values from editedRemainDraftBeerDto to etalonRemainDraftBeerDto for given fields
     * @param etalonRemainDraftBeerDto that target of values
     * @param editedRemainDraftBeerDto that source of values
     * @param fields that names of selected properties
     */
    public static RemainDraftBeerDto updateFields(
        RemainDraftBeerDto etalonRemainDraftBeerDto,
        RemainDraftBeerDto editedRemainDraftBeerDto,
        List<String> fields
    ) {
        // The public overload always passes true, so every name is validated before copying.
        return updateFields(etalonRemainDraftBeerDto, editedRemainDraftBeerDto, fields, true);
    }

    protected static RemainDraftBeerDto updateFields(
        RemainDraftBeerDto etalonRemainDraftBeerDto,
        RemainDraftBeerDto editedRemainDraftBeerDto,
        List<String> fields,
        boolean checkFields
    ) {
        // Validation precedes copying: ["volume", "colour"] throws because "colour" is not in
        // fields, and the target keeps its old volume.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Each named value is copied as is, nulls included: with ["expirationDate"] and a null
        // edited expiry date, the target loses its date. Names not matched by a case are skipped,
        // which only happens when checking is off. Order and repeats do not change the result,
        // since each case writes one distinct property.
        for (String field : fields) {
            switch (field) {
                case Fields.markingCode:
                    etalonRemainDraftBeerDto.setMarkingCode(editedRemainDraftBeerDto.getMarkingCode());
                    break;
                case Fields.barcode:
                    etalonRemainDraftBeerDto.setBarcode(editedRemainDraftBeerDto.getBarcode());
                    break;
                case Fields.name:
                    etalonRemainDraftBeerDto.setName(editedRemainDraftBeerDto.getName());
                    break;
                case Fields.connectDate:
                    etalonRemainDraftBeerDto.setConnectDate(editedRemainDraftBeerDto.getConnectDate());
                    break;
                case Fields.expirationDate:
                    etalonRemainDraftBeerDto.setExpirationDate(editedRemainDraftBeerDto.getExpirationDate());
                    break;
                case Fields.volume:
                    etalonRemainDraftBeerDto.setVolume(editedRemainDraftBeerDto.getVolume());
                    break;
            }
        }
        // The target is changed in place and returned; the edited instance is only read.
        return etalonRemainDraftBeerDto;
    }

    /**
     * Check that all fields are exists in object.
     * @param editFields array of fields for checking
     * @return true if array of fields are all exist in object, false if one field is not exists in object fields.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list returns true and copies nothing; any name outside the six properties, or a
        // null entry, returns false.
        return fields.containsAll(editFields);
    }
}
