/*
 * Holds one price row for a price tag as a REST object: a composite key, the price, two minimum
 * prices, and the start and end dates of the row. The static sets give the six property names as
 * known, updatable and multi-updatable, and none as referenced. The public updateFields checks the
 * names against fields, and the protected overload then copies the chosen properties from an
 * edited row onto a base row and returns the base. equals and hashCode cover all six properties.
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

/**
 * Цены
 */
public class PriceForPriceTagDto {

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private PriceForPriceTagPKDto pk = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "")
    private BigDecimal price = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Минимальная цена")
    private BigDecimal minPrice = null;

    @Schema
    @Valid
    @ApiModelProperty(value = "Минимальная розничная цена")
    private BigDecimal minRetailPrice = null;

    /**
     * Jackson reads and writes this date with the given pattern: date, a literal T, time with
     * milliseconds, then a numeric zone offset for Z.
     */
    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date effectivedate = null;

    @Schema
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    @Valid
    @ApiModelProperty(value = "")
    private Date effectivedateend = null;

    public static final Set<String> listUniqueFields = ImmutableSet.of();

    /**
     * Has no parent set to merge, so it holds exactly the six property names, and these are the
     * only names checkAllFieldsAllowedInModel accepts.
     */
    public static final Set<String> fields = preparedFields();

    public static final Set<String> updatedFields = updatedFields();

    public static final Set<String> referencedFields = referencedFields();

    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    private static Set<String> preparedFields() {
        final Set<String> preparedFields = Sets.newHashSet();

        preparedFields.addAll(Sets.newHashSet("pk","price","minPrice","minRetailPrice","effectivedate","effectivedateend"));

        return preparedFields;
    }

    private static Set<String> updatedFields() {
        final Set<String> updatedFields = Sets.newHashSet();

        updatedFields.addAll(Sets.newHashSet("pk","price","minPrice","minRetailPrice","effectivedate","effectivedateend"));


        return updatedFields;
    }

    /**
     * The added set is empty, so no property counts as referenced.
     */
    private static Set<String> referencedFields() {
        final Set<String> referencedFields = Sets.newHashSet();

        referencedFields.addAll(Sets.newHashSet());


        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        final Set<String> multiUpdatedFields = Sets.newHashSet();

        multiUpdatedFields.addAll(Sets.newHashSet("pk","price","minPrice","minRetailPrice","effectivedate","effectivedateend"));


        return multiUpdatedFields;
    }
    
    public PriceForPriceTagDto pk(PriceForPriceTagPKDto pk) {
        this.pk = pk;
        return this;
    }

    /**
     * Идентификатор цены
     * @return pk
     */
    public PriceForPriceTagPKDto getPk() {
        return pk;
    }

    public void setPk(PriceForPriceTagPKDto pk) {
        this.pk = pk;
    }

    public PriceForPriceTagDto price(BigDecimal price) {
        this.price = price;
        return this;
    }

    /**
     * Цена
     * @return price
     */
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public PriceForPriceTagDto minPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
        return this;
    }

    /**
     * Минимальная цена
     * @return minPrice
     */
    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public PriceForPriceTagDto minRetailPrice(BigDecimal minRetailPrice) {
        this.minRetailPrice = minRetailPrice;
        return this;
    }

    /**
     * Минимальная розничная цена
     * @return minRetailPrice
     */
    public BigDecimal getMinRetailPrice() {
        return minRetailPrice;
    }

    public void setMinRetailPrice(BigDecimal minRetailPrice) {
        this.minRetailPrice = minRetailPrice;
    }

    public PriceForPriceTagDto effectivedate(Date effectivedate) {
        this.effectivedate = effectivedate;
        return this;
    }

    /**
     * Дата начала действия
     * @return effectivedate
     */
    public Date getEffectivedate() {
        return effectivedate;
    }

    /**
     * Repeats the field's format on the setter, where Jackson also reads property annotations.
     */
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setEffectivedate(Date effectivedate) {
        this.effectivedate = effectivedate;
    }

    public PriceForPriceTagDto effectivedateend(Date effectivedateend) {
        this.effectivedateend = effectivedateend;
        return this;
    }

    /**
     * Дата окончания действия
     * @return effectivedateend
     */
    public Date getEffectivedateend() {
        return effectivedateend;
    }

    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    public void setEffectivedateend(Date effectivedateend) {
        this.effectivedateend = effectivedateend;
    }


    @Override
    public String toString() {
        return "PriceForPriceTagDto(pk=" + this.getPk() + ", price=" + this.getPrice() + ", minPrice=" + this.getMinPrice() + ", minRetailPrice=" + this.getMinRetailPrice() + ", effectivedate=" + this.getEffectivedate() + ", effectivedateend=" + this.getEffectivedateend() + ")";
    }

    /**
     * Always validates the names before copying, because it passes true.
     */
    public static PriceForPriceTagDto updateFields(PriceForPriceTagDto etalonPriceForPriceTagDto, PriceForPriceTagDto editedPriceForPriceTagDto, List<String> fields) {
        return updateFields(etalonPriceForPriceTagDto, editedPriceForPriceTagDto,  fields, true);
    }

    /**
     * Order matters. Names are checked first, so an unknown name throws IllegalArgumentException
     * even when edited is null. Only after that does a null edited row return etalon unchanged.
     * Each listed name then overwrites etalon's value with edited's, null included, and a name
     * that matches no case is ignored when checking is off. Example: ["price","effectivedateend"]
     * with an edited price of 10.50 sets etalon's price to 10.50 and its end date to edited's, and
     * leaves the other four alone.
     */
    protected static PriceForPriceTagDto updateFields(PriceForPriceTagDto etalonPriceForPriceTagDto, PriceForPriceTagDto editedPriceForPriceTagDto, List<String> fields, boolean checkFields) {
        if (checkFields && !checkAllFieldsAllowedInModel(fields))
            throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");

        if (editedPriceForPriceTagDto == null)
            return etalonPriceForPriceTagDto;

        for (String field : fields) {
            switch (field) {
                case "pk":
                    // Only the reference is copied, so afterwards etalon and edited share one
                    // PriceForPriceTagPKDto, and a change to its fields through either row shows
                    // in both.
                    etalonPriceForPriceTagDto.setPk(editedPriceForPriceTagDto.getPk());
                    break;
                case "price":
                    etalonPriceForPriceTagDto.setPrice(editedPriceForPriceTagDto.getPrice());
                    break;
                case "minPrice":
                    etalonPriceForPriceTagDto.setMinPrice(editedPriceForPriceTagDto.getMinPrice());
                    break;
                case "minRetailPrice":
                    etalonPriceForPriceTagDto.setMinRetailPrice(editedPriceForPriceTagDto.getMinRetailPrice());
                    break;
                case "effectivedate":
                    etalonPriceForPriceTagDto.setEffectivedate(editedPriceForPriceTagDto.getEffectivedate());
                    break;
                case "effectivedateend":
                    etalonPriceForPriceTagDto.setEffectivedateend(editedPriceForPriceTagDto.getEffectivedateend());
                    break;
            }
        }

        return etalonPriceForPriceTagDto;
    }

    /**
     * Returns true when each name in editFields is one of the six properties. An empty list
     * returns true, and a null list throws NullPointerException.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PriceForPriceTagDto)) return false;
        final PriceForPriceTagDto other = (PriceForPriceTagDto) o;
        // canEqual keeps equals symmetric with any subclass that overrides it.
        if (!other.canEqual(this)) return false;
        final Object this$pk = this.getPk();
        final Object other$pk = other.getPk();
        if (this$pk == null ? other$pk != null : !this$pk.equals(other$pk)) return false;
        // BigDecimal.equals also compares scale, so a price of 10.5 in one row and 10.50 in the
        // other makes the rows unequal.
        final Object this$price = this.getPrice();
        final Object other$price = other.getPrice();
        if (this$price == null ? other$price != null : !this$price.equals(other$price)) return false;
        final Object this$minPrice = this.getMinPrice();
        final Object other$minPrice = other.getMinPrice();
        if (this$minPrice == null ? other$minPrice != null : !this$minPrice.equals(other$minPrice)) return false;
        final Object this$minRetailPrice = this.getMinRetailPrice();
        final Object other$minRetailPrice = other.getMinRetailPrice();
        if (this$minRetailPrice == null ? other$minRetailPrice != null : !this$minRetailPrice.equals(other$minRetailPrice))
            return false;
        // Date.equals compares millisecond timestamps.
        final Object this$effectivedate = this.getEffectivedate();
        final Object other$effectivedate = other.getEffectivedate();
        if (this$effectivedate == null ? other$effectivedate != null : !this$effectivedate.equals(other$effectivedate))
            return false;
        final Object this$effectivedateend = this.getEffectivedateend();
        final Object other$effectivedateend = other.getEffectivedateend();
        if (this$effectivedateend == null ? other$effectivedateend != null : !this$effectivedateend.equals(other$effectivedateend))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PriceForPriceTagDto;
    }

    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1, and each property multiplies the result by 59 and adds its hash, or 43 for
        // null. With all six null the steps are 102, 6061, 357642, 21100921 and 1244954382, and
        // the last step passes the int range and wraps to 437864549.
        int result = 1;
        final Object $pk = this.getPk();
        result = result * PRIME + ($pk == null ? 43 : $pk.hashCode());
        final Object $price = this.getPrice();
        result = result * PRIME + ($price == null ? 43 : $price.hashCode());
        final Object $minPrice = this.getMinPrice();
        result = result * PRIME + ($minPrice == null ? 43 : $minPrice.hashCode());
        final Object $minRetailPrice = this.getMinRetailPrice();
        result = result * PRIME + ($minRetailPrice == null ? 43 : $minRetailPrice.hashCode());
        final Object $effectivedate = this.getEffectivedate();
        result = result * PRIME + ($effectivedate == null ? 43 : $effectivedate.hashCode());
        final Object $effectivedateend = this.getEffectivedateend();
        result = result * PRIME + ($effectivedateend == null ? 43 : $effectivedateend.hashCode());
        return result;
    }
}
