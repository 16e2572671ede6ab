/*
 * Holds one entry name (dictionary) and a boolean unloading flag, and copies chosen fields from
 * one instance onto another. Static sets list the property names: fields is the whitelist that
 * updateFields checks, while updatedFields, multiUpdatedFields and referencedFields are built the
 * same way but are not read anywhere in this class. A caller names properties as strings, and
 * updateFields first checks all of them against fields, then copies each named value from the
 * edited instance onto the etalon instance and returns the etalon.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

@lombok.Data
public class DirectoryWithUnloadingFullDto  {

    
    @Schema
    @ApiModelProperty("")
    private String dictionary = null;

    
    @Schema
    @ApiModelProperty("")
    private Boolean unloading = null;

    /**
     * Empty, so no property of this type is marked as unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Class initialization fills these sets in declaration order, so fields exists before any
     * static method can call checkAllFieldsAllowedInModel.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields(){
        // Built as a mutable HashSet with a raw type, unlike the ImmutableSet used for
        // listUniqueFields.
        Set preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
            "dictionary",
            "unloading"        ));
        return preparedFields;
    }

    private static Set<String> updatedFields(){
        Set updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
            "dictionary",
            "unloading"        ));
        return updatedFields;
    }

    private static Set<String> referencedFields(){
        Set referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields(){
        Set multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
            "dictionary",
            "unloading"        ));
        return multiUpdatedFields;
    }

    public DirectoryWithUnloadingFullDto dictionary(String dictionary) {
        this.dictionary = dictionary;
        return this;
    }

    public DirectoryWithUnloadingFullDto unloading(Boolean unloading) {
        this.unloading = unloading;
        return this;
    }


    /**
     * Public callers always go through the whitelist check, because this overload passes
     * checkFields as true.
     */
    public static DirectoryWithUnloadingFullDto updateFields(
        DirectoryWithUnloadingFullDto etalonDirectoryWithUnloadingFullDto,
        DirectoryWithUnloadingFullDto editedDirectoryWithUnloadingFullDto,
        List<String> fields
    ){
        return  updateFields(etalonDirectoryWithUnloadingFullDto, editedDirectoryWithUnloadingFullDto, fields, true);
    }

    /**
     * Changes etalon in place and reads edited only; the returned object is the same etalon
     * reference. For example, with etalon unloading=false, edited unloading=true and fields
     * ["unloading"], etalon.unloading becomes true and dictionary stays as it was.
     */
    protected static DirectoryWithUnloadingFullDto updateFields(
        DirectoryWithUnloadingFullDto etalonDirectoryWithUnloadingFullDto,
        DirectoryWithUnloadingFullDto editedDirectoryWithUnloadingFullDto,
        List<String> fields, boolean checkFields
    ){
        // The whole list is checked before the loop starts, so a rejected list leaves etalon
        // untouched. When checkFields is false, names the switch does not know are skipped
        // silently.
        if (!checkFields || checkAllFieldsAllowedInModel(fields)) {
            for (String field : fields) {
                switch (field) {

                    case "dictionary":
                        etalonDirectoryWithUnloadingFullDto.setDictionary(editedDirectoryWithUnloadingFullDto.getDictionary());
                        break;
                    case "unloading":
                        etalonDirectoryWithUnloadingFullDto.setUnloading(editedDirectoryWithUnloadingFullDto.getUnloading());
                        break;
                }
            }
        } else {
            // Thrown when any name, e.g. "foo", is not in fields.
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        return etalonDirectoryWithUnloadingFullDto;
    }

    /**
     * containsAll on an empty list is true, so an empty edit list passes and updateFields then
     * changes nothing.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        return fields.containsAll(editFields);
    }

    public String getDictionary() {
        return dictionary;
    }

    public Boolean getUnloading() {
        return unloading;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public void setUnloading(Boolean unloading) {
        this.unloading = unloading;
    }
}
