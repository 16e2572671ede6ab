/*
 * Carries one time-bounded restriction record: Lombok @Data generates the getters and setters, and
 * the fluent setters return the instance so calls can be chained. Several public static sets list
 * the record's property names under different groupings. Of these sets, only fields is read in
 * this class, by checkAllFieldsAllowedInModel. updateFields copies named properties from an edited
 * instance onto a reference instance, checking the names against fields first. getIdentifier
 * exposes timeRestrictId through ObjectWithId.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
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

import lombok.Data;

import su.obvaza.meldevex.common.rest.ObjectWithId;

@Data
public class TimeRestrictDto implements ObjectWithId {

    @Schema(required = true)
    @NotNull
    @ApiModelProperty("")
    private Integer timeRestrictId = null;

    @Schema
    @Pattern(regexp = "^(\\d{1,3}([.]\\d{2})?)$")
    @Size(max = 6)
    @ApiModelProperty("Процент алкоголя")
    private String alcoholPercent = null;

    /**
     * Jackson reads and writes this as a date-only string in yyyy-MM-dd form, so no time-of-day
     * part travels over JSON.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty("Дата начала действия ограничения")
    private Date dateBeg = null;

    /**
     * Same date-only format as dateBeg; nothing in this class checks how the two dates are
     * ordered.
     */
    @Schema
    @JsonFormat(pattern="yyyy-MM-dd")
    @Valid
    @ApiModelProperty("Дата окончания действия ограничения")
    private Date dateEnd = null;

    /**
     * No range constraint is declared, so any Integer or null passes validation.
     */
    @Schema
    @ApiModelProperty("День начала действия ограничения")
    private Integer daysBeg = null;

    @Schema
    @ApiModelProperty("День окончания действия ограничения")
    private Integer daysEnd = null;

    /**
     * Only the digit count is checked, two per part: "08:30:00" passes and "8:30:00" fails.
     * Out-of-range values such as "99:99:99" also match.
     */
    @Schema
    @Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$")
    @ApiModelProperty("Время начала действия ограничения")
    private String timeBeg = null;

    @Schema
    @Pattern(regexp = "^(\\d{2}:\\d{2}:\\d{2})$")
    @ApiModelProperty("Время окончания действия ограничения")
    private String timeEnd = null;

    @Schema
    @Valid
    @ApiModelProperty("Список ограничений для конкретных каталогов и отделов")
    private List<CatalogRestrictDto> catalogRestricts = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of(
            "timeRestrictId");

    /**
     * The set builders are independent of one another, so the textual order of these static
     * initialisers does not matter.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    /**
     * Built from an empty literal, so this set is always empty.
     */
    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet(
                "timeRestrictId",
                "alcoholPercent",
                "dateBeg",
                "dateEnd",
                "daysBeg",
                "daysEnd",
                "timeBeg",
                "timeEnd",
                "catalogRestricts"
        ));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet(
                "timeRestrictId",
                "alcoholPercent",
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
                "timeRestrictId",
                "alcoholPercent",
                "dateBeg",
                "dateEnd",
                "daysBeg",
                "daysEnd",
                "timeBeg",
                "timeEnd"
        ));

        return multiUpdatedFields;
    }

    public TimeRestrictDto timeRestrictId(Integer timeRestrictId) {
        this.timeRestrictId = timeRestrictId;
        return this;
    }

    public Object getIdentifier() {
        if (timeRestrictId == null) {
            return null;
        }

        return timeRestrictId;
    }

    public TimeRestrictDto alcoholPercent(String alcoholPercent) {
        this.alcoholPercent = alcoholPercent;
        return this;
    }

    public TimeRestrictDto dateBeg(Date dateBeg) {
        this.dateBeg = dateBeg;
        return this;
    }

    public TimeRestrictDto dateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
        return this;
    }

    public TimeRestrictDto daysBeg(Integer daysBeg) {
        this.daysBeg = daysBeg;
        return this;
    }

    public TimeRestrictDto daysEnd(Integer daysEnd) {
        this.daysEnd = daysEnd;
        return this;
    }

    public TimeRestrictDto timeBeg(String timeBeg) {
        this.timeBeg = timeBeg;
        return this;
    }

    public TimeRestrictDto timeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
        return this;
    }

    public TimeRestrictDto catalogRestricts(List<CatalogRestrictDto> catalogRestricts) {
        this.catalogRestricts = catalogRestricts;
        return this;
    }

    /**
     * Creates a new list on the first add when none is held. Otherwise it appends to the list
     * already held, which may be one passed in through catalogRestricts(...).
     */
    public TimeRestrictDto addCatalogRestrictsItem(CatalogRestrictDto catalogRestrictsItem) {
        if (catalogRestricts == null) {
            catalogRestricts = Lists.newArrayList();
        }

        catalogRestricts.add(catalogRestrictsItem);
        return this;
    }

    /**
     * Public entry point that always validates the names before copying.
     */
    public static TimeRestrictDto updateFields(TimeRestrictDto etalonTimeRestrictDto, TimeRestrictDto editedTimeRestrictDto, List<String> fields) {
        return TimeRestrictDto.updateFields(etalonTimeRestrictDto, editedTimeRestrictDto, fields, true);
    }

    /**
     * Mutates and returns the first argument, copying each named property from the edited instance
     * via the Lombok accessors. For example, ["timeBeg","timeEnd"] copies just those two and
     * leaves the rest untouched. An empty list changes nothing, and a duplicate name simply copies
     * twice. catalogRestricts is copied by reference, so both objects then share one list.
     */
    protected static TimeRestrictDto updateFields(TimeRestrictDto etalonTimeRestrictDto, TimeRestrictDto editedTimeRestrictDto, List<String> fields, boolean checkFields) {
        // When checkFields is false, names not handled by the switch are skipped silently instead
        // of raising IllegalArgumentException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)){
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }

        for (String field : fields) {

            switch (field) {
                case "timeRestrictId":
                    etalonTimeRestrictDto.setTimeRestrictId(editedTimeRestrictDto.getTimeRestrictId());
                    break;

                case "alcoholPercent":
                    etalonTimeRestrictDto.setAlcoholPercent(editedTimeRestrictDto.getAlcoholPercent());
                    break;

                case "dateBeg":
                    etalonTimeRestrictDto.setDateBeg(editedTimeRestrictDto.getDateBeg());
                    break;

                case "dateEnd":
                    etalonTimeRestrictDto.setDateEnd(editedTimeRestrictDto.getDateEnd());
                    break;

                case "daysBeg":
                    etalonTimeRestrictDto.setDaysBeg(editedTimeRestrictDto.getDaysBeg());
                    break;

                case "daysEnd":
                    etalonTimeRestrictDto.setDaysEnd(editedTimeRestrictDto.getDaysEnd());
                    break;

                case "timeBeg":
                    etalonTimeRestrictDto.setTimeBeg(editedTimeRestrictDto.getTimeBeg());
                    break;

                case "timeEnd":
                    etalonTimeRestrictDto.setTimeEnd(editedTimeRestrictDto.getTimeEnd());
                    break;

                case "catalogRestricts":
                    etalonTimeRestrictDto.setCatalogRestricts(editedTimeRestrictDto.getCatalogRestricts());
                    break;

            }

        }

        return etalonTimeRestrictDto;
    }

    /**
     * Matching is exact and case-sensitive; an empty list returns true.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return TimeRestrictDto.fields.containsAll(editFields);
    }

}
