/*
 * Model for a structural tag that adds one value, the id of its structural group, to what
 * ServerObjectDto carries. The static name sets for listing, checking, editing, references and
 * multi-editing are built once at class load. Each merges this class's own names with the matching
 * ServerObjectDto set, so the parent sets must already be filled, which the JVM ensures by
 * initializing the superclass first. updateFields checks a list of names against the fields set,
 * then copies each named value from an edited copy onto a reference copy and hands names it
 * doesn't handle to ServerObjectDto. equals and hashCode extend the parent's versions with the
 * group id.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

@Schema(description = "Структурная метка. Предназначены для группировки магазинов по каким-либо признакам (например, формат магазина: гипермаркет, супермаркет, магазин у дома). Каждая метка входит в одну структурную группу. Магазину может быть назначено по одной структурной метке из каждой структурной группы.")
public class StructuralTagDto extends ServerObjectDto {

    /**
     * Starts as null and stays so until the fluent method or the setter assigns it; equals counts
     * two null ids as equal.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор структурной группы, к которой относится данная структурная метка")
    private String structuralTagsGroupId = null;

    /**
     * Holds only the name; unlike the sets below it is immutable and takes nothing from the
     * parent.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "name");

    /**
     * Builds every name a caller may pass to updateFields; checkAllFieldsAllowedInModel tests
     * against this result, so a name missing here makes updateFields throw.
     */
    private static Set<String> preparedFields() {

        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "structuralTagsGroupId"));
        preparedFields.addAll(ServerObjectDto.fields);

        return preparedFields;
    }

    public static final Set<String> fields = preparedFields();

    /**
     * Same merge for editable names, adding the same single name as the fields set.
     */
    private static Set<String> updatedFields() {

        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "structuralTagsGroupId"));
        updatedFields.addAll(ServerObjectDto.updatedFields);

        return updatedFields;
    }

    public static final Set<String> updatedFields = updatedFields();

    private static Set<String> referencedFields() {

        Set<String> referencedFields = Sets.newHashSet();

        // Adds nothing of its own, so the result holds exactly the parent's referenced names.
        referencedFields.addAll(Sets.newHashSet(

        ));

        referencedFields.addAll(ServerObjectDto.referencedFields);

        return referencedFields;
    }

    public static final Set<String> referencedFields = referencedFields();

    private static Set<String> multiUpdatedFields() {

        Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet(
                "structuralTagsGroupId"));
        multiUpdatedFields.addAll(ServerObjectDto.multiUpdatedFields);

        return multiUpdatedFields;
    }

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Returns this so calls can be chained, e.g. new
     * StructuralTagDto().structuralTagsGroupId("g1").
     */
    public StructuralTagDto structuralTagsGroupId(
            String structuralTagsGroupId) {
        this.structuralTagsGroupId = structuralTagsGroupId;
        return this;
    }

    public static StructuralTagDto updateFields(
            StructuralTagDto etalonStructuralTagDto,
            StructuralTagDto editedStructuralTagDto, List<String> fields) {
        return updateFields(etalonStructuralTagDto, editedStructuralTagDto,
                fields, true);
    }

    /**
     * With checkFields true the whole list is validated first, so an unknown name aborts before
     * anything is copied. E.g. ["structuralTagsGroupId"] copies the edited group id, even a null
     * one, onto the reference object; a null edited object copies nothing and the reference is
     * still returned.
     */
    protected static StructuralTagDto updateFields(
            StructuralTagDto etalonStructuralTagDto,
            StructuralTagDto editedStructuralTagDto, List<String> fields,
            boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }
        for (String field : fields) {
            switch (field) {
                case "structuralTagsGroupId":
                    if (editedStructuralTagDto != null) {
                        etalonStructuralTagDto
                                .setStructuralTagsGroupId(
                                        editedStructuralTagDto
                                                .getStructuralTagsGroupId());
                    }
                    break;
                // Any other name hands the whole list to the parent with checking off, since it
                // was already checked here; this happens once for each such name in the list.
                default:
                    ServerObjectDto.updateFields(
                            etalonStructuralTagDto, editedStructuralTagDto,
                            fields, false);
                    break;
            }
        }
        return etalonStructuralTagDto;
    }

    /**
     * An empty list passes, as does one with repeated names; a single unknown name makes it false.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return StructuralTagDto.fields.containsAll(editFields);
    }

    /**
     * Возвращает Идентификатор структурной группы, к которой относится данная
     * структурная метка
     *
     * @return String
     */
    public String getStructuralTagsGroupId() {
        return structuralTagsGroupId;
    }

    /**
     * Устанавливает Идентификатор структурной группы, к которой относится
     * данная структурная метка
     *
     * @param structuralTagsGroupId
     *            String
     */
    public void setStructuralTagsGroupId(
            String structuralTagsGroupId) {
        this.structuralTagsGroupId = structuralTagsGroupId;
    }


    @Override
    public String toString() {
        return "StructuralTagDto(structuralTagsGroupId="
                + this.getStructuralTagsGroupId() + ")";
    }


    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof StructuralTagDto))
            return false;
        StructuralTagDto other = (StructuralTagDto)o;
        // Asks the other side as well, so a subclass that narrows canEqual can refuse equality in
        // both directions.
        if (!other.canEqual(this))
            return false;
        // Compares the inherited state before the group id.
        if (!super.equals(o))
            return false;
        Object this$structuralTagsGroupId = this.getStructuralTagsGroupId(), other$structuralTagsGroupId = other.getStructuralTagsGroupId();
        return !((this$structuralTagsGroupId == null) ? (other$structuralTagsGroupId != null) : !this$structuralTagsGroupId.equals(other$structuralTagsGroupId));
    }


    @Override
    protected boolean canEqual(Object other) {
        return other instanceof StructuralTagDto;
    }


    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = super.hashCode();
        Object $structuralTagsGroupId = this.getStructuralTagsGroupId();
        // Folds the group id into the parent hash with multiplier 59, using 43 for null; e.g. a
        // parent hash of 1 and a null id give 1*59+43 = 102.
        result = result * 59 + (($structuralTagsGroupId == null) ? 43 : $structuralTagsGroupId.hashCode());
        return result;
    }
}
