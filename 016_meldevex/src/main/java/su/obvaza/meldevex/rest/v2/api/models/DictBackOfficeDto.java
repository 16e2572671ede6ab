/*
 * Extends the dictionary load-state model with a format string and handles partial edits by
 * property name. Each static name set merges its own "format" with the matching set of
 * DictStateDto. Java initializes the superclass before this class, so those parent sets already
 * exist when the helpers run. updateFields validates names against the merged set, sets format
 * itself and hands every other name to DictStateDto.updateFields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Справочник СПФИ-Управление. Состояние загрузки
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class DictBackOfficeDto extends DictStateDto {
    @Schema()
    @ApiModelProperty(value = "Формат")
    private String format = null;

    public static final Set<String> listUniqueFields = ImmutableSet.<String>of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Merging in DictStateDto.fields means inherited property names also pass validation here.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("format"));
        preparedFields.addAll(DictStateDto.fields);
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("format"));
        updatedFields.addAll(DictStateDto.updatedFields);
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());
        referencedFields.addAll(DictStateDto.referencedFields);
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("format"));
        multiUpdatedFields.addAll(DictStateDto.multiUpdatedFields);
        return multiUpdatedFields;
    }

    /**
     * Quick setter for format
     *
     * @param format Формат
     * @return self
     **/
    public DictBackOfficeDto format(String format) {
        this.format = format;
        return this;
    }

    public static DictBackOfficeDto updateFields(DictBackOfficeDto etalonDictBackOfficeDto, DictBackOfficeDto editedDictBackOfficeDto, List<String> fields) {
        return updateFields(etalonDictBackOfficeDto, editedDictBackOfficeDto, fields, true);
    }

    /**
     * A null edited does not return early here; instead, the format case skips its own copy.
     */
    protected static DictBackOfficeDto updateFields(DictBackOfficeDto etalonDictBackOfficeDto, DictBackOfficeDto editedDictBackOfficeDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        for (String field : fields) {
            switch (field) {

                case "format":
                    if (editedDictBackOfficeDto != null) {
                        etalonDictBackOfficeDto.setFormat(editedDictBackOfficeDto.getFormat());
                    }
                    break;

                // Each name other than "format" calls the parent with the whole list and checking
                // off, so the parent runs once per such name. Example: ["format","a","b"] sets
                // format once and calls DictStateDto.updateFields twice, each time with all three
                // names.
                default:
                    DictStateDto.updateFields(etalonDictBackOfficeDto, editedDictBackOfficeDto, fields, false);
                    break;
            }
        }
        return etalonDictBackOfficeDto;
    }

    /**
     * Tests against this class's fields, which hides the parent's static set and already includes
     * the parent's names.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
