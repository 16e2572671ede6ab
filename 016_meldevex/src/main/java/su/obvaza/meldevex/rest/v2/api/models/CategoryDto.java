/*
 * Category model that adds a list of exchange types to the tree-object state inherited from
 * TreeObjectDto and sets its tree-object type to CATEGORY at construction. Its static field-name
 * sets merge "dictExchangeTypes" into the parent's matching sets. updateFields checks a requested
 * field list against the merged set, then copies the named values from an edited instance onto a
 * reference instance. It handles "dictExchangeTypes" itself and hands any other name to the
 * parent's updateFields.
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

/**
 * Категория
 */
public class CategoryDto extends TreeObjectDto {
    /**
     * Stays null until it is set or until the first addDictExchangeTypesItem call, so code reading
     * it must allow for null.
     */
    @Schema
    @Valid
    @ApiModelProperty("")
    private List<ExchangeTypeDto> dictExchangeTypes = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of("code");
    /**
     * These initializers run in textual order when the class is initialized. Each one reads the
     * parent's matching set, which is already built because Java initializes a superclass before
     * its subclass.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    public CategoryDto() {
        this.setTreeObjectType(TreeObjectTypeDto.CATEGORY);
    }

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        // Both parts go into one HashSet, so a name shared with the parent appears only once. The
        // result is every name that checkAllFieldsAllowedInModel accepts.
        preparedFields.addAll(Sets.newHashSet("dictExchangeTypes"));
        preparedFields.addAll(TreeObjectDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("dictExchangeTypes"));
        updatedFields.addAll(TreeObjectDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet("dictExchangeTypes"));
        referencedFields.addAll(TreeObjectDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("dictExchangeTypes"));
        multiUpdatedFields.addAll(TreeObjectDto.multiUpdatedFields);
        return multiUpdatedFields;
    }


    public CategoryDto dictExchangeTypes(List<ExchangeTypeDto> dictExchangeTypes) {

        this.dictExchangeTypes = dictExchangeTypes;
        return this;
    }

    public CategoryDto addDictExchangeTypesItem(ExchangeTypeDto dictExchangeTypesItem) {
        // Creates the list lazily so the first add works on a fresh instance. A list passed in
        // through dictExchangeTypes or the setter is appended to in place, so the caller's list
        // also gains the item.
        if (this.dictExchangeTypes == null) {
            this.dictExchangeTypes = Lists.newArrayList();
        }
        this.dictExchangeTypes.add(dictExchangeTypesItem);
        return this;
    }


    public static CategoryDto updateFields(CategoryDto etalonCategoryDto, CategoryDto editedCategoryDto, List<String> fields) {
        return updateFields(etalonCategoryDto, editedCategoryDto, fields, true);
    }
    protected static CategoryDto updateFields(CategoryDto etalonCategoryDto, CategoryDto editedCategoryDto, List<String> fields, boolean checkFields) {
        // Only the public overload checks. An unknown name throws before anything is copied, while
        // an empty list passes and leaves the reference object unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }


        // Each name other than dictExchangeTypes passes the whole list to the parent with checking
        // off, so a list holding two parent field names makes two parent calls. The reference
        // object is changed in place and also returned.
        for (String field : fields) {
            switch (field) {
                case "dictExchangeTypes":
                    etalonCategoryDto.setDictExchangeTypes(editedCategoryDto.getDictExchangeTypes());
                    break;
                default:
                    TreeObjectDto.updateFields(etalonCategoryDto, editedCategoryDto, fields, false);
                    break;
            }
        }
        return etalonCategoryDto;
    }


    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Uses containsAll, so duplicates are harmless and an empty list gives true, while a null
        // list fails with a NullPointerException.
        return fields.containsAll(editFields);
    }

    /**
     * Get dictExchangeTypes
     *
     * @return dictExchangeTypes
     */
    public List<ExchangeTypeDto> getDictExchangeTypes() {
        return dictExchangeTypes;
    }

    public void setDictExchangeTypes(List<ExchangeTypeDto> dictExchangeTypes) {
        this.dictExchangeTypes = dictExchangeTypes;
    }


    @java.lang.Override
    public java.lang.String toString() {
        return "CategoryDto(dictExchangeTypes=" + this.getDictExchangeTypes() + ")";
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof CategoryDto)) return false;
        final CategoryDto other = (CategoryDto) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        // Apart from the type checks, equality and the hash below come only from the parent's
        // implementation, and dictExchangeTypes plays no part in either.
        if (!super.equals(o)) return false;
        return true;
    }

    @java.lang.Override
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof CategoryDto;
    }

    @java.lang.Override
    public int hashCode() {
        int result = super.hashCode();
        return result;
    }
}
