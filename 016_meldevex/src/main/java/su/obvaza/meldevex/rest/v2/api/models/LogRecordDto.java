/*
 * Describes a single log entry (object id, timestamp, level, calling class and method, formatted
 * message, type and code) for Jackson serialization, with only the date needing a format pattern.
 * Lombok generates accessors, void setters, equals, hashCode and toString, and the property-named
 * methods below set one value and return this for chaining. The static sets list the eight
 * property names, with fields acting as the allow-list for checkAllFieldsAllowedInModel. The
 * checked updateFields consults that list and then copies the requested properties from an edited
 * record onto the etalon record, changing the etalon in place.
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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Data
public class LogRecordDto {

    /**
     * No property carries a validation constraint, so a record with every value null still passes
     * validation.
     */
    @Schema
    @ApiModelProperty(value = "")
    private String objectId = null;

    /**
     * Serialized as year-month-day, a literal T, then time with milliseconds and a numeric offset
     * such as +0300; Jackson uses the same pattern when parsing input.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private Date date = null;

    @Schema
    @ApiModelProperty(value = "")
    private String level = null;

    @Schema
    @ApiModelProperty(value = "")
    private String callerClass = null;

    @Schema
    @ApiModelProperty(value = "")
    private String callerMethod = null;

    @Schema
    @ApiModelProperty(value = "")
    private String formattedMessage = null;

    @Schema
    @ApiModelProperty(value = "")
    private String type = null;

    @Schema
    @ApiModelProperty(value = "")
    private String code = null;

    /**
     * Empty and immutable, so this model declares no unique properties.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Built during class initialization from all eight names. Because checkAllFieldsAllowedInModel
     * reads it, a property added to the class must also be named here and in the switch below to
     * be editable.
     */
    public static final Set<String> fields = preparedFields();

    /**
     * Holds the same eight names as fields, as does multiUpdatedFields.
     */
    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
               "objectId", "date", "level", "callerClass", "callerMethod", "formattedMessage", "type", "code"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "objectId", "date", "level", "callerClass", "callerMethod", "formattedMessage", "type", "code"
        ));
        return updatedFields;
    }

    /**
     * Called with no arguments, so the result is an empty set.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(Sets.newHashSet(
        ));
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet(
                "objectId", "date", "level", "callerClass", "callerMethod", "formattedMessage", "type", "code"
        ));
        return multiUpdatedFields;
    }

    /**
     * Fluent setter that assigns and returns this, so new LogRecordDto().level("INFO").code("42")
     * fills two properties on one object.
     */
    public LogRecordDto objectId(String objectId) {
        this.objectId = objectId;
        return this;
    }

    public LogRecordDto date(Date date) {
        this.date = date;
        return this;
    }

    public LogRecordDto level(String level) {
        this.level = level;
        return this;
    }

    public LogRecordDto callerClass(String callerClass) {
        this.callerClass = callerClass;
        return this;
    }

    public LogRecordDto callerMethod(String callerMethod) {
        this.callerMethod = callerMethod;
        return this;
    }

    public LogRecordDto formattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
        return this;
    }

    public LogRecordDto type(String type) {
        this.type = type;
        return this;
    }

    public LogRecordDto code(String code) {
        this.code = code;
        return this;
    }

    /**
     * Always validates the names first by forwarding checkFields as true; only subclasses and
     * same-package code can reach the unchecked protected variant.
     */
    public static LogRecordDto updateFields(LogRecordDto etalonLogRecordDto,
                                                       LogRecordDto editedLogRecordDto,
                                                       List<String> fields) {
        return updateFields(etalonLogRecordDto, editedLogRecordDto, fields, true);
    }

    /*
     * Update ETALON object fields from EDITED object using specified fields array
     */

    protected static LogRecordDto updateFields(LogRecordDto etalonLogRecordDto,
                                                       LogRecordDto editedLogRecordDto,
                                                       List<String> fields, boolean checkFields) {

        // A single unknown name rejects the whole list. For example, ["level","date"] passes,
        // while ["level","severity"] throws IllegalArgumentException with the etalon untouched.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Copies each listed property from the edited record, nulls included. Order matters only
        // for duplicates, which copy the same value twice. Without the check, unmatched names fall
        // through the switch and are skipped.
        for (String field : fields) {
            switch (field) {
                case "objectId":
                    etalonLogRecordDto.setObjectId(editedLogRecordDto.getObjectId());
                    break;

                case "date":
                    etalonLogRecordDto.setDate(editedLogRecordDto.getDate());
                    break;

                case "level":
                    etalonLogRecordDto.setLevel(editedLogRecordDto.getLevel());
                    break;

                case "callerClass":
                    etalonLogRecordDto.setCallerClass(editedLogRecordDto.getCallerClass());
                    break;

                case "callerMethod":
                    etalonLogRecordDto.setCallerMethod(editedLogRecordDto.getCallerMethod());
                    break;

                case "formattedMessage":
                    etalonLogRecordDto.setFormattedMessage(editedLogRecordDto.getFormattedMessage());
                    break;

                case "type":
                    etalonLogRecordDto.setType(editedLogRecordDto.getType());
                    break;

                case "code":
                    etalonLogRecordDto.setCode(editedLogRecordDto.getCode());
                    break;
            }
        }
        // The caller gets back the etalon it passed in, now modified.
        return etalonLogRecordDto;
    }

    /**
     * Uses containsAll over the allow-list, which is true for an empty list and false if any name
     * is absent or null.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
