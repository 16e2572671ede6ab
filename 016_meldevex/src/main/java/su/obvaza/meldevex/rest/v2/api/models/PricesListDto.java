/*
 * Holds a group of price amounts and two lists of price-tag entries as nine nullable fields, with
 * chained setters, plain getters and setters, and field-by-field equality. The static name sets
 * are built once at class load. updateFields checks caller-supplied names against the fields set,
 * then copies the named values from an edited instance onto a base instance, which it mutates and
 * returns. That copy goes through the plain getters and setters, so a new field has to be added to
 * the name sets, the switch in updateFields, equals, hashCode and toString together to stay
 * covered.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

public class PricesListDto {

  /**
   * Every field starts as null, and null stays a legal value: getters return it, equals and
   * hashCode treat it as a distinct value, and updateFields copies it over a set value when the
   * field is named.
   */
  @Schema
  @Valid
  @ApiModelProperty("")
  private BigDecimal priceFromTmc = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private BigDecimal priceFromBarcode = null;

  @Schema
  @Valid
  @ApiModelProperty("")
  private BigDecimal discountPrice = null;

  /**
   * Element order counts for equality here, because List.equals compares elements position by
   * position.
   */
  @Schema
  @Valid
  @ApiModelProperty("массив возможных допцен для указанного штрихкода")
  private List<AdditionalPricesForPriceTagDto> tprices = null;

  @Schema
  @Valid
  @ApiModelProperty("массив возможных переоценок для указанного штрихкода")
  private List<PriceForPriceTagDto> prices = null;

  @Schema
  @Valid
  @ApiModelProperty("Минимальная цена из справочника товаров")
  private BigDecimal minPriceFromTmc = null;

  @Schema
  @Valid
  @ApiModelProperty("Минимальная цена из справочника штрих-кодов")
  private BigDecimal minPriceFromBarcode = null;

  @Schema
  @Valid
  @ApiModelProperty("Минимальная розничная цена из справочника товаров")
  private BigDecimal minRetailPriceFromTmc = null;

  @Schema
  @Valid
  @ApiModelProperty("Минимальная розничная цена из справочника штрих-кодов")
  private BigDecimal minRetailPriceFromBarcode = null;

  /**
   * An empty immutable set, so no field name is listed as unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * checkAllFieldsAllowedInModel consults only this set, so it decides which names updateFields
   * accepts; it holds the nine field names spelled exactly as in the switch cases.
   */
  public static final Set<String> fields = PricesListDto.preparedFields();

  /**
   * Holds the same nine names as fields but is built by a separate method, so editing one list of
   * names does not change the others.
   */
  public static final Set<String> updatedFields = PricesListDto.updatedFields();

  /**
   * Built empty, so no field is listed as referenced.
   */
  public static final Set<String> referencedFields = PricesListDto.referencedFields();

  public static final Set<String> multiUpdatedFields = PricesListDto.multiUpdatedFields();

  /**
   * Returns a new mutable HashSet on each call. A name added here but not to the switch in
   * updateFields passes the check, yet the copy loop silently skips it.
   */
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();

    preparedFields.addAll(
        Sets.newHashSet(
            "priceFromTmc",
            "priceFromBarcode",
            "discountPrice",
            "tprices",
            "prices",
            "minPriceFromTmc",
            "minPriceFromBarcode",
            "minRetailPriceFromTmc",
            "minRetailPriceFromBarcode"));

    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();

    updatedFields.addAll(
        Sets.newHashSet(
            "priceFromTmc",
            "priceFromBarcode",
            "discountPrice",
            "tprices",
            "prices",
            "minPriceFromTmc",
            "minPriceFromBarcode",
            "minRetailPriceFromTmc",
            "minRetailPriceFromBarcode"));

    return updatedFields;
  }

  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();

    // Adds an empty set, so the result stays empty.
    referencedFields.addAll(Sets.newHashSet());

    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();

    multiUpdatedFields.addAll(
        Sets.newHashSet(
            "priceFromTmc",
            "priceFromBarcode",
            "discountPrice",
            "tprices",
            "prices",
            "minPriceFromTmc",
            "minPriceFromBarcode",
            "minRetailPriceFromTmc",
            "minRetailPriceFromBarcode"));

    return multiUpdatedFields;
  }

  /**
   * Each chained setter stores the argument as given and returns this, so calls can be strung
   * together, e.g. new PricesListDto().priceFromTmc(a).discountPrice(b).
   */
  public PricesListDto priceFromTmc(BigDecimal priceFromTmc) {
    this.priceFromTmc = priceFromTmc;
    return this;
  }

  public PricesListDto priceFromBarcode(BigDecimal priceFromBarcode) {
    this.priceFromBarcode = priceFromBarcode;
    return this;
  }

  public PricesListDto discountPrice(BigDecimal discountPrice) {
    this.discountPrice = discountPrice;
    return this;
  }

  /**
   * The list is stored by reference, not copied, so later changes to the caller's list show
   * through this object and the reverse.
   */
  public PricesListDto tprices(List<AdditionalPricesForPriceTagDto> tprices) {
    this.tprices = tprices;
    return this;
  }

  /**
   * Creates an ArrayList on first use so appending works while tprices is still null; once a list
   * has been set, items go into that same list object.
   */
  public PricesListDto addTpricesItem(AdditionalPricesForPriceTagDto tpricesItem) {
    if (this.tprices == null) {
      this.tprices = Lists.newArrayList();
    }
    this.tprices.add(tpricesItem);
    return this;
  }

  public PricesListDto prices(List<PriceForPriceTagDto> prices) {
    this.prices = prices;
    return this;
  }

  /**
   * Uses the same lazy creation as addTpricesItem, for the prices list.
   */
  public PricesListDto addPricesItem(PriceForPriceTagDto pricesItem) {
    if (this.prices == null) {
      this.prices = Lists.newArrayList();
    }
    this.prices.add(pricesItem);
    return this;
  }

  public PricesListDto minPriceFromTmc(BigDecimal minPriceFromTmc) {
    this.minPriceFromTmc = minPriceFromTmc;
    return this;
  }

  public PricesListDto minPriceFromBarcode(BigDecimal minPriceFromBarcode) {
    this.minPriceFromBarcode = minPriceFromBarcode;
    return this;
  }

  public PricesListDto minRetailPriceFromTmc(BigDecimal minRetailPriceFromTmc) {
    this.minRetailPriceFromTmc = minRetailPriceFromTmc;
    return this;
  }

  public PricesListDto minRetailPriceFromBarcode(BigDecimal minRetailPriceFromBarcode) {
    this.minRetailPriceFromBarcode = minRetailPriceFromBarcode;
    return this;
  }

  /**
   * Обновляет объект {@link PricesListDto etalonPricesListDto} полями указанными в массиве fields на основе данных
   * обновляемых полей из {@link PricesListDto editedPricesListDto}
   *
   * @param etalonPricesListDto объект, на основе которого строить результат. Будет подвергнут изменениям
   * @param editedPricesListDto объект, с актуальными данными для обновления
   * @param fields массив полей для обновления
   *
   * @exception IllegalArgumentException массив переданых полей не соответствует полям в модели данного класса
   * @exception NullPointerException массив переданых полей равен null
   *
   * @return объект etalonPricesListDto с обновленными полями
   */
  public static PricesListDto updateFields(
      PricesListDto etalonPricesListDto, PricesListDto editedPricesListDto, List<String> fields) {
    // Always runs with checkFields true, so every name must belong to the fields set before
    // anything is copied.
    return PricesListDto.updateFields(etalonPricesListDto, editedPricesListDto, fields, true);
  }

  /**
   * Passing checkFields false skips the name check, so unknown names fall to the default branch
   * and are ignored instead of throwing.
   */
  protected static PricesListDto updateFields(
      PricesListDto etalonPricesListDto,
      PricesListDto editedPricesListDto,
      List<String> fields,
      boolean checkFields) {
    // The name check runs before the null test on editedPricesListDto, so a bad name throws even
    // when there is nothing to copy. A null element in fields also fails here, because the set
    // does not contain null.
    if (checkFields && !checkAllFieldsAllowedInModel(fields)) {
      throw new IllegalArgumentException(
          "The edit fields array do not match with fields of the object.");
    }
    // When there is nothing to copy, the base object comes back unchanged, even when it is itself
    // null.
    if (editedPricesListDto == null) {
      return etalonPricesListDto;
    }

    // Each named field is overwritten with the edited value even when that value is null, and
    // lists are shared by reference. E.g. fields [discountPrice, prices] with a null edited
    // discountPrice clears the base's discountPrice and makes both objects hold the same prices
    // list, leaving the other seven fields as they were. An empty list changes nothing, and a
    // repeated name just repeats the same assignment. A null base throws NullPointerException at
    // the first named field.
    for (String field : fields) {
      switch (field) {
        case "priceFromTmc":
          etalonPricesListDto.setPriceFromTmc(editedPricesListDto.getPriceFromTmc());
          break;
        case "priceFromBarcode":
          etalonPricesListDto.setPriceFromBarcode(editedPricesListDto.getPriceFromBarcode());
          break;
        case "discountPrice":
          etalonPricesListDto.setDiscountPrice(editedPricesListDto.getDiscountPrice());
          break;
        case "tprices":
          etalonPricesListDto.setTprices(editedPricesListDto.getTprices());
          break;
        case "prices":
          etalonPricesListDto.setPrices(editedPricesListDto.getPrices());
          break;
        case "minPriceFromTmc":
          etalonPricesListDto.setMinPriceFromTmc(editedPricesListDto.getMinPriceFromTmc());
          break;
        case "minPriceFromBarcode":
          etalonPricesListDto.setMinPriceFromBarcode(editedPricesListDto.getMinPriceFromBarcode());
          break;
        case "minRetailPriceFromTmc":
          etalonPricesListDto.setMinRetailPriceFromTmc(editedPricesListDto.getMinRetailPriceFromTmc());
          break;
        case "minRetailPriceFromBarcode":
          etalonPricesListDto.setMinRetailPriceFromBarcode(editedPricesListDto.getMinRetailPriceFromBarcode());
          break;
        // Reached only for names outside the nine cases, which the check above lets through only
        // when checkFields is false.
        default:
          break;
      }
    }
    return etalonPricesListDto;
  }

  /**
   * Answers true for an empty list, since containsAll of no elements holds; the result is boxed as
   * a Boolean.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return PricesListDto.fields.containsAll(editFields);
  }

  public BigDecimal getPriceFromTmc() {
    return priceFromTmc;
  }

  public BigDecimal getPriceFromBarcode() {
    return priceFromBarcode;
  }

  public BigDecimal getDiscountPrice() {
    return discountPrice;
  }

    /**
   * массив возможных допцен для указанного штрихкода
   *
   * @return tprices
   */
  public List<AdditionalPricesForPriceTagDto> getTprices() {
    return tprices;
  }

    /**
   * массив возможных переоценок для указанного штрихкода
   *
   * @return prices
   */
  public List<PriceForPriceTagDto> getPrices() {
    return prices;
  }

    /**
   * Минимальная цена из справочника товаров
   *
   * @return minPriceFromTmc
   */
  public BigDecimal getMinPriceFromTmc() {
    return minPriceFromTmc;
  }

    /**
   * Минимальная цена из справочника штрих-кодов
   *
   * @return minPriceFromBarcode
   */
  public BigDecimal getMinPriceFromBarcode() {
    return minPriceFromBarcode;
  }

    /**
   * Минимальная розничная цена из справочника товаров
   *
   * @return minRetailPriceFromTmc
   */
  public BigDecimal getMinRetailPriceFromTmc() {
    return minRetailPriceFromTmc;
  }

    /**
   * Минимальная розничная цена из справочника штрих-кодов
   *
   * @return minRetailPriceFromBarcode
   */
  public BigDecimal getMinRetailPriceFromBarcode() {
    return minRetailPriceFromBarcode;
  }

  public void setPriceFromTmc(BigDecimal priceFromTmc) {
    this.priceFromTmc = priceFromTmc;
  }

  public void setPriceFromBarcode(BigDecimal priceFromBarcode) {
    this.priceFromBarcode = priceFromBarcode;
  }

  public void setDiscountPrice(BigDecimal discountPrice) {
    this.discountPrice = discountPrice;
  }

  public void setTprices(List<AdditionalPricesForPriceTagDto> tprices) {
    this.tprices = tprices;
  }

  public void setPrices(List<PriceForPriceTagDto> prices) {
    this.prices = prices;
  }

  public void setMinPriceFromTmc(BigDecimal minPriceFromTmc) {
    this.minPriceFromTmc = minPriceFromTmc;
  }

  public void setMinPriceFromBarcode(BigDecimal minPriceFromBarcode) {
    this.minPriceFromBarcode = minPriceFromBarcode;
  }

  public void setMinRetailPriceFromTmc(BigDecimal minRetailPriceFromTmc) {
    this.minRetailPriceFromTmc = minRetailPriceFromTmc;
  }

  public void setMinRetailPriceFromBarcode(BigDecimal minRetailPriceFromBarcode) {
    this.minRetailPriceFromBarcode = minRetailPriceFromBarcode;
  }

  /**
   * Prints through the getters, so the lists appear through their own toString and null fields
   * print as null.
   */
  @Override
  public String toString() {
    return "PricesListDto(" +
        "priceFromTmc=" + this.getPriceFromTmc()
        + ", priceFromBarcode=" + this.getPriceFromBarcode()
        + ", discountPrice=" + this.getDiscountPrice()
        + ", tprices=" + this.getTprices()
        + ", prices=" + this.getPrices()
        + ", minPriceFromTmc=" + this.getMinPriceFromTmc()
        + ", minPriceFromBarcode=" + this.getMinPriceFromBarcode()
        + ", minRetailPriceFromTmc=" + this.getMinRetailPriceFromTmc()
        + ", minRetailPriceFromBarcode=" + this.getMinRetailPriceFromBarcode()
        + ")";
  }

  /**
   * Compares all nine fields with a null-safe equals, where two nulls match. BigDecimal equality
   * counts scale, so a priceFromTmc of 1.0 differs from one of 1.00 even though they are
   * numerically equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PricesListDto)) {
      return false;
    }
    final PricesListDto other = (PricesListDto) o;
    // Asking the other object's canEqual keeps the comparison symmetric when a subclass overrides
    // canEqual to refuse plain PricesListDto instances.
    if (!other.canEqual((Object) this)) {
      return false;
    }
    final Object this$priceFromTmc = this.getPriceFromTmc();
    final Object other$priceFromTmc = other.getPriceFromTmc();
    if (this$priceFromTmc == null ? other$priceFromTmc != null : !this$priceFromTmc.equals(other$priceFromTmc)) {
      return false;
    }
    final Object this$priceFromBarcode = this.getPriceFromBarcode();
    final Object other$priceFromBarcode = other.getPriceFromBarcode();
    if (this$priceFromBarcode == null ? other$priceFromBarcode != null : !this$priceFromBarcode.equals(other$priceFromBarcode)) {
      return false;
    }
    final Object this$discountPrice = this.getDiscountPrice();
    final Object other$discountPrice = other.getDiscountPrice();
    if (this$discountPrice == null ? other$discountPrice != null : !this$discountPrice.equals(other$discountPrice)) {
      return false;
    }
    final Object this$tprices = this.getTprices();
    final Object other$tprices = other.getTprices();
    if (this$tprices == null ? other$tprices != null : !this$tprices.equals(other$tprices)) {
      return false;
    }
    final Object this$prices = this.getPrices();
    final Object other$prices = other.getPrices();
    if (this$prices == null ? other$prices != null : !this$prices.equals(other$prices)) {
      return false;
    }
    final Object this$minPriceFromTmc = this.getMinPriceFromTmc();
    final Object other$minPriceFromTmc = other.getMinPriceFromTmc();
    if (this$minPriceFromTmc == null ? other$minPriceFromTmc != null : !this$minPriceFromTmc.equals(other$minPriceFromTmc)) {
      return false;
    }
    final Object this$minPriceFromBarcode = this.getMinPriceFromBarcode();
    final Object other$minPriceFromBarcode = other.getMinPriceFromBarcode();
    if (this$minPriceFromBarcode == null ? other$minPriceFromBarcode != null : !this$minPriceFromBarcode.equals(other$minPriceFromBarcode)) {
      return false;
    }
    final Object this$minRetailPriceFromTmc = this.getMinRetailPriceFromTmc();
    final Object other$minRetailPriceFromTmc = other.getMinRetailPriceFromTmc();
    if (this$minRetailPriceFromTmc == null ? other$minRetailPriceFromTmc != null : !this$minRetailPriceFromTmc.equals(other$minRetailPriceFromTmc)) {
      return false;
    }
    final Object this$minRetailPriceFromBarcode = this.getMinRetailPriceFromBarcode();
    final Object other$minRetailPriceFromBarcode = other.getMinRetailPriceFromBarcode();
    if (this$minRetailPriceFromBarcode == null ? other$minRetailPriceFromBarcode != null : !this$minRetailPriceFromBarcode.equals(other$minRetailPriceFromBarcode)) {
      return false;
    }
    return true;
  }

  /**
   * Within equals, this check alone decides whether the other object's type is acceptable.
   */
  protected boolean canEqual(Object other) {
    return other instanceof PricesListDto;
  }

  @Override
  public int hashCode() {
    // Folds each field's hash in declaration order as result*59 plus the hash, using 43 for null.
    // An all-null instance goes from 1 to 102 after the first field, then 102*59+43 = 6061, and so
    // on, with int overflow wrapping silently. Equal objects hash equally because the same nine
    // fields feed both methods.
    final int PRIME = 59;
    int result = 1;
    final Object $priceFromTmc = this.getPriceFromTmc();
    result = result * PRIME + ($priceFromTmc == null ? 43 : $priceFromTmc.hashCode());
    final Object $priceFromBarcode = this.getPriceFromBarcode();
    result = result * PRIME + ($priceFromBarcode == null ? 43 : $priceFromBarcode.hashCode());
    final Object $discountPrice = this.getDiscountPrice();
    result = result * PRIME + ($discountPrice == null ? 43 : $discountPrice.hashCode());
    final Object $tprices = this.getTprices();
    result = result * PRIME + ($tprices == null ? 43 : $tprices.hashCode());
    final Object $prices = this.getPrices();
    result = result * PRIME + ($prices == null ? 43 : $prices.hashCode());
    final Object $minPriceFromTmc = this.getMinPriceFromTmc();
    result = result * PRIME + ($minPriceFromTmc == null ? 43 : $minPriceFromTmc.hashCode());
    final Object $minPriceFromBarcode = this.getMinPriceFromBarcode();
    result = result * PRIME + ($minPriceFromBarcode == null ? 43 : $minPriceFromBarcode.hashCode());
    final Object $minRetailPriceFromTmc = this.getMinRetailPriceFromTmc();
    result = result * PRIME + ($minRetailPriceFromTmc == null ? 43 : $minRetailPriceFromTmc.hashCode());
    final Object $minRetailPriceFromBarcode = this.getMinRetailPriceFromBarcode();
    result = result * PRIME + ($minRetailPriceFromBarcode == null ? 43 : $minRetailPriceFromBarcode.hashCode());
    return result;
  }
}
