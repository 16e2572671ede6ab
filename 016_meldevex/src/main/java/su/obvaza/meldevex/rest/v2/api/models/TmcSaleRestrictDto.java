/*
 * Carries one product sale restriction as a REST model: an id, a product code, and optional begin
 * and end bounds given as dates, day numbers and hh:mm:ss times. Values are set either through
 * chained builder-style methods or plain setters, and read through getters. The static name sets
 * list which field names callers may edit, and updateFields checks a requested list against them
 * before copying just those fields from an edited instance onto a reference instance, which it
 * mutates and returns. equals and hashCode cover all eight fields, so two instances match only
 * when every value matches.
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
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Ограничения продажи товара
 */
public class TmcSaleRestrictDto implements ObjectWithId {
    /**
     * Required and at most 100 characters, but these constraints act only when a Bean Validation
     * validator checks the object; the setter and the builder method accept null or longer
     * strings.
     */
    @Schema(required = true)
    @NotNull
    @Size(max = 100)
    // Код ограничения
    @ApiModelProperty(value = "Код ограничения")
    private String id = null;

    @Schema
    @Size(max = 100)
    // Код товара
    @ApiModelProperty(value = "Код товара")
    private String tmccode = null;

    /**
     * The yyyy-MM-dd format makes Jackson write and read only year, month and day, while Date
     * still holds milliseconds, so a Date set in code with a time of day can serialize the same as
     * a date-only value yet differ from it in equals.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    // Дата начала действия ограничения
    @ApiModelProperty(value = "Дата начала действия ограничения")
    private Date dateBeg = null;

    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    // Дата окончания действия ограничения
    @ApiModelProperty(value = "Дата окончания действия ограничения")
    private Date dateEnd = null;

    /**
     * No range constraint is declared, so any Integer, including negative values and null, is
     * accepted here and in daysEnd.
     */
    @Schema
    // День начала действия ограничения
    @ApiModelProperty(value = "День начала действия ограничения")
    private Integer daysBeg = null;

    @Schema
    // День окончания действия ограничения
    @ApiModelProperty(value = "День окончания действия ограничения")
    private Integer daysEnd = null;

    @Schema
    @Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$")
    // Время начала действия ограничения
    @ApiModelProperty(value = "Время начала действия ограничения")
    private String timeBeg = null;

    @Schema
    @Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$")
    // Время окончания действия ограничения
    @ApiModelProperty(value = "Время окончания действия ограничения")
    private String timeEnd = null;

