/*
 * Holds the answer to a licence expiry-date request: an integer result code, four timestamps and
 * an error message, which Jackson reads and writes with a fixed millisecond-precision pattern.
 * Lombok generates the getters, void setters, equals, hashCode and toString, while the
 * hand-written methods named after each property set it and return the same instance so calls can
 * be chained. The static sets name the six properties, and fields is the allow-list that
 * checkAllFieldsAllowedInModel tests. The checked updateFields runs that test before copying the
 * listed properties from an edited instance onto the etalon instance in place.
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
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Результат запроса даты окончании лицензии сервере
 */
@NoArgsConstructor
@EqualsAndHashCode
@ToString
@Data
public class LicenceExpDateResultDto {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Код ответа")
    private Integer code = null;

    /**
     * The pattern gives millisecond precision and a numeric zone offset such as +0300, and the
     * same pattern is repeated on all four Date properties so they render alike.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата окончания лицензии")
    private Date expirationDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата до которой разрешено обновление")
    private Date lastBuildDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата сборки")
    private Date buildDate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата окончания онлайн-лицензии")
    private Date lastOnlineLicencingDate = null;

    @Schema
    @ApiModelProperty(value = "Сообщение об ошибке")
    private String message = null;

    /**
     * Empty and immutable, so no property of this model is marked unique.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Filled once at class initialization with all six property names.
     * checkAllFieldsAllowedInModel tests against this set, so a name left out here makes the
     * checked updateFields reject it.
     */
    public static final Set<String> fields = preparedFields();

    /**
     * This set and multiUpdatedFields hold the same six names as fields.
     */
    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
               "code", "expirationDate", "lastBuildDate", "buildDate", "lastOnlineLicencingDate", "message"
        ));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "code", "expirationDate", "lastBuildDate", "buildDate", "lastOnlineLicencingDate", "message"
        ));
        return updatedFields;
    }

    /**
     * The varargs call gets no names, so referencedFields is empty after class initialization.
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
                "code", "expirationDate", "lastBuildDate", "buildDate", "lastOnlineLicencingDate", "message"
        ));
        return multiUpdatedFields;
    }

    /**
     * Each of these chainable setters assigns one property and returns this, so new
     * LicenceExpDateResultDto().code(0).message("x") fills both properties on one object.
     */
    public LicenceExpDateResultDto code(Integer code) {
        this.code = code;
        return this;
    }

    public LicenceExpDateResultDto expirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    public LicenceExpDateResultDto lastBuildDate(Date lastBuildDate) {
        this.lastBuildDate = lastBuildDate;
        return this;
    }

    public LicenceExpDateResultDto buildDate(Date buildDate) {
        this.buildDate = buildDate;
        return this;
    }

    public LicenceExpDateResultDto lastOnlineLicencingDate(Date lastOnlineLicencingDate) {
        this.lastOnlineLicencingDate = lastOnlineLicencingDate;
        return this;
    }

    public LicenceExpDateResultDto message(String message) {
        this.message = message;
        return this;
    }

    /**
     * Public entry point that always passes checkFields as true, so an unknown name in the list
     * throws before anything is copied.
     */
    public static LicenceExpDateResultDto updateFields(LicenceExpDateResultDto etalonLicenceExpDateResultDto,
                                                       LicenceExpDateResultDto editedLicenceExpDateResultDto,
                                                       List<String> fields) {
        return updateFields(etalonLicenceExpDateResultDto, editedLicenceExpDateResultDto, fields, true);
    }

    /*
     * Update ETALON object fields from EDITED object using specified fields array
     */

    protected static LicenceExpDateResultDto updateFields(LicenceExpDateResultDto etalonLicenceExpDateResultDto,
                                                       LicenceExpDateResultDto editedLicenceExpDateResultDto,
                                                       List<String> fields, boolean checkFields) {

        // The check runs before the loop, so an invalid list leaves the etalon untouched. For
        // example, ["code","message"] passes, ["code","status"] throws, and an empty list passes
        // and copies nothing.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Names are applied in list order, a repeated name just copies the same value again, and a
        // null value in the edited object is copied over too. With checkFields false, a name
        // matching no case is ignored, and a null name makes the string switch throw
        // NullPointerException.
        for (String field : fields) {
            switch (field) {
                case "code":
                    etalonLicenceExpDateResultDto.setCode(editedLicenceExpDateResultDto.getCode());
                    break;

                case "expirationDate":
                    etalonLicenceExpDateResultDto.setExpirationDate(editedLicenceExpDateResultDto.getExpirationDate());
                    break;

                case "lastBuildDate":
                    etalonLicenceExpDateResultDto.setLastBuildDate(editedLicenceExpDateResultDto.getLastBuildDate());
                    break;

                case "buildDate":
                    etalonLicenceExpDateResultDto.setBuildDate(editedLicenceExpDateResultDto.getBuildDate());
                    break;

                case "lastOnlineLicencingDate":
                    etalonLicenceExpDateResultDto.setLastOnlineLicencingDate(editedLicenceExpDateResultDto.getLastOnlineLicencingDate());
                    break;

                case "message":
                    etalonLicenceExpDateResultDto.setMessage(editedLicenceExpDateResultDto.getMessage());
                    break;
            }
        }
        // Returns the same etalon instance it mutated, not a copy.
        return etalonLicenceExpDateResultDto;
    }

    /**
     * True only when every edit name is in fields; an empty list gives true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

}
