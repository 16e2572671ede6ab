/*
 * Carries a note over the REST API: an integer id, a name of at most 255 characters, integer
 * action and trigger types, a flag for saving the run result, and a JSON parameter string, all
 * nullable and null by default. Values are set through Lombok setters or through chained fluent
 * methods that return the same instance. Static name sets describe which fields exist, can be
 * updated, or are references. updateFields checks the requested names against the fields set, then
 * copies the named values from an edited instance onto a reference instance. Equality and hashing
 * compare all six fields by value.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Модель данных примечания
 */


public class NoteDto implements ObjectWithId {
    /**
     * Nullable; getIdentifier hands this same value out as the object's identifier.
     */
    @Schema
    @ApiModelProperty(value = "")
    @lombok.Setter
    @lombok.Getter
    private Integer id = null;

    /**
     * The 255-character cap applies only when Bean Validation runs on the object, and a null name
     * passes it.
     */
    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Название примечания")
    @lombok.Setter
    @lombok.Getter
    private String name = null;

    @Schema
    @ApiModelProperty(value = "Тип действия примечания")
    @lombok.Setter
    @lombok.Getter
    private Integer type = null;

    @Schema
    @ApiModelProperty(value = "Тип события-триггера для вызова примечания")
    @lombok.Setter
    @lombok.Getter
    private Integer triggerType = null;

    @Schema
    @ApiModelProperty(value = "Флаг, регламентирующий сохранять ли результат выполнения примечания в БД")
    @lombok.Setter
    @lombok.Getter
    private Boolean saveResult = null;

    /**
     * Held as a plain string; nothing in this class parses or checks the JSON.
     */
    @Schema
    @ApiModelProperty(value = "Параметры примечания в виде JSON")
    @lombok.Setter
    @lombok.Getter
    private String template = null;
    /**
     * Empty and immutable, so no field of this model is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Built once during class initialisation, and checkAllFieldsAllowedInModel tests names against
     * it. A field added to the class but not listed here is rejected by updateFields.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Holds the same six names as fields and multiUpdatedFields, and nothing in this class reads
     * it.
     */
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Empty, so no field of this model is treated as a reference.
     */
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Returns a mutable HashSet. The public final field only fixes the reference, so names added
     * or removed at runtime change what checkAllFieldsAllowedInModel accepts.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("id", "name", "type", "triggerType", "saveResult", "template"));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("id", "name", "type", "triggerType", "saveResult", "template"));

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("id", "name", "type", "triggerType", "saveResult", "template"));

        return multiUpdatedFields;
    }

    /**
     * Fluent setter that returns this, so calls can be chained, as in new
     * NoteDto().id(5).name("x").
     */
    public NoteDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the boxed id as an Object, or null when no id has been set.
     */
    @Override
    public Object getIdentifier(){
        if(id == null)
            return null;
        return id;
    }

    /**
     * Название примечания
     **/
    public NoteDto name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Тип действия примечания
     **/
    public NoteDto type(Integer type) {
        this.type = type;
        return this;
    }

    /**
     * Тип события-триггера для вызова примечания
     **/
    public NoteDto triggerType(Integer triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    /**
     * Флаг, регламентирующий сохранять ли результат выполнения примечания в БД
     **/
    public NoteDto saveResult(Boolean saveResult) {
        this.saveResult = saveResult;
        return this;
    }

    /**
     * Параметры примечания в виде JSON
     **/
    public NoteDto template(String template) {
        this.template = template;
        return this;
    }

    /** Переданные поля objectDto   на входе. fields - перечисление полей на обновление. **/
    public static NoteDto updateFields(NoteDto etalonNoteDto, NoteDto editedNoteDto, List<String> fields) {
        // Always validates, so an unknown name throws IllegalArgumentException before any field is
        // copied.
        return updateFields(etalonNoteDto, editedNoteDto, fields, true);
    }

    /**
     * With checkFields false, no validation runs and unknown names fall through to the default
     * branch and are ignored.
     */
    protected static NoteDto updateFields(NoteDto etalonNoteDto, NoteDto editedNoteDto, List<String> fields, boolean checkFields) {
        // Validation runs before the loop, so a rejected list leaves the reference instance
        // untouched. A null entry also fails, because fields never contains null.
        if(checkFields)
        if(!checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // Names are applied in list order, and a duplicate just copies the same value again. An
        // empty list returns the reference instance unchanged. A null value in the edited instance
        // is copied as null and clears the field.
        for(String field : fields){
            switch (field) {
                case "id":
                    // The id is overwritten too when listed, which changes what getIdentifier
                    // returns.
                    etalonNoteDto.setId(editedNoteDto.getId());
                    break;
                case "name":
                    etalonNoteDto.setName(editedNoteDto.getName());
                    break;
                case "type":
                    etalonNoteDto.setType(editedNoteDto.getType());
                    break;
                case "triggerType":
                    etalonNoteDto.setTriggerType(editedNoteDto.getTriggerType());
                    break;
                case "saveResult":
                    etalonNoteDto.setSaveResult(editedNoteDto.getSaveResult());
                    break;
                case "template":
                    etalonNoteDto.setTemplate(editedNoteDto.getTemplate());
                    break;
                default:
                    break;
            }
        }

        // Returns the same reference instance, changed in place, not a new object.
        return etalonNoteDto;
    }

    /** Check entirely passed array of fields */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        // Returns true for an empty list. For ["name", "foo"] it returns false because "foo" is
        // not in fields.
        return fields.containsAll(editFields);
    }

    @Override
    public String toString()  {
        return "NoteDto(id=" + getId() + ", name=" + getName() + ", type=" + getType() + ", triggerType=" + getTriggerType() + ", saveResult=" + getSaveResult() + ", template=" + getTemplate() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof NoteDto)) return false;
        final NoteDto other = (NoteDto) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain NoteDto, which
        // keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison in which two nulls count as equal. The remaining fields follow the
        // same pattern.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$triggerType = this.getTriggerType();
        final Object other$triggerType = other.getTriggerType();
        if (this$triggerType == null ? other$triggerType != null : !this$triggerType.equals(other$triggerType))
            return false;
        final Object this$saveResult = this.getSaveResult();
        final Object other$saveResult = other.getSaveResult();
        if (this$saveResult == null ? other$saveResult != null : !this$saveResult.equals(other$saveResult))
            return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$template = this.getTemplate();
        final Object other$template = other.getTemplate();
        if (this$template == null ? other$template != null : !this$template.equals(other$template)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof NoteDto;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds the field's hash, or 43 for
        // null, in the same field order as equals. A null id alone gives 1*59+43 = 102 after the
        // first step. Int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $triggerType = this.getTriggerType();
        result = result * PRIME + ($triggerType == null ? 43 : $triggerType.hashCode());
        final Object $saveResult = this.getSaveResult();
        result = result * PRIME + ($saveResult == null ? 43 : $saveResult.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $template = this.getTemplate();
        result = result * PRIME + ($template == null ? 43 : $template.hashCode());
        return result;
    }
}