    /**
     * Holds only "id", the one field named as unique among list entries.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of(
        "id"
    );
    // Все поля модели, допустимые в списке полей при редактировании
    public static final Set<String> fields = preparedFields();
    /**
     * The edit-related sets below each hold the same eight names as fields, except
     * referencedFields, which is empty.
     */
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Builds a fresh mutable HashSet on each call; since the public static fields keep that set,
     * anything added to fields later also changes what checkAllFieldsAllowedInModel accepts.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
            "id",
            "tmccode",
            "dateBeg",
            "dateEnd",
            "daysBeg",
            "daysEnd",
            "timeBeg",
            "timeEnd"
        ));

        return preparedFields;
    }
    
    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
            "id",
            "tmccode",
            "dateBeg",
            "dateEnd",
            "daysBeg",
            "daysEnd",
            "timeBeg",
            "timeEnd"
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
                "tmccode",
                "dateBeg",
                "dateEnd",
                "daysBeg",
                "daysEnd",
                "timeBeg",
                "timeEnd"
        ));
        return multiUpdatedFields;
    }

    /**
     * Each builder-style method sets one field and returns this, so calls chain, as in new
     * TmcSaleRestrictDto().id("A").tmccode("B").
     */
    public TmcSaleRestrictDto id(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id as is; when id is null the result is null.
     */
    public Object getIdentifier() {
        if (this.id == null) {
            return null;
        }
        return this.id;
    }

    public TmcSaleRestrictDto tmccode(String tmccode) {
        this.tmccode = tmccode;
        return this;
    }

    public TmcSaleRestrictDto dateBeg(Date dateBeg) {
        this.dateBeg = dateBeg;
        return this;
    }

    public TmcSaleRestrictDto dateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    public TmcSaleRestrictDto daysBeg(Integer daysBeg) {
        this.daysBeg = daysBeg;
        return this;
    }

    public TmcSaleRestrictDto daysEnd(Integer daysEnd) {
        this.daysEnd = daysEnd;
        return this;
    }

    public TmcSaleRestrictDto timeBeg(String timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public TmcSaleRestrictDto timeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    /**
     * Always validates the field names first, so a list like ["tmccode", "foo"] throws instead of
     * copying anything.
     */
    public static TmcSaleRestrictDto updateFields(TmcSaleRestrictDto etalonTmcSaleRestrictDto,
                                                  TmcSaleRestrictDto editedTmcSaleRestrictDto,
                                                  List<String> fields) {
        return updateFields(etalonTmcSaleRestrictDto, editedTmcSaleRestrictDto, fields, true);
    }

    /**
     * With checkFields false, unknown names simply match no case and are skipped, while known
     * names are still copied.
     */
    protected static TmcSaleRestrictDto updateFields(
            TmcSaleRestrictDto etalonTmcSaleRestrictDto,
            TmcSaleRestrictDto editedTmcSaleRestrictDto,
            List<String> fields,
            boolean checkFields) {
        // Validation runs before any copy, so a rejected list leaves the reference instance
        // untouched; a null list throws a NullPointerException here or in the loop.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }
        // Copies values in list order, including nulls, so a null in the edited instance clears
        // the reference field; a duplicate name just repeats the same copy. For example,
        // ["dateEnd"] changes only dateEnd and leaves the other seven fields as they were.
        for (String field : fields) {
            switch (field) {
                case "id":
                    etalonTmcSaleRestrictDto.setId(editedTmcSaleRestrictDto.getId());
                    break;
                case "tmccode":
                    etalonTmcSaleRestrictDto.setTmccode(editedTmcSaleRestrictDto.getTmccode());
                    break;
                case "dateBeg":
                    etalonTmcSaleRestrictDto.setDateBeg(editedTmcSaleRestrictDto.getDateBeg());
                    break;
                case "dateEnd":
                    etalonTmcSaleRestrictDto.setDateEnd(editedTmcSaleRestrictDto.getDateEnd());
                    break;
                case "daysBeg":
                    etalonTmcSaleRestrictDto.setDaysBeg(editedTmcSaleRestrictDto.getDaysBeg());
                    break;
                case "daysEnd":
                    etalonTmcSaleRestrictDto.setDaysEnd(editedTmcSaleRestrictDto.getDaysEnd());
                    break;
                case "timeBeg":
                    etalonTmcSaleRestrictDto.setTimeBeg(editedTmcSaleRestrictDto.getTimeBeg());
                    break;
                case "timeEnd":
                    etalonTmcSaleRestrictDto.setTimeEnd(editedTmcSaleRestrictDto.getTimeEnd());
                    break;
            }
        }
        return etalonTmcSaleRestrictDto;
    }

    /**
     * Uses containsAll on the fields set, so an empty list returns true and leads to no changes in
     * updateFields.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return TmcSaleRestrictDto.fields.containsAll(editFields);
    }

    public String getId() {
        return id;
    }

    public String getTmccode() {
        return tmccode;
    }

    public Date getDateBeg() {
        return dateBeg;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Integer getDaysBeg() {
        return daysBeg;
    }

    public Integer getDaysEnd() {
        return daysEnd;
    }

    public String getTimeBeg() {
        return timeBeg;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTmccode(String tmccode) {
        this.tmccode = tmccode;
    }

    /**
     * The format on the setters matches the one on the fields, so Jackson reads incoming dateBeg
     * and dateEnd values as year-month-day strings.
     */
    @JsonFormat(pattern="yyyy-MM-dd")
    public void setDateBeg(Date dateBeg) {
        this.dateBeg = dateBeg;
    }

    @JsonFormat(pattern="yyyy-MM-dd")
    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDaysBeg(Integer daysBeg) {
        this.daysBeg = daysBeg;
    }

    public void setDaysEnd(Integer daysEnd) {
        this.daysEnd = daysEnd;
    }

    public void setTimeBeg(String timeBeg) {
        this.timeBeg = timeBeg;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    /**
     * Dates appear through Date.toString, so their text differs from the yyyy-MM-dd form used in
     * JSON.
     */
    public String toString() {
        return "TmcSaleRestrictDto(id=" + this.getId() + ", tmccode=" + this.getTmccode() + ", dateBeg=" + this.getDateBeg() + ", dateEnd=" + this.getDateEnd() + ", daysBeg=" + this.getDaysBeg() + ", daysEnd=" + this.getDaysEnd() + ", timeBeg=" + this.getTimeBeg() + ", timeEnd=" + this.getTimeEnd() + ")";
    }

    /**
     * Compares the day numbers first, then id, product code, dates and times, returning false at
     * the first mismatch; two nulls in the same field count as equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TmcSaleRestrictDto)) return false;
        final TmcSaleRestrictDto other = (TmcSaleRestrictDto) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality, which
        // keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual((Object) this)) return false;
        final Object this$daysBeg = this.getDaysBeg();
        final Object other$daysBeg = other.getDaysBeg();
        if (this$daysBeg == null ? other$daysBeg != null : !this$daysBeg.equals(other$daysBeg)) return false;
        final Object this$daysEnd = this.getDaysEnd();
        final Object other$daysEnd = other.getDaysEnd();
        if (this$daysEnd == null ? other$daysEnd != null : !this$daysEnd.equals(other$daysEnd)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$tmccode = this.getTmccode();
        final Object other$tmccode = other.getTmccode();
        if (this$tmccode == null ? other$tmccode != null : !this$tmccode.equals(other$tmccode)) return false;
        final Object this$dateBeg = this.getDateBeg();
        final Object other$dateBeg = other.getDateBeg();
        if (this$dateBeg == null ? other$dateBeg != null : !this$dateBeg.equals(other$dateBeg)) return false;
        final Object this$dateEnd = this.getDateEnd();
        final Object other$dateEnd = other.getDateEnd();
        if (this$dateEnd == null ? other$dateEnd != null : !this$dateEnd.equals(other$dateEnd)) return false;
        final Object this$timeBeg = this.getTimeBeg();
        final Object other$timeBeg = other.getTimeBeg();
        if (this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;
        final Object this$timeEnd = this.getTimeEnd();
        final Object other$timeEnd = other.getTimeEnd();
        if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TmcSaleRestrictDto;
    }

    /**
     * Hashes the same fields in the same order as equals, so equal objects always yield equal hash
     * codes.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $daysBeg = this.getDaysBeg();
        // A null field adds 43, so with every field null the first two steps give 1*59+43=102 and
        // 102*59+43=6061; later steps overflow int and wrap around, which Java allows without
        // error.
        result = result * PRIME + ($daysBeg == null ? 43 : $daysBeg.hashCode());
        final Object $daysEnd = this.getDaysEnd();
        result = result * PRIME + ($daysEnd == null ? 43 : $daysEnd.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $tmccode = this.getTmccode();
        result = result * PRIME + ($tmccode == null ? 43 : $tmccode.hashCode());
        final Object $dateBeg = this.getDateBeg();
        result = result * PRIME + ($dateBeg == null ? 43 : $dateBeg.hashCode());
        final Object $dateEnd = this.getDateEnd();
        result = result * PRIME + ($dateEnd == null ? 43 : $dateEnd.hashCode());
        final Object $timeBeg = this.getTimeBeg();
        result = result * PRIME + ($timeBeg == null ? 43 : $timeBeg.hashCode());
        final Object $timeEnd = this.getTimeEnd();
        result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());
        return result;
    }
}
