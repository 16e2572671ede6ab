/*
 * Carries the result of closing a shift: a closing date-time kept as a plain string, a context
 * name and a list of error maps. Static sets name all three fields as allowed, updatable and
 * multi-updatable, with none referenced or unique. updateFields checks a requested name list
 * against fields, then copies each named value from an edited instance onto a reference instance.
 * Fluent setters and addErrorsItem build instances, and equals and hashCode compare all three
 * fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

/**
 * результат закрытия смены
 */
public class CloseShiftResultDto {

    /**
     * Stored as text with no parsing or format check in this class, so any string is kept exactly
     * as given.
     */
    @Schema
    @ApiModelProperty("дата и время последнего закрытия смены")
    private String closedatetime = null;

    @Schema
    @ApiModelProperty("поле с именем текущего контекста")
    private String context = null;

    @Schema
    @Valid
    @ApiModelProperty("ошибки, возникщие во время закрытия кассы")
    private List<Map<String, String>> errors = null;


    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Built once when the class is initialized and read by checkAllFieldsAllowedInModel, so a name
     * missing from it is rejected by the public updateFields.
     */
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("closedatetime", "context", "errors"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("closedatetime", "context", "errors"));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Starts empty and stays empty, since no field refers to another model.
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("closedatetime", "context", "errors"));
        return multiUpdatedFields;
    }


    public CloseShiftResultDto closedatetime(String closedatetime) {

        this.closedatetime = closedatetime;
        return this;
    }

    public CloseShiftResultDto context(String context) {

        this.context = context;
        return this;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference or
     * through addErrorsItem show up in both places.
     */
    public CloseShiftResultDto errors(List<Map<String, String>> errors) {

        this.errors = errors;
        return this;
    }

    public CloseShiftResultDto addErrorsItem(Map<String, String> errorsItem) {
        // Creates the list on first use so errors can be collected one at a time on a fresh
        // instance. A list set from outside must support add, or this call fails.
        if (this.errors == null) {
            this.errors = Lists.newArrayList();
        }
        this.errors.add(errorsItem);
        return this;
    }


    public static CloseShiftResultDto updateFields(CloseShiftResultDto etalonCloseShiftResultDto, CloseShiftResultDto editedCloseShiftResultDto, List<String> fields) {
        return updateFields(etalonCloseShiftResultDto, editedCloseShiftResultDto, fields, true);
    }
    protected static CloseShiftResultDto updateFields(CloseShiftResultDto etalonCloseShiftResultDto, CloseShiftResultDto editedCloseShiftResultDto, List<String> fields, boolean checkFields) {
        // Validation runs before the loop, so a foreign name such as "status" throws
        // IllegalArgumentException with no field changed. The protected overload can skip this
        // check.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }


        for (String field : fields) {
            switch (field) {
                case "closedatetime":
                    etalonCloseShiftResultDto.setClosedatetime(editedCloseShiftResultDto.getClosedatetime());
                    break;
                case "context":
                    etalonCloseShiftResultDto.setContext(editedCloseShiftResultDto.getContext());
                    break;
                case "errors":
                    // Copies the list reference, not its contents, so after the update both
                    // instances share one errors list.
                    etalonCloseShiftResultDto.setErrors(editedCloseShiftResultDto.getErrors());
                    break;
            }
        }
        return etalonCloseShiftResultDto;
    }


    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Duplicates and order do not matter. An empty list is accepted and makes updateFields
        // return the reference object unchanged.
        return fields.containsAll(editFields);
    }

    /**
     * Get closedatetime
     *
     * @return closedatetime
     */
    public String getClosedatetime() {
        return closedatetime;
    }

    /**
     * Get context
     *
     * @return context
     */
    public String getContext() {
        return context;
    }

    /**
     * Get errors
     *
     * @return errors
     */
    public List<Map<String, String>> getErrors() {
        return errors;
    }

    public void setClosedatetime(final String closedatetime) {
        this.closedatetime = closedatetime;
    }

    public void setContext(final String context) {
        this.context = context;
    }

    public void setErrors(final List<Map<String, String>> errors) {
        this.errors = errors;
    }


    @java.lang.Override
    public java.lang.String toString() {
        return "CloseShiftResultDto(closedatetime=" + this.getClosedatetime() + ", context=" + this.getContext() + ", errors=" + this.getErrors() + ")";
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof CloseShiftResultDto)) return false;
        final CloseShiftResultDto other = (CloseShiftResultDto) o;
        if (!other.canEqual((java.lang.Object) this)) return false;
        // Fields are compared in declaration order, and null matches only null. The errors lists
        // are compared by List.equals, element by element in order, with each map compared by its
        // entries.
        final java.lang.Object this$closedatetime = this.getClosedatetime();
        final java.lang.Object other$closedatetime = other.getClosedatetime();
        if (this$closedatetime == null ? other$closedatetime != null : !this$closedatetime.equals(other$closedatetime))
            return false;
        final java.lang.Object this$context = this.getContext();
        final java.lang.Object other$context = other.getContext();
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) return false;
        final java.lang.Object this$errors = this.getErrors();
        final java.lang.Object other$errors = other.getErrors();
        if (this$errors == null ? other$errors != null : !this$errors.equals(other$errors)) return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof CloseShiftResultDto;
    }

    @java.lang.Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $closedatetime = this.getClosedatetime();
        // Uses the same 59-and-43 scheme over the fields that equals compares. With all three null
        // the result is ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($closedatetime == null ? 43 : $closedatetime.hashCode());
        final java.lang.Object $context = this.getContext();
        result = result * PRIME + ($context == null ? 43 : $context.hashCode());
        final java.lang.Object $errors = this.getErrors();
        result = result * PRIME + ($errors == null ? 43 : $errors.hashCode());
        return result;
    }
}
