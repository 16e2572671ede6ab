/*
 * Holds the totals and receipt counts of a workshift as nullable values, with chainable setters
 * and a partial update driven by property names. Three of the static name sets, built once when
 * the class loads, list the same thirteen property names. checkAllFieldsAllowedInModel tests a
 * request's names against the set in fields. updateFields runs that test, then copies each named
 * property from an edited instance onto a base instance, changing the base in place and returning
 * it. The name sets and the switch cases in updateFields are kept in step with the getter and
 * setter pairs by hand, since nothing derives one from the other.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * BaseWorkshiftModel
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class BaseWorkshiftModelDto {

    /**
     * Empty and immutable, unlike the other four sets, which are HashSet instances whose contents
     * can still be changed through these public references.
     */
    public static final Set<String> listUniqueFields = ImmutableSet.of();
    /**
     * Static initializers run in textual order, so this set is filled before
     * checkAllFieldsAllowedInModel can read it. A name added here without a matching switch case
     * in updateFields passes the check but copies nothing.
     */
    public static final Set<String> fields = preparedFields();
    /**
     * Lists the same thirteen names as fields, but each set is built by its own method, so a new
     * property must be added to each list separately.
     */
    public static final Set<String> updatedFields = updatedFields();
    public static final Set<String> referencedFields = referencedFields();
    public static final Set<String> multiUpdatedFields = multiUpdatedFields();

    /**
     * Copies the literal names into a second HashSet and returns that, and the result is the
     * mutable set published as fields.
     */
    private static Set<String> preparedFields() {
        Set<String> preparedFields = Sets.newHashSet();
        preparedFields.addAll(
                Sets.newHashSet(
                        "sumSale",
                        "sumGain",
                        "sumDrawer",
                        "sumSaleCash",
                        "sumSaleNonCash",
                        "sumSaleOther",
                        "sumGainCash",
                        "sumGainNonCash",
                        "sumRefund",
                        "sumRefundCash",
                        "sumRefundNonCash",
                        "countSale",
                        "countRefund"
                )
        );


        return preparedFields;
    }

    private static Set<String> updatedFields() {
        Set<String> updatedFields = Sets.newHashSet();
        updatedFields.addAll(
                Sets.newHashSet(
                        "sumSale",
                        "sumGain",
                        "sumDrawer",
                        "sumSaleCash",
                        "sumSaleNonCash",
                        "sumSaleOther",
                        "sumGainCash",
                        "sumGainNonCash",
                        "sumRefund",
                        "sumRefundCash",
                        "sumRefundNonCash",
                        "countSale",
                        "countRefund"
                )
        );


        return updatedFields;
    }

    /**
     * Returns an empty set, because Sets.newHashSet called with no arguments yields no elements,
     * so no property of this model is listed here.
     */
    private static Set<String> referencedFields() {
        Set<String> referencedFields = Sets.newHashSet();
        referencedFields.addAll(
                Sets.newHashSet(

                )
        );

        return referencedFields;
    }

    private static Set<String> multiUpdatedFields() {
        Set<String> multiUpdatedFields = Sets.newHashSet();
        multiUpdatedFields.addAll(
                Sets.newHashSet(

                        "sumSale",
                        "sumGain",
                        "sumDrawer",
                        "sumSaleCash",
                        "sumSaleNonCash",
                        "sumSaleOther",
                        "sumGainCash",
                        "sumGainNonCash",
                        "sumRefund",
                        "sumRefundCash",
                        "sumRefundNonCash",
                        "countSale",
                        "countRefund"
                )
        );


        return multiUpdatedFields;
    }

    /**
     * Fluent setter that assigns the value and returns this, so calls chain, as in new
     * BaseWorkshiftModelDto().sumSale(a).countSale(2). Passing null clears the value.
     */
    public BaseWorkshiftModelDto sumSale(BigDecimal sumSale) {
        this.sumSale = sumSale;
        return this;
    }

    public BaseWorkshiftModelDto sumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
        return this;
    }

    public BaseWorkshiftModelDto sumDrawer(BigDecimal sumDrawer) {
        this.sumDrawer = sumDrawer;
        return this;
    }

    public BaseWorkshiftModelDto sumSaleCash(BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
        return this;
    }

    public BaseWorkshiftModelDto sumSaleNonCash(BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
        return this;
    }

    public BaseWorkshiftModelDto sumSaleOther(BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
        return this;
    }

    public BaseWorkshiftModelDto sumGainCash(BigDecimal sumGainCash) {
        this.sumGainCash = sumGainCash;
        return this;
    }

    public BaseWorkshiftModelDto sumGainNonCash(BigDecimal sumGainNonCash) {
        this.sumGainNonCash = sumGainNonCash;
        return this;
    }

    public BaseWorkshiftModelDto sumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
        return this;
    }

    public BaseWorkshiftModelDto sumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
        return this;
    }

    public BaseWorkshiftModelDto sumRefundNonCash(BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
        return this;
    }

    public BaseWorkshiftModelDto countSale(Integer countSale) {
        this.countSale = countSale;
        return this;
    }

    public BaseWorkshiftModelDto countRefund(Integer countRefund) {
        this.countRefund = countRefund;
        return this;
    }


    /**
     * Public entry point that always validates the names first. It copies each listed property
     * from editedBaseWorkshiftModelDto onto etalonBaseWorkshiftModelDto and returns the same
     * etalon object that was passed in.
     */
    public static BaseWorkshiftModelDto updateFields(
            BaseWorkshiftModelDto etalonBaseWorkshiftModelDto,
            BaseWorkshiftModelDto editedBaseWorkshiftModelDto,
            List<String> fields) {
        return updateFields(etalonBaseWorkshiftModelDto, editedBaseWorkshiftModelDto, fields, true);
    }

    /**
     * With checkFields false, names outside the thirteen are not rejected: they match no case in
     * the switch, which has no default, and are skipped. A null name in the list then throws
     * NullPointerException at the switch, as switching on a null String does.
     */
    protected static BaseWorkshiftModelDto updateFields(
            BaseWorkshiftModelDto etalonBaseWorkshiftModelDto,
            BaseWorkshiftModelDto editedBaseWorkshiftModelDto,
            List<String> fields,
            boolean checkFields) {
        // The check runs before any copy, so a rejected list leaves the base untouched. With
        // ["sumSale", "total"], "total" is not in fields, the exception is thrown and sumSale is
        // not copied either. An empty list passes, since containsAll of nothing is true, and the
        // base comes back unchanged. A null list throws NullPointerException here or in the loop.
        if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
            throw new IllegalArgumentException(
                    "The edit fields array do not match with fields of the object.");
        }
        // Names are applied in list order, and a duplicate name just copies the same value twice
        // with the same end result.
        for (String field : fields) {
            switch (field) {
                case "sumSale":
                    // The edited value is copied even when it is null, so listing a name whose
                    // edited value is unset clears that property on the base. Unlisted properties
                    // keep their base values: for ["sumSale", "countRefund"] only those two
                    // change.
                    etalonBaseWorkshiftModelDto.setSumSale(editedBaseWorkshiftModelDto.getSumSale());
                    break;
                case "sumGain":
                    etalonBaseWorkshiftModelDto.setSumGain(editedBaseWorkshiftModelDto.getSumGain());
                    break;
                case "sumDrawer":
                    etalonBaseWorkshiftModelDto.setSumDrawer(editedBaseWorkshiftModelDto.getSumDrawer());
                    break;
                case "sumSaleCash":
                    etalonBaseWorkshiftModelDto.setSumSaleCash(editedBaseWorkshiftModelDto.getSumSaleCash());
                    break;
                case "sumSaleNonCash":
                    etalonBaseWorkshiftModelDto.setSumSaleNonCash(editedBaseWorkshiftModelDto.getSumSaleNonCash());
                    break;
                case "sumSaleOther":
                    etalonBaseWorkshiftModelDto.setSumSaleOther(editedBaseWorkshiftModelDto.getSumSaleOther());
                    break;
                case "sumGainCash":
                    etalonBaseWorkshiftModelDto.setSumGainCash(editedBaseWorkshiftModelDto.getSumGainCash());
                    break;
                case "sumGainNonCash":
                    etalonBaseWorkshiftModelDto.setSumGainNonCash(editedBaseWorkshiftModelDto.getSumGainNonCash());
                    break;
                case "sumRefund":
                    etalonBaseWorkshiftModelDto.setSumRefund(editedBaseWorkshiftModelDto.getSumRefund());
                    break;
                case "sumRefundCash":
                    etalonBaseWorkshiftModelDto.setSumRefundCash(editedBaseWorkshiftModelDto.getSumRefundCash());
                    break;
                case "sumRefundNonCash":
                    etalonBaseWorkshiftModelDto.setSumRefundNonCash(editedBaseWorkshiftModelDto.getSumRefundNonCash());
                    break;
                case "countSale":
                    etalonBaseWorkshiftModelDto.setCountSale(editedBaseWorkshiftModelDto.getCountSale());
                    break;
                case "countRefund":
                    etalonBaseWorkshiftModelDto.setCountRefund(editedBaseWorkshiftModelDto.getCountRefund());
                    break;
            }
        }
        // The returned object is the caller's etalon argument itself, not a new instance.
        return etalonBaseWorkshiftModelDto;
    }
    /**
     * Returns true only when every name in editFields is in fields. Order and duplicates do not
     * matter, but the comparison is case-sensitive, so "SumSale" fails.
     */
    public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
        return fields.containsAll(editFields);
    }

    /**
     * Every property starts as null, meaning not supplied. Nothing here derives one total from
     * another, so sumSale and its cash, non-cash and other parts are stored independently and need
     * not agree.
     */
    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи")
    private BigDecimal sumSale = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки")
    private BigDecimal sumGain = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма в денежном ящике")
    private BigDecimal sumDrawer = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (наличные)")
    private BigDecimal sumSaleCash = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (безналичные)")
    private BigDecimal sumSaleNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма продажи (прочие)")
    private BigDecimal sumSaleOther = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки (наличные)")
    private BigDecimal sumGainCash = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма выручки (безналичные)")
    private BigDecimal sumGainNonCash = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов")
    private BigDecimal sumRefund = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов (наличные)")
    private BigDecimal sumRefundCash = null;

    @Schema
    @Valid
    @ApiModelProperty("Сумма возвратов (безналичные)")
    private BigDecimal sumRefundNonCash = null;

    /**
     * Integer rather than int, so an unset count is null rather than zero.
     */
    @Schema
    @ApiModelProperty("Количество чеков продажи")
    private Integer countSale = null;

    @Schema
    @ApiModelProperty("Количество чеков возврата")
    private Integer countRefund = null;

    /**
     * Leaves every property null. Fill it with the setters or the chainable methods.
     */
    public BaseWorkshiftModelDto() {
    }

    /**
     * Сумма продажи
     *
     * @return sumSale
     **/

    public BigDecimal getSumSale() {
        // Returns the stored reference, and because BigDecimal is immutable, callers cannot change
        // this object's value through it.
        return sumSale;
    }

    /**
     * Сумма выручки
     *
     * @return sumGain
     **/

    public BigDecimal getSumGain() {
        return sumGain;
    }

    /**
     * Сумма в денежном ящике
     *
     * @return sumDrawer
     **/

    public BigDecimal getSumDrawer() {
        return sumDrawer;
    }

    /**
     * Сумма продажи (наличные)
     *
     * @return sumSaleCash
     **/

    public BigDecimal getSumSaleCash() {
        return sumSaleCash;
    }

    /**
     * Сумма продажи (безналичные)
     *
     * @return sumSaleNonCash
     **/

    public BigDecimal getSumSaleNonCash() {
        return sumSaleNonCash;
    }

    /**
     * Сумма продажи (прочие)
     *
     * @return sumSaleOther
     **/

    public BigDecimal getSumSaleOther() {
        return sumSaleOther;
    }

    /**
     * Сумма выручки (наличные)
     *
     * @return sumGainCash
     **/

    public BigDecimal getSumGainCash() {
        return sumGainCash;
    }

    /**
     * Сумма выручки (безналичные)
     *
     * @return sumGainNonCash
     **/

    public BigDecimal getSumGainNonCash() {
        return sumGainNonCash;
    }

    /**
     * Сумма возвратов
     *
     * @return sumRefund
     **/

    public BigDecimal getSumRefund() {
        return sumRefund;
    }

    /**
     * Сумма возвратов (наличные)
     *
     * @return sumRefundCash
     **/

    public BigDecimal getSumRefundCash() {
        return sumRefundCash;
    }

    /**
     * Сумма возвратов (безналичные)
     *
     * @return sumRefundNonCash
     **/

    public BigDecimal getSumRefundNonCash() {
        return sumRefundNonCash;
    }

    /**
     * Количество чеков продажи
     *
     * @return countSale
     **/

    public Integer getCountSale() {
        return countSale;
    }

    /**
     * Количество чеков возврата
     *
     * @return countRefund
     **/

    public Integer getCountRefund() {
        return countRefund;
    }

    /**
     * Сумма продажи
     **/

    public void setSumSale(BigDecimal sumSale) {
        // Plain assignment with no validation, so null, a negative value or any scale is kept as
        // given.
        this.sumSale = sumSale;
    }

    /**
     * Сумма выручки
     **/

    public void setSumGain(BigDecimal sumGain) {
        this.sumGain = sumGain;
    }

    /**
     * Сумма в денежном ящике
     **/

    public void setSumDrawer(BigDecimal sumDrawer) {
        this.sumDrawer = sumDrawer;
    }

    /**
     * Сумма продажи (наличные)
     **/

    public void setSumSaleCash(BigDecimal sumSaleCash) {
        this.sumSaleCash = sumSaleCash;
    }

    /**
     * Сумма продажи (безналичные)
     **/

    public void setSumSaleNonCash(BigDecimal sumSaleNonCash) {
        this.sumSaleNonCash = sumSaleNonCash;
    }

    /**
     * Сумма продажи (прочие)
     **/

    public void setSumSaleOther(BigDecimal sumSaleOther) {
        this.sumSaleOther = sumSaleOther;
    }

    /**
     * Сумма выручки (наличные)
     **/

    public void setSumGainCash(BigDecimal sumGainCash) {
        this.sumGainCash = sumGainCash;
    }

    /**
     * Сумма выручки (безналичные)
     **/

    public void setSumGainNonCash(BigDecimal sumGainNonCash) {
        this.sumGainNonCash = sumGainNonCash;
    }

    /**
     * Сумма возвратов
     **/

    public void setSumRefund(BigDecimal sumRefund) {
        this.sumRefund = sumRefund;
    }

    /**
     * Сумма возвратов (наличные)
     **/

    public void setSumRefundCash(BigDecimal sumRefundCash) {
        this.sumRefundCash = sumRefundCash;
    }

    /**
     * Сумма возвратов (безналичные)
     **/

    public void setSumRefundNonCash(BigDecimal sumRefundNonCash) {
        this.sumRefundNonCash = sumRefundNonCash;
    }

    /**
     * Количество чеков продажи
     **/

    public void setCountSale(Integer countSale) {
        this.countSale = countSale;
    }

    /**
     * Количество чеков возврата
     **/

    public void setCountRefund(Integer countRefund) {
        this.countRefund = countRefund;
    }

}
