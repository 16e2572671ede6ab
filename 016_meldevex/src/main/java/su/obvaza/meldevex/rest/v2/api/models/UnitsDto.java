/*
 * Models a unit of measure as a REST object with an integer code, a name of at most eight
 * characters, a flag and a frunit value, and supports partial edits by property name. The static
 * name sets are built once when the class loads, and fields is the vocabulary that
 * checkAllFieldsAllowedInModel checks requests against. updateFields first checks the names, then
 * copies just the named properties from an edited copy onto a reference copy and returns that
 * reference. The code property also serves as the identifier reported by getIdentifier.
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

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all four properties;
 * updateFields reads and writes through those accessors.
 */
@Data
public class UnitsDto implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "код единицы измерения")
    private Integer code = null;
    /**
     * Size limits only the length of a non-null name, so a missing name is caught by NotNull
     * alone; none of these constraints act unless Bean Validation is run, and updateFields does
     * not run it.
     */
    @Schema(required = true)
    @NotNull
    @Size(max=8)
    @ApiModelProperty(value = "имя единицы измерения")
    private String name = null;
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "флаг")
    private Integer flag = null;
    @Schema
    @ApiModelProperty(value = "мера количества предмета расчета")
    private Integer frunit = null;

    /**
     * Built as an ImmutableSet, unlike the mutable HashSets below, and holds only the code
     * property.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.<String>builder()
            .add("code")
            .build();

    /**
     * Static fields initialize in textual order; each builder method reads no other static field,
     * so fields is filled before any static call to checkAllFieldsAllowedInModel can reach it.
     */
    public final static Set<String> fields = preparedFields();
    public final static Set<String> updatedFields = updatedFields();
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();


    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "code",
                "name",
                "flag",
                "frunit"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "code",
                "name",
                "flag",
                "frunit"
        ));
        return updatedFields;
    }

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();

        // Holds no names: none of the unit's properties belong to this set.
        referencedFields.addAll(Sets.newHashSet(

        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "code",
                "name",
                "flag",
                "frunit"
        ));
        return multiUpdatedFields;
    }

    /**
     * Returns the boxed code, so two units with code 5 report equal identifiers, and null while no
     * code is set.
     */
    @Override
    public Object getIdentifier() {
        if (code == null) {
            return null;
        }
        return code;
    }

    /**
     * Fluent setters that return this so calls chain, e.g. new UnitsDto().code(1).name("kg").
     */
    public UnitsDto code(Integer code) {
        this.code = code;
        return this;
    }

    public UnitsDto name(String name) {
        this.name = name;
        return this;
    }

    public UnitsDto flag(Integer flag) {
        this.flag = flag;
        return this;
    }

    public UnitsDto frunit(Integer frunit) {
        this.frunit = frunit;
        return this;
    }

    public static UnitsDto updateFields(UnitsDto etalonUnitsDto, UnitsDto editedUnitsDto, List<String> fields) {
        return updateFields(etalonUnitsDto, editedUnitsDto, fields, true);
    }

    /**
     * Names are checked before the null test, so a bad name list throws even when editedUnitsDto
     * is null. Each listed property is copied as is, nulls included, so listing name while the
     * edited name is null clears it; a repeated name copies the same value twice. The reference
     * object is changed in place and the same instance is returned.
     */
    protected static UnitsDto updateFields(UnitsDto etalonUnitsDto, UnitsDto editedUnitsDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        if (editedUnitsDto == null) {
            return etalonUnitsDto;
        }
        for (String field : fields) {
            // No default branch: when checkFields is false unknown names are skipped silently, but
            // a null entry throws NullPointerException because a switch on a null String does.
            switch (field) {
                case "code":
                    etalonUnitsDto.setCode(editedUnitsDto.getCode());
                    break;
                case "name":
                    etalonUnitsDto.setName(editedUnitsDto.getName());
                    break;
                case "flag":
                    etalonUnitsDto.setFlag(editedUnitsDto.getFlag());
                    break;
                case "frunit":
                    etalonUnitsDto.setFrunit(editedUnitsDto.getFrunit());
                    break;
            }
        }
        return etalonUnitsDto;
    }

    /**
     * True only when every entry is in fields: [code, name] passes, [code, size] fails, an empty
     * list passes, and a null entry fails because the HashSet holds no null.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }
}
