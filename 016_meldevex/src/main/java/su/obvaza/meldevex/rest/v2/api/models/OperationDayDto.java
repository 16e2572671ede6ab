/*
 * Holds one operation day record for the v2 REST API: Jackson maps it to and from JSON, Bean
 * Validation checks it, and Swagger annotations describe it. Static sets list the property names,
 * and updateFields uses the fields set, through checkAllFieldsAllowedInModel, to vet a list of
 * names before copying those properties from an edited instance onto a reference instance. The
 * fluent methods return this, so several values can be set in one chained expression.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Lombok generates getters, setters that return void, toString, a no-arg constructor and
 * equals/hashCode over the ten instance fields; the static sets take no part in equality.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@EqualsAndHashCode
public class OperationDayDto implements ObjectWithId {

    @Schema
    @ApiModelProperty(value = "Идентификатор операционного дня")
    private Integer id = null;

    @Schema(required = true)
    @NotNull
    @ApiModelProperty(value = "Идентификатор кассовой книги")
    private Integer cashBookId = null;

    /**
     * Jackson writes and reads this Date with the given pattern, where Z stands for a numeric zone
     * offset such as +0300.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата операционного дня")
    private Date date = null;

    @Schema(required = true)
    @NotNull
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal sumStart = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal sumCurrent = null;

    @Schema
    @Size(max = 100)
    @ApiModelProperty(value = "Ответственный за закрытие операционного дня пользователь")
    private String csUserEnd = null;

    @Schema
    @ApiModelProperty(value = "Номер страницы кассовой книги")
    private Integer pageNum = null;

    @Schema
    @Size(max = 255)
    @ApiModelProperty(value = "Комментарий")
    private String comment = null;

    @Schema(required = true)
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @NotNull
    @Valid
    @ApiModelProperty(value = "Дата операционного дня")
    private Date dateStart = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "Дата окончания операционного дня")
    private Date dateEnd = null;

    /**
     * An immutable Guava set holding only "id"; the four sets below are HashSets, so their final
     * modifier fixes the reference but not the contents.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "id"
    );

    /**
     * Static fields are set in declaration order when the class loads; none of the builder methods
     * reads another static field, so the order among them does not matter.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    /**
     * Built from an empty argument list, so this set has no entries.
     */
    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a fresh HashSet of the ten property names; this is the set that
     * checkAllFieldsAllowedInModel checks against, so a property left out of it is rejected by
     * updateFields.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet(
                "id",
                "cashBookId",
                "date",
                "sumStart",
                "sumCurrent",
                "csUserEnd",
                "pageNum",
                "comment",
                "dateStart",
                "dateEnd"
        ));

        return preparedFields;
    }

    /**
     * Holds the same ten names as fields, in a separate set instance.
     */
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet(
                "id",
                "cashBookId",
                "date",
                "sumStart",
                "sumCurrent",
                "csUserEnd",
                "pageNum",
                "comment",
                "dateStart",
                "dateEnd"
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
                "cashBookId",
                "date",
                "sumStart",
                "sumCurrent",
                "csUserEnd",
                "pageNum",
                "comment",
                "dateStart",
                "dateEnd"
        ));

        return multiUpdatedFields;
    }

    public OperationDayDto id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id as an Object, or null while the record has no id yet.
     */
    @Override
    public Object getIdentifier() {
        if (id == null) {
            return null;
        }
        return id;
    }

    public OperationDayDto cashBookId(Integer cashBookId) {
        this.cashBookId = cashBookId;
        return this;
    }

    public OperationDayDto date(Date date) {
        this.date = date;
        return this;
    }

    public OperationDayDto sumStart(BigDecimal sumStart) {
        this.sumStart = sumStart;
        return this;
    }

    public OperationDayDto sumCurrent(BigDecimal sumCurrent) {
        this.sumCurrent = sumCurrent;
        return this;
    }

    public OperationDayDto csUserEnd(String csUserEnd) {
        this.csUserEnd = csUserEnd;
        return this;
    }

    public OperationDayDto pageNum(Integer pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public OperationDayDto comment(String comment) {
        this.comment = comment;
        return this;
    }

    public OperationDayDto dateStart(Date dateStart) {
        this.dateStart = dateStart;
        return this;
    }

    public OperationDayDto dateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    /**
     * Always runs the name check first, so a list with any unknown name raises
     * IllegalArgumentException instead of being partly applied.
     */
    public static OperationDayDto updateFields(OperationDayDto etalonOperationDayDto, OperationDayDto editedOperationDayDto, List<String> fields) {
        return OperationDayDto.updateFields(etalonOperationDayDto, editedOperationDayDto, fields, true);
    }

    // Copies the listed fields from the edited object into the etalon object.
    protected static OperationDayDto updateFields(OperationDayDto etalonOperationDayDto, OperationDayDto editedOperationDayDto, List<String> fields, boolean checkFields) {
        // The check runs before the loop, so nothing is copied when it fails: for ["comment",
        // "foo"], containsAll is false and the etalon stays untouched. An empty list passes, and
        // the etalon is returned unchanged.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        // Each value is copied as is, null included: for ["sumCurrent"] with a null sumCurrent on
        // the edited object, the etalon's sumCurrent becomes null. Unlisted properties keep the
        // etalon's values, and a repeated name just copies again.
        for (String field : fields) {
            // A null element in the list throws NullPointerException here; a name that matches no
            // case is skipped, which can only happen when checkFields is false.
            switch (field) {
                case "id":
                    etalonOperationDayDto.setId(editedOperationDayDto.getId());
                    break;
                case "cashBookId":
                    etalonOperationDayDto.setCashBookId(editedOperationDayDto.getCashBookId());
                    break;
                case "date":
                    etalonOperationDayDto.setDate(editedOperationDayDto.getDate());
                    break;
                case "sumStart":
                    etalonOperationDayDto.setSumStart(editedOperationDayDto.getSumStart());
                    break;
                case "sumCurrent":
                    etalonOperationDayDto.setSumCurrent(editedOperationDayDto.getSumCurrent());
                    break;
                case "csUserEnd":
                    etalonOperationDayDto.setCsUserEnd(editedOperationDayDto.getCsUserEnd());
                    break;
                case "pageNum":
                    etalonOperationDayDto.setPageNum(editedOperationDayDto.getPageNum());
                    break;
                case "comment":
                    etalonOperationDayDto.setComment(editedOperationDayDto.getComment());
                    break;
                case "dateStart":
                    etalonOperationDayDto.setDateStart(editedOperationDayDto.getDateStart());
                    break;
                case "dateEnd":
                    etalonOperationDayDto.setDateEnd(editedOperationDayDto.getDateEnd());
                    break;
            }

        }

        // The same etalon instance is returned, changed in place, not a new object.
        return etalonOperationDayDto;
    }

    /**
     * True when every element of editFields is in fields, so duplicates and an empty list pass;
     * the match is case-sensitive, so "CashBookId" fails.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return OperationDayDto.fields.containsAll(editFields);
    }
}
