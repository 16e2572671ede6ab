/*
 * Holds one chart element that pairs an exchange status string with a count, both null until set.
 * Static sets list the field names: both fields are allowed, updatable and multi-updatable, none
 * are referenced and none are unique. updateFields validates a requested name list against fields,
 * then copies each named value from an edited instance onto a reference instance. Fluent setters,
 * plain setters, equals and hashCode all work over the same two fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;
import java.util.Set;

public class ChartElementWithExchangeStatusDto {

    @Schema
    @ApiModelProperty("")
    private String status = null;

    @Schema
    @ApiModelProperty("")
    private Integer count = null;


    /**
     * This set is immutable, unlike the other name sets, which are plain HashSets built once when
     * the class is initialized.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    public static final Set<String> fields = preparedFields();
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(Sets.newHashSet("status", "count"));
        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(Sets.newHashSet("status", "count"));
        return updatedFields;
    }

    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        // Adding an empty set leaves the result empty, because no field here refers to another
        // model.
        referencedFields.addAll(Sets.newHashSet());
        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(Sets.newHashSet("status", "count"));
        return multiUpdatedFields;
    }


    /**
     * Fluent setters return this so calls can be chained, as in new
     * ChartElementWithExchangeStatusDto().status(s).count(3).
     */
    public ChartElementWithExchangeStatusDto status(String status) {

        this.status = status;
        return this;
    }

    public ChartElementWithExchangeStatusDto count(Integer count) {

        this.count = count;
        return this;
    }


    public static ChartElementWithExchangeStatusDto updateFields(ChartElementWithExchangeStatusDto etalonChartElementWithExchangeStatusDto, ChartElementWithExchangeStatusDto editedChartElementWithExchangeStatusDto, List<String> fields) {
        return updateFields(etalonChartElementWithExchangeStatusDto, editedChartElementWithExchangeStatusDto, fields, true);
    }
    protected static ChartElementWithExchangeStatusDto updateFields(ChartElementWithExchangeStatusDto etalonChartElementWithExchangeStatusDto, ChartElementWithExchangeStatusDto editedChartElementWithExchangeStatusDto, List<String> fields, boolean checkFields) {
        // A null element in the list fails the containsAll check and throws here. With checking
        // off, the same null would reach the switch and throw a NullPointerException.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
        }


        for (String field : fields) {
            // There is no default branch, so with checking off an unknown name is skipped
            // silently. Names are applied in list order, and a repeated name just copies the same
            // value again.
            switch (field) {
                case "status":
                    etalonChartElementWithExchangeStatusDto.setStatus(editedChartElementWithExchangeStatusDto.getStatus());
                    break;
                case "count":
                    etalonChartElementWithExchangeStatusDto.setCount(editedChartElementWithExchangeStatusDto.getCount());
                    break;
            }
        }
        return etalonChartElementWithExchangeStatusDto;
    }


    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        // Checks against fields rather than updatedFields. The two sets hold the same names here,
        // so the choice changes nothing for this model.
        return fields.containsAll(editFields);
    }

    /**
     * Get status
     *
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * Get count
     *
     * @return count
     */
    public Integer getCount() {
        return count;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }


    @java.lang.Override
    public java.lang.String toString() {
        return "ChartElementWithExchangeStatusDto(status=" + this.getStatus() + ", count=" + this.getCount() + ")";
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof ChartElementWithExchangeStatusDto)) return false;
        final ChartElementWithExchangeStatusDto other = (ChartElementWithExchangeStatusDto) o;
        // canEqual lets a subclass that overrides it refuse equality with this type, which keeps
        // equals symmetric.
        if (!other.canEqual((java.lang.Object) this)) return false;
        final java.lang.Object this$count = this.getCount();
        final java.lang.Object other$count = other.getCount();
        // The comparison is null-safe: two nulls match, a single null does not, and otherwise
        // Integer.equals decides.
        if (this$count == null ? other$count != null : !this$count.equals(other$count)) return false;
        final java.lang.Object this$status = this.getStatus();
        final java.lang.Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof ChartElementWithExchangeStatusDto;
    }

    @java.lang.Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $count = this.getCount();
        // Each field is folded in as result*59 plus its hash, using 43 for null. With both fields
        // null the result is (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($count == null ? 43 : $count.hashCode());
        final java.lang.Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        return result;
    }
}
