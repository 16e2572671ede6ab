/*
 * Represents one line of a goods kit: a composite key map plus a quantity, with helpers that patch
 * an existing line from an edited one. According to its description, the key is a SimpleMapDto
 * built from a product code, a kit barcode and a document type; this class never inspects its
 * entries. listUniqueFields is empty, and getIdentifier returns the key. updateFields checks the
 * requested names against fields, then copies pk and quantity across by reference and returns the
 * changed reference line.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Состав комплекта товара
 */
@lombok.Data
public class TmcKitItemDto implements ObjectWithId {
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Составной ключ из полей tmcCode (Штрих-код товара), tmcKitBarcode (Штрих-код комплекта), doctype (Тип документа)")
    private SimpleMapDto pk = null;

    /**
     * The quantity is required, but no range constraint is declared here, so zero or negative
     * values pass this class's validation.
     */
    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "Количество товара")
    private BigDecimal quantity = null;

    /**
     * No single property is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "pk",
                "quantity"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "pk",
                "quantity"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }


    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "pk",
                "quantity"
        ));
        return multiUpdatedFields;
    }
    /**
     * Chainable setter; the map object is stored as given.
     */
    public TmcKitItemDto pk(SimpleMapDto pk) {
        this.pk = pk;
        return this;
    }
    @Override
    public Object getIdentifier() {
        // Returns the key object itself, or null when no key is set.
        if (pk == null)
            return null;
        return pk;
    }

    public TmcKitItemDto quantity(BigDecimal quantity) {
        this.quantity = quantity;
        return this;
    }


    public static TmcKitItemDto updateFields(TmcKitItemDto etalonTmcKitItemDto, TmcKitItemDto editedTmcKitItemDto, List<String> fields) {
        return updateFields(etalonTmcKitItemDto, editedTmcKitItemDto, fields, true);
    }

    @SuppressWarnings({"java:S3776", "java:S131"})
    protected static TmcKitItemDto updateFields(TmcKitItemDto etalonTmcKitItemDto, TmcKitItemDto editedTmcKitItemDto, List<String> fields, boolean checkFields) {
        // An empty list passes the check and leaves the line unchanged, while any unknown name
        // throws before copying.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for(String field : fields) {
            switch (field) {
                case "pk":
                    // The Lombok setter stores the edited object's key instance, so afterwards
                    // both DTOs share one SimpleMapDto and a later change to it shows in both.
                    etalonTmcKitItemDto.setPk(editedTmcKitItemDto.getPk());
                    break;
                case "quantity":
                    // Copying a null quantity from the edited line clears it, even though
                    // validation would reject that value.
                    etalonTmcKitItemDto.setQuantity(editedTmcKitItemDto.getQuantity());
                    break;
            }
        }
        return etalonTmcKitItemDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
