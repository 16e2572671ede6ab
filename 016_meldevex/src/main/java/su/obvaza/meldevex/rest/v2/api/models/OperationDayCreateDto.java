/*
 * Carries the parameters for opening an operation day: the day's date, the target cash book id and
 * a comment, each nullable and null by default. Unlike NoteDto it has no id and does not implement
 * ObjectWithId. Values are set through Lombok setters or chained fluent methods. updateFields
 * checks the requested names against the static fields set, then copies those fields from an
 * edited instance onto a reference one. Equality and hashing compare all three fields by value.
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

/**
 * Модель данных параметров операционного дня для его открытия
 */


public class OperationDayCreateDto {
    /**
     * With this pattern, Jackson reads and writes the date as text with milliseconds and a numeric
     * zone offset, instead of as a numeric timestamp.
     */
    @Schema
    @Valid
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @ApiModelProperty(value = "Дата операционного дня")
    @lombok.Setter
    @lombok.Getter
    private Date date = null;

    /**
     * Only the number is stored; this class does not check that such a cash book exists.
     */
    @Schema
    @ApiModelProperty(value = "Идентификатор целевой кассовой книги")
    @lombok.Setter
    @lombok.Getter
    private Integer cashBookId = null;

    @Schema
    @ApiModelProperty(value = "Комментарий")
    @lombok.Setter
    @lombok.Getter
    private String comment = null;
    /**
     * Empty and immutable, so no field of this model is declared unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * checkAllFieldsAllowedInModel tests names against this set. A field added to the class but
     * not listed here is rejected by updateFields.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    /**
     * Empty, so no field of this model is treated as a reference.
     */
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Returns a mutable HashSet. The final field fixes only the reference, so runtime edits change
     * which names validation accepts.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("date", "cashBookId", "comment"));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("date", "cashBookId", "comment"));

        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet());

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("date", "cashBookId", "comment"));

        return multiUpdatedFields;
    }

    /**
     * Дата
    **/
    public OperationDayCreateDto date(Date date) {
        // Fluent setter that returns this for chaining.
        this.date = date;
        return this;
    }

    /**
     * Идентификатор кассовой книги
    **/
    public OperationDayCreateDto cashBookId(Integer cashBookId) {
        this.cashBookId = cashBookId;
        return this;
    }

    /**
     * Комментарий
    **/
    public OperationDayCreateDto comment(String comment) {
        this.comment = comment;
        return this;
    }

    /** Переданные поля objectDto   на входе. fields - перечисление полей на обновление. **/
    public static OperationDayCreateDto updateFields(OperationDayCreateDto etalonOperationDayCreateDto, OperationDayCreateDto editedOperationDayCreateDto, List<String> fields) {
        // Always validates, so an unknown name throws IllegalArgumentException before anything is
        // copied.
        return updateFields(etalonOperationDayCreateDto, editedOperationDayCreateDto, fields, true);
    }

    /**
     * With checkFields false, unknown names reach the default branch and are ignored.
     */
    protected static OperationDayCreateDto updateFields(OperationDayCreateDto etalonOperationDayCreateDto, OperationDayCreateDto editedOperationDayCreateDto, List<String> fields, boolean checkFields) {
        if(checkFields)
        if(!checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        // Applied in list order; duplicates repeat the same copy, and an empty list leaves the
        // reference instance as it was.
        for(String field : fields){
            switch (field) {
                case "date":
                    // The Date object itself is assigned, so both instances then share it, and
                    // changing it through one is visible through the other.
                    etalonOperationDayCreateDto.setDate(editedOperationDayCreateDto.getDate());
                    break;
                case "cashBookId":
                    etalonOperationDayCreateDto.setCashBookId(editedOperationDayCreateDto.getCashBookId());
                    break;
                case "comment":
                    etalonOperationDayCreateDto.setComment(editedOperationDayCreateDto.getComment());
                    break;
                default:
                    break;
            }
        }

        // Returns the reference instance, changed in place.
        return etalonOperationDayCreateDto;
    }

    /** Check entirely passed array of fields */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields){
        // Returns true for an empty list, and false if any name, or a null entry, is not in
        // fields.
        return fields.containsAll(editFields);
    }

    @Override
    public String toString()  {
        return "OperationDayCreateDto(date=" + getDate() + ", cashBookId=" + getCashBookId() + ", comment=" + getComment() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OperationDayCreateDto)) return false;
        final OperationDayCreateDto other = (OperationDayCreateDto) o;
        // A subclass overriding canEqual can refuse equality with a plain instance, keeping equals
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$cashBookId = this.getCashBookId();
        final Object other$cashBookId = other.getCashBookId();
        if (this$cashBookId == null ? other$cashBookId != null : !this$cashBookId.equals(other$cashBookId))
            return false;
        final Object this$date = this.getDate();
        final Object other$date = other.getDate();
        // Date.equals compares millisecond instants, so two different Date objects for the same
        // moment are equal.
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        final Object this$comment = this.getComment();
        final Object other$comment = other.getComment();
        if (this$comment == null ? other$comment != null : !this$comment.equals(other$comment)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OperationDayCreateDto;
    }

    @Override
    public int hashCode() {
        // With all three fields null the result goes 1*59+43 = 102, then 102*59+43 = 6061, then
        // 6061*59+43 = 357642.
        final int PRIME = 59;
        int result = 1;
        final Object $cashBookId = this.getCashBookId();
        result = result * PRIME + ($cashBookId == null ? 43 : $cashBookId.hashCode());
        final Object $date = this.getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        final Object $comment = this.getComment();
        result = result * PRIME + ($comment == null ? 43 : $comment.hashCode());
        return result;
    }
}
