/*
 * Carries the allowed quantity range for one product barcode, with validation annotations for the
 * REST layer and static sets of field names that drive partial updates. The barcode is the
 * required identifier and the only unique field, and the minimum and maximum are kept as decimal
 * strings. updateFields copies chosen properties from an edited instance onto a reference
 * instance. It first checks the names against the fields set unless that check is turned off.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.NoArgsConstructor;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
@NoArgsConstructor
public class AbnormalQuantityDto implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @Size(max=255)
    @ApiModelProperty("Штрих-код товара")
    private String barcode = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
    @Size(max=14)
    @ApiModelProperty("Минимально допустимое количество товара")
    private String minQuant = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,10}([.]\\d{3})?)$")
    @Size(max=14)
    @ApiModelProperty("Максимально допустимое количество товара")
    private String maxQuant = null;

    /**
     * Static fields initialize top to bottom, and checkAllFieldsAllowedInModel reads fields, which
     * is filled when the class is loaded.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of("barcode");
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /*
    Поля модели которые будем проверять на изменение
     */
    private static Set<String> preparedFields() {
        // Each helper builds and returns its own mutable HashSet rather than an immutable set.
        Set<String> preparedFields = Sets.newHashSet();

        Set<String> allFields = Sets.newHashSet(new String[] {
            "barcode", "minQuant", "maxQuant"
        });

        preparedFields.addAll(allFields);

        return preparedFields;
    }

    /*
    Поля которые могут быть обновлены api
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        Set<String> _updatedFields = Sets.newHashSet(new String[] {
            "barcode", "minQuant", "maxQuant"
        });

        updatedFields.addAll(_updatedFields);

        return updatedFields;
    }

    /*
    Поля связанные с другими моделями
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();

        // Empty: no field of this model is listed as referencing another model.
        Set<String> _referencedFields = Sets.newHashSet(new String[] {
        });

        referencedFields.addAll(_referencedFields);

        return referencedFields;
    }

    /*
    Поля для группового обновления
     */
    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();

        Set<String> _multiUpdatedFields = Sets.newHashSet(new String[] {
            "barcode", "minQuant", "maxQuant"
        });

        multiUpdatedFields.addAll(_multiUpdatedFields);

        return multiUpdatedFields;
    }

    /**
     * Штрих-код товара
     **/
    public AbnormalQuantityDto barcode(String barcode) {
        
        // Fluent setter that returns this, so calls can be chained as new
        // AbnormalQuantityDto().barcode(b).minQuant(m).
        this.barcode = barcode;
        return this;
    }
    
    @Override
    public Object getIdentifier() {
        // Returns the barcode itself or null when unset, consistent with barcode being the one
        // entry in listUniqueFields.
        if (barcode == null) {
            return null;
        }

        return barcode;
    }

    /**
     * Минимально допустимое количество товара
     **/
    public AbnormalQuantityDto minQuant(String minQuant) {
        
        this.minQuant = minQuant;
        return this;
    }

    /**
     * Максимально допустимое количество товара
     **/
    public AbnormalQuantityDto maxQuant(String maxQuant) {
        
        this.maxQuant = maxQuant;
        return this;
    }

    /**
     * The public entry always validates field names before copying.
     */
    public static AbnormalQuantityDto updateFields(AbnormalQuantityDto etalonAbnormalQuantityDto, AbnormalQuantityDto editedAbnormalQuantityDto, List<String> fields) {
        return updateFields(etalonAbnormalQuantityDto, editedAbnormalQuantityDto, fields, true);
    }

    /**
     * Mutates and returns the etalon instance and only reads the edited one. An empty list returns
     * etalon unchanged, a repeated name copies the same value twice, and with checkFields false an
     * unknown name is skipped by the switch. Example: fields [minQuant] copies only minQuant,
     * leaving barcode and maxQuant as they were.
     */
    protected static AbnormalQuantityDto updateFields(AbnormalQuantityDto etalonAbnormalQuantityDto, AbnormalQuantityDto editedAbnormalQuantityDto, List<String> fields, boolean checkFields) {
        if (checkFields && !AbnormalQuantityDto.checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        for (String field : fields) {
            switch (field) {
                case "barcode":
                    // Null values are copied too, so listing a field whose edited value is null
                    // clears it on etalon.
                    etalonAbnormalQuantityDto.setBarcode(editedAbnormalQuantityDto.getBarcode());
                    break;
                    
                case "minQuant":
                    etalonAbnormalQuantityDto.setMinQuant(editedAbnormalQuantityDto.getMinQuant());
                    break;
                    
                case "maxQuant":
                    etalonAbnormalQuantityDto.setMaxQuant(editedAbnormalQuantityDto.getMaxQuant());
                    break;
                    
            }
        }

        return etalonAbnormalQuantityDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Checks membership only: each name in editFields must be a model field, and order or
        // duplicates do not matter.
        return fields.containsAll(editFields);
    }
}
