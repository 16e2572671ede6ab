/*
 * Carries the editable part of an operation day (id, date and comment) for the v2 REST API, with
 * the same JSON, validation and Swagger handling and the same name-set and field-copy scheme as
 * OperationDayDto. No property is marked @NotNull, so a partial edit with only some values set
 * still passes validation. updateFields checks the names against the three-entry fields set and
 * then copies only those properties onto the reference instance.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode
public class OperationDayEditDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "Идентификатор операционного дня")
    private Integer id = null;

    /**
     * Uses the same date pattern as OperationDayDto, so both types exchange dates in one textual
     * form.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата операционного дня")
    private Date date = null;

    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Комментарий")
    private String comment = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "id"
    );

    /**
     * The whitelist has only id, date and comment, so a name such as "dateStart", which
     * OperationDayDto accepts, makes the checked updateFields throw.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    /**
     * Built from an empty argument list, so this set has no entries.
     */
    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "id",
                "date",
                "comment"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "id",
                "date",
                "comment"
        ));

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(

        ));

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "id",
                "date",
                "comment"
        ));

        return multiUpdatedFields;
    }

    public OperationDayEditDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id as an Object, or null while no id is set.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public OperationDayEditDto date(Date date) {
        this.date = date;
        return this;
    }

    public OperationDayEditDto comment(String comment) {
        this.comment = comment;
        return this;
    }

    /**
     * Always validates the names before copying, so unknown names cause an exception instead of a
     * partial update.
     */
    public static OperationDayEditDto updateFields(OperationDayEditDto etalonOperationDayEditDto, OperationDayEditDto editedOperationDayEditDto, List<String> fields) {
        return OperationDayEditDto.updateFields(etalonOperationDayEditDto, editedOperationDayEditDto, fields, true);
    }

    // Copies the listed fields from the edited object into the etalon object.
    protected static OperationDayEditDto updateFields(OperationDayEditDto etalonOperationDayEditDto, OperationDayEditDto editedOperationDayEditDto, List<String> fields, boolean checkFields) {
        // For ["date", "sumStart"], containsAll is false because sumStart is not a property here,
        // so IllegalArgumentException is thrown and the etalon is left as it was.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Values are copied as they are, null included: for ["comment"] with a null comment on the
        // edited object, the etalon's comment is cleared, while id and date keep their values. A
        // null element throws NullPointerException at the switch.
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonOperationDayEditDto.setId(editedOperationDayEditDto.getId());
                    break;
                case "date":
                    etalonOperationDayEditDto.setDate(editedOperationDayEditDto.getDate());
                    break;
                case "comment":
                    etalonOperationDayEditDto.setComment(editedOperationDayEditDto.getComment());
                    break;
            }

        }

        // The etalon passed in is itself modified and returned.
        return etalonOperationDayEditDto;
    }

    /**
     * True only when every element of editFields is one of the three names; an empty list or
     * repeated names pass.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return OperationDayEditDto.fields.containsAll(editFields);
    }
}
