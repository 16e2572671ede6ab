/*
 * Describes one age restriction on selling alcohol, made of an alcohol percentage kept as a
 * pattern-checked string and a buyer age, both required. The percentage string is also the
 * identifier and the only name in listUniqueFields. As in the other models, static name sets drive
 * updateFields. That method checks the requested names against fields, then copies those
 * properties from an edited instance onto the reference instance in place.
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

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Справочник ограничений продажи алкогольной продукции
 **/
public class AgerestrictDto implements ObjectWithId {
    /**
     * The text must be one to three digits, optionally followed by a dot and exactly two digits:
     * "40" and "40.50" match, while "4.5" and "1000" do not.
     */
    @Schema(
            required = true
    )
    @NotNull
    @Pattern(regexp = "^(\\d{1,3}([\\.]\\d{2})?)$")
    @ApiModelProperty(value = "Процент алкоголя")
    private String alcoholpercent = null;

    /**
     * A required buyer age with no declared range constraint.
     */
    @Schema(
            required = true
    )
    @NotNull
    @ApiModelProperty(value = "Возраст покупателя")
    private Integer age = null;

    /**
     * alcoholpercent is the only property declared unique, matching its use as the identifier.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of(
            "alcoholpercent" );
    /**
     * Built after listUniqueFields in declaration order; checkAllFieldsAllowedInModel reads it.
     */
    public final static Set<String> fields = preparedFields();
    public final static Set<String> updatedFields = updatedFields();
    public final static Set<String> referencedFields = referencedFields();
    public final static Set<String> multiUpdatedFields = multiUpdatedFields();

    /*
     * В этом блоке создаются Set<String> с наборами полей в виде textcode'ов разных типов
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "alcoholpercent",
                "age"
                )
        );
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "alcoholpercent",
                "age"
                )
        );
        return updatedFields;
    }

    /**
     * Returns an empty set, so neither property is listed here.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "alcoholpercent",
                "age"
                )
        );
        return multiUpdatedFields;
    }

    /**
     * Процент алкоголя
     **/
    public AgerestrictDto alcoholpercent(String alcoholpercent) {
        // Returns this for chaining; the pattern is not checked here, only by a validator.
        this.alcoholpercent = alcoholpercent;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Returns the percentage string itself, so two entries with the same text have the same
        // identifier even if their ages differ.
        return alcoholpercent == null ? null : alcoholpercent;
    }

    /**
     * Возраст покупателя
     **/
    public AgerestrictDto age(Integer age) {
        this.age = age;
        return this;
    }


    public static AgerestrictDto updateFields(AgerestrictDto etalonAgerestrictDto, AgerestrictDto editedAgerestrictDto, List<String> fields) {
        return updateFields(etalonAgerestrictDto, editedAgerestrictDto, fields, true);
    }

    protected static AgerestrictDto updateFields(AgerestrictDto etalonAgerestrictDto, AgerestrictDto editedAgerestrictDto, List<String> fields, boolean checkFields) {
        // Validation runs before the null check, so fields ["percent"] throws
        // IllegalArgumentException even when the edited object is null.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        if (editedAgerestrictDto == null) {
            return etalonAgerestrictDto;
        }
        // With fields ["age"], etalon {"40", 18} and edited {"15", 21} become {"40", 21}: only
        // listed properties are copied, and null values are copied too.
        for (String field : fields) {
            switch (field) {
                case "alcoholpercent" -> etalonAgerestrictDto.setAlcoholpercent(editedAgerestrictDto.getAlcoholpercent());
                case "age" -> etalonAgerestrictDto.setAge(editedAgerestrictDto.getAge());
            }
        }
        return etalonAgerestrictDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // An empty list is accepted; any name other than alcoholpercent or age makes the result
        // false.
        return fields.containsAll(editFields);
    }

    public String getAlcoholpercent() {
        return alcoholpercent;
    }

    public Integer getAge() {
        return age;
    }

    public void setAlcoholpercent(String alcoholpercent) {
        this.alcoholpercent = alcoholpercent;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    @Override
    public String toString() {
        return "AgerestrictDto(alcoholpercent=" + this.getAlcoholpercent() + ", age=" + this.getAge() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // Age is compared before alcoholpercent, the reverse of the declaration order; both checks
        // are null-safe, and the order does not change the result.
        if (o == this) return true;
        if (!(o instanceof AgerestrictDto)) return false;
        final AgerestrictDto other = (AgerestrictDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$age = this.getAge();
        final Object other$age = other.getAge();
        if (this$age == null ? other$age != null : !this$age.equals(other$age)) return false;
        final Object this$alcoholpercent = this.getAlcoholpercent();
        final Object other$alcoholpercent = other.getAlcoholpercent();
        if (this$alcoholpercent == null ? other$alcoholpercent != null : !this$alcoholpercent.equals(other$alcoholpercent))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AgerestrictDto;
    }

    @Override
    public int hashCode() {
        // Combines age and then alcoholpercent with multiplier 59, using 43 for null. With both
        // null this gives 1*59+43 = 102, then 102*59+43 = 6061. Objects that are equal under
        // equals always get the same value.
        final int PRIME = 59;
        int result = 1;
        final Object $age = this.getAge();
        result = result * PRIME + ($age == null ? 43 : $age.hashCode());
        final Object $alcoholpercent = this.getAlcoholpercent();
        result = result * PRIME + ($alcoholpercent == null ? 43 : $alcoholpercent.hashCode());
        return result;
    }
}
