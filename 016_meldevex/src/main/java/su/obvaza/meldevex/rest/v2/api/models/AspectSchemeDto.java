/*
 * Represents an aspect scheme made of a required integer code, a required name of up to 255
 * characters and an optional list of nested AspectValueSetDto values, into which @Valid carries
 * validation. The code is both the identifier and the only unique property. The static name sets
 * separate the three known properties in fields from those in updatedFields and
 * multiUpdatedFields, which leave out the nested list. updateFields validates names against
 * fields, then copies the listed properties from an edited instance onto the reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Справочник схем разреза
 **/
public class AspectSchemeDto implements ObjectWithId {
    /**
     * Required; getIdentifier returns it, and listUniqueFields names it.
     */
    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "код схемы разреза")
    private Integer aspectSchemeCode = null;

    @Schema(required = true)
    @NotNull
    @Size(max = 255)
    @ApiModelProperty(value = "название схемы разреза")
    private String aspectSchemeName = null;

    @Schema()
    @Valid
    @ApiModelProperty(value = "значения разреза")
    private List<AspectValueSetDto> aspectValueSet = null;

    /**
     * Only the code is declared unique, matching getIdentifier.
     */
    public final static Set<String> listUniqueFields = ImmutableSet.of("aspectSchemeCode");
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
                        "aspectSchemeCode",
                        "aspectSchemeName",
                        "aspectValueSet"
                )
        );
        return preparedFields;
    }

    /**
     * aspectValueSet is left out here and in multiUpdatedFields, yet it is in fields, which is
     * what updateFields checks.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                        "aspectSchemeCode",
                        "aspectSchemeName"
                )
        );
        return updatedFields;
    }

    /**
     * Returns an empty set, so no property is listed here.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                        "aspectSchemeCode",
                        "aspectSchemeName"
                )
        );
        return multiUpdatedFields;
    }

    /**
     * код схемы разреза
     **/
    public AspectSchemeDto aspectSchemeCode(Integer aspectSchemeCode) {
        this.aspectSchemeCode = aspectSchemeCode;
        return this;
    }

    @Override
    public Object getIdentifier() {
        // Both branches yield the code, so an unset code gives a null identifier.
        return aspectSchemeCode == null ? null : aspectSchemeCode;
    }

    /**
     * название схемы разреза
     **/
    public AspectSchemeDto aspectSchemeName(String aspectSchemeName) {
        this.aspectSchemeName = aspectSchemeName;
        return this;
    }


    /**
     * значения разреза
     **/
    public AspectSchemeDto aspectValueSet(List<AspectValueSetDto> aspectValueSet) {
        // Stores the caller's list itself, so later changes to that list also show through this
        // object.
        this.aspectValueSet = aspectValueSet;
        return this;
    }

    /**
     * Creates an ArrayList on first use, so items can be added without calling aspectValueSet
     * first. After aspectValueSet(list), items are appended to the caller's list, which must then
     * accept add.
     */
    public AspectSchemeDto addAspectValueSetItem(AspectValueSetDto aspectValueSetItem) {
        if (aspectValueSet == null) {
            aspectValueSet = Lists.newArrayList();
        }
        aspectValueSet.add(aspectValueSetItem);
        return this;
    }


    public static AspectSchemeDto updateFields(AspectSchemeDto etalonAspectSchemeDto, AspectSchemeDto editedAspectSchemeDto, List<String> fields) {
        return updateFields(etalonAspectSchemeDto, editedAspectSchemeDto, fields, true);
    }

    protected static AspectSchemeDto updateFields(AspectSchemeDto etalonAspectSchemeDto, AspectSchemeDto editedAspectSchemeDto, List<String> fields, boolean checkFields) {
        // An empty list passes. A name outside the three in fields throws before the edited object
        // is checked for null.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        if (editedAspectSchemeDto == null) {
            return etalonAspectSchemeDto;
        }
        // Fields ["aspectSchemeName"] with edited name "B" changes only the name and keeps the
        // code and list. Listing aspectValueSet makes etalon hold the edited object's own list
        // rather than a copy, so later changes through either object affect both.
        for (String field : fields) {
            switch (field) {
                case "aspectSchemeCode" -> etalonAspectSchemeDto.setAspectSchemeCode(editedAspectSchemeDto.getAspectSchemeCode());
                case "aspectSchemeName" -> etalonAspectSchemeDto.setAspectSchemeName(editedAspectSchemeDto.getAspectSchemeName());
                case "aspectValueSet" -> etalonAspectSchemeDto.setAspectValueSet(editedAspectSchemeDto.getAspectValueSet());
            }
        }
        return etalonAspectSchemeDto;
    }

    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Compares against fields, not updatedFields, so "aspectValueSet" is accepted here.
        return fields.containsAll(editFields);
    }

    public Integer getAspectSchemeCode() {
        return aspectSchemeCode;
    }

    public String getAspectSchemeName() {
        return aspectSchemeName;
    }

    public List<AspectValueSetDto> getAspectValueSet() {
        return aspectValueSet;
    }

    public void setAspectSchemeCode(Integer aspectSchemeCode) {
        this.aspectSchemeCode = aspectSchemeCode;
    }

    public void setAspectSchemeName(String aspectSchemeName) {
        this.aspectSchemeName = aspectSchemeName;
    }

    public void setAspectValueSet(List<AspectValueSetDto> aspectValueSet) {
        this.aspectValueSet = aspectValueSet;
    }

    @Override
    public String toString() {
        return "AspectSchemeDto(aspectSchemeCode=" + this.getAspectSchemeCode() + ", aspectSchemeName=" + this.getAspectSchemeName() + ", aspectValueSet=" + this.getAspectValueSet() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        // All three properties are compared null-safely. The list is compared with List.equals, so
        // element order and each element's equals decide the result.
        if (o == this) return true;
        if (!(o instanceof AspectSchemeDto)) return false;
        final AspectSchemeDto other = (AspectSchemeDto) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$aspectSchemeCode = this.getAspectSchemeCode();
        final Object other$aspectSchemeCode = other.getAspectSchemeCode();
        if (this$aspectSchemeCode == null ? other$aspectSchemeCode != null : !this$aspectSchemeCode.equals(other$aspectSchemeCode))
            return false;
        final Object this$aspectSchemeName = this.getAspectSchemeName();
        final Object other$aspectSchemeName = other.getAspectSchemeName();
        if (this$aspectSchemeName == null ? other$aspectSchemeName != null : !this$aspectSchemeName.equals(other$aspectSchemeName))
            return false;
        final Object this$aspectValueSet = this.getAspectValueSet();
        final Object other$aspectValueSet = other.getAspectValueSet();
        if (this$aspectValueSet == null ? other$aspectValueSet != null : !this$aspectValueSet.equals(other$aspectValueSet))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AspectSchemeDto;
    }

    @Override
    public int hashCode() {
        // Each step is result*59 plus the property hash, or 43 for null, giving 102, 6061 and
        // 357642 when all are null. The list's hash depends on its elements, so adding an item
        // after the object is stored in a hash set changes its hash.
        final int PRIME = 59;
        int result = 1;
        final Object $aspectSchemeCode = this.getAspectSchemeCode();
        result = result * PRIME + ($aspectSchemeCode == null ? 43 : $aspectSchemeCode.hashCode());
        final Object $aspectSchemeName = this.getAspectSchemeName();
        result = result * PRIME + ($aspectSchemeName == null ? 43 : $aspectSchemeName.hashCode());
        final Object $aspectValueSet = this.getAspectValueSet();
        result = result * PRIME + ($aspectValueSet == null ? 43 : $aspectValueSet.hashCode());
        return result;
    }
}
