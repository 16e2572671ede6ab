/*
 * Holds one goods-kit directory record, identified by its barcode, and applies a partial edit onto
 * an existing instance. The set fields lists the two property names that updateFields accepts.
 * listUniqueFields marks barcode as the unique key, and getIdentifier returns the same value.
 * updateFields first checks the requested names against fields, then copies each named property
 * from the edited kit to the reference kit and returns the reference kit itself.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Справочник комплектов товаров
 */
@lombok.Data
public class TmcKitDto implements ObjectWithId {
    /**
     * Both properties are required: barcode may hold up to 200 characters and name up to 255, and
     * these limits are checked only when bean validation is applied.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 200)
    @ApiModelProperty(value = "Штрих-код комплекта товаров")
    private String barcode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "Наименование комплекта товаров")
    private String name = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "barcode"
    );
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "barcode",
                "name"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "barcode",
                "name"
        ));
        return updatedFields;
    }

    /**
     * Neither property references another entity, so this set stays empty.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }


    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "barcode",
                "name"
        ));
        return multiUpdatedFields;
    }
    /**
     * Chainable setter, e.g. new TmcKitDto().barcode("K1").name("Set A").
     */
    public TmcKitDto barcode(String barcode) {
        this.barcode = barcode;
        return this;
    }
    @Override
    public Object getIdentifier() {
        // The barcode serves as the identifier, and this returns null before it is set.
        if (barcode == null)
            return null;
        return barcode;
    }

    public TmcKitDto name(String name) {
        this.name = name;
        return this;
    }


    public static TmcKitDto updateFields(TmcKitDto etalonTmcKitDto, TmcKitDto editedTmcKitDto, List<String> fields) {
        return updateFields(etalonTmcKitDto, editedTmcKitDto, fields, true);
    }

    @SuppressWarnings({"java:S3776", "java:S131"})
    protected static TmcKitDto updateFields(TmcKitDto etalonTmcKitDto, TmcKitDto editedTmcKitDto, List<String> fields, boolean checkFields) {
        // With checking on, a list such as ["name","price"] is rejected with
        // IllegalArgumentException before any property is copied.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        for(String field : fields) {
            // Each case writes a different property, so the order of names in the list does not
            // change the result, and names without a case are ignored.
            switch (field) {
                case "barcode":
                    etalonTmcKitDto.setBarcode(editedTmcKitDto.getBarcode());
                    break;
                case "name":
                    etalonTmcKitDto.setName(editedTmcKitDto.getName());
                    break;
            }
        }
        return etalonTmcKitDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
