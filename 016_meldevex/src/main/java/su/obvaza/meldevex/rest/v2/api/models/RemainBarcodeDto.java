/*
 * Holds a product's remaining quantity keyed by barcode as a JSON DTO, with static sets of
 * property names and a selective copy helper. Callers name the properties they want by their
 * Fields constants. updateFields checks those names against the fields set and then copies only
 * the named values from an edited instance onto a target instance. The sets are built once when
 * the class loads.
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

import lombok.Data;
import lombok.experimental.FieldNameConstants;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates the getters and setters that updateFields calls, and a nested Fields class
 * whose string constants equal the property names, so Fields.quant is "quant".
 */
@Data
@FieldNameConstants
public class RemainBarcodeDto implements ObjectWithId {

    public static final Set<String> listUniqueFields = ImmutableSet.of(Fields.barcode);
    /**
     * fields, updatedFields and multiUpdatedFields each end up with the same three names;
     * referencedFields stays empty.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Все поля, для которых возможны изменения.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(Fields.barcode, Fields.dateTime, Fields.quant));
        return preparedFields;
    }

    /**
     * Поля, доступные для редактирования.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(Fields.barcode, Fields.dateTime, Fields.quant));
        return updatedFields;
    }

    /**
     * Поля, содержащие зависимые сущности.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Adding an empty set leaves the result empty, so no property is marked as a dependent
        // entity.
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    /**
     * Список полей доступный для массового редактирования
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(Fields.barcode, Fields.dateTime, Fields.quant));
        return multiUpdatedFields;
    }

    @Schema
    @ApiModelProperty(value = "Штрих-код товара")
    private String barcode = null;

    @Schema
    @ApiModelProperty(value = "Дата и время расчета остатка")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    private Date dateTime = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Количество остатков товара")
    @Valid
    private BigDecimal quant = null;

    /**
     * Fluent setters return this, so calls chain, e.g. new
     * RemainBarcodeDto().barcode(code).quant(q).
     */
    public RemainBarcodeDto barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches yield the barcode itself, so the identifier is null exactly when no
        // barcode is set.
        if (barcode == null) {
            return null;
        } else {
            return barcode;
        }
    }

    public RemainBarcodeDto dateTime(Date dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public RemainBarcodeDto quant(BigDecimal quant) {
        this.quant = quant;
        return this;
    }

    /**
     * Copy property values from editedRemainBarcodeDto to etalonRemainBarcodeDto for given fields
     * @param etalonRemainBarcodeDto that target of values
     * @param editedRemainBarcodeDto that source of values
     * @param fields that names of selected properties
     */
    public static RemainBarcodeDto updateFields(
        RemainBarcodeDto etalonRemainBarcodeDto,
        RemainBarcodeDto editedRemainBarcodeDto,
        List<String> fields
    ) {
        // This public entry always validates the names first; the protected overload lets
        // subclasses and same-package code skip that check.
        return updateFields(etalonRemainBarcodeDto, editedRemainBarcodeDto, fields, true);
    }

    protected static RemainBarcodeDto updateFields(
        RemainBarcodeDto etalonRemainBarcodeDto,
        RemainBarcodeDto editedRemainBarcodeDto,
        List<String> fields,
        boolean checkFields
    ) {
        // The check runs before any copy, so ["quant", "foo"] throws and leaves the target
        // untouched; with checkFields false, an unknown name matches no case and is ignored.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Values are copied as they are, nulls included: with ["dateTime"] and a null edited
        // dateTime, the target's dateTime becomes null; a repeated name copies the same value
        // again.
        for (String field : fields) {
            switch (field) {
                case Fields.barcode:
                    etalonRemainBarcodeDto.setBarcode(editedRemainBarcodeDto.getBarcode());
                    break;
                case Fields.dateTime:
                    etalonRemainBarcodeDto.setDateTime(editedRemainBarcodeDto.getDateTime());
                    break;
                case Fields.quant:
                    etalonRemainBarcodeDto.setQuant(editedRemainBarcodeDto.getQuant());
                    break;
            }
        }
        // The target is changed in place and also returned; the source is only read.
        return etalonRemainBarcodeDto;
    }

    /**
     * Check that all fields are exists in object.
     * @param editFields array of fields for checking
     * @return true if array of fields are all exist in object, false if one field is not exists in object fields.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list passes, since containsAll of nothing is true; a null element fails because
        // the set holds no null.
        return fields.containsAll(editFields);
    }
}
