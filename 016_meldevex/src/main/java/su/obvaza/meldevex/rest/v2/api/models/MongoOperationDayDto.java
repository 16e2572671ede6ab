/*
 * Holds the figures of one operation day: an identifier, a store identifier, the closing time,
 * three money amounts, five counters, two string-keyed maps of tax amounts and a list of cash
 * states, on top of the state kept by BaseWorkshiftModelDto. Values go in through chained fluent
 * setters, JavaBean setters or Jackson, and come out through the getters. Four static name sets
 * are built when the class initializes; each merges this class's names with the parent's matching
 * set. The static updateFields copies the named properties from an edited instance onto a
 * reference instance, checking the names against fields first and passing names it does not handle
 * to the parent. equals and hashCode combine the parent's result with every field declared here,
 * while toString lists only these fields.
 */
package su.obvaza.meldevex.rest.v2.api.models;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.swagger.annotations.ApiModelProperty;
import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import su.obvaza.meldevex.common.rest.ObjectWithId;

/**
 * Операционный день на кассе
 */
public class MongoOperationDayDto extends BaseWorkshiftModelDto implements ObjectWithId {
  @Schema(required = true)
  @NotNull

  @ApiModelProperty(value = "Идентификатор операционного дня")
  private String id = null;

  @Schema

  @ApiModelProperty(value = "Идентификатор магазина")
  private String storeId = null;

  /**
   * Jackson writes and reads this Date with milliseconds and a numeric zone offset such as +0300.
   * A text without the offset or the milliseconds does not match this pattern.
   */
  @Schema
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  @Valid

  @ApiModelProperty(value = "Дата и время закрытия операционного дня")
  private Date closedDate = null;

  /**
   * These amounts, like the other fields here, stay null until set. Nothing in this class fixes
   * their scale or sign.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private BigDecimal sumDeposit = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private BigDecimal sumExtract = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "")
  private BigDecimal paymentSum = null;

  /**
   * The counters are boxed Integers, so null means "not set" and is kept apart from 0. equals
   * treats a null counter and a zero counter as different.
   */
  @Schema

  @ApiModelProperty(value = "Сторнированных документов")
  private Integer countStorno = null;

  @Schema

  @ApiModelProperty(value = "Число внесений")
  private Integer countDeposit = null;

  @Schema

  @ApiModelProperty(value = "Число выемок")
  private Integer countExtract = null;

  @Schema

  @ApiModelProperty(value = "Чеков бумажных напечатано")
  private Integer countPrint = null;

  @Schema

  @ApiModelProperty(value = "Чеков отправлено электронно")
  private Integer countNotPrint = null;

  /**
   * Each map key is a string tied to an amount. The map stays null until it is set or until
   * putVatsSaleItem first creates it.
   */
  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма налогов продажи")
  private Map<String, BigDecimal> vatsSale = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Сумма налогов возвратов")
  private Map<String, BigDecimal> vatsRefund = null;

  @Schema
  @Valid
  @ApiModelProperty(value = "Состояния касс")
  private List<CashStateDto> cashStates = null;

  /**
   * An empty, immutable set, so no property of this model is listed as unique.
   */
  public static final Set<String> listUniqueFields = ImmutableSet.of();

  /**
   * Java initializes the superclass before this class's static initializers run, so
   * BaseWorkshiftModelDto.fields is ready when preparedFields reads it.
   * checkAllFieldsAllowedInModel checks edit requests against this set.
   */
  public static final Set<String> fields = preparedFields();

  /**
   * Built the same way as fields: the same fourteen own names, merged with the parent's
   * updatedFields instead of its fields.
   */
  public static final Set<String> updatedFields = updatedFields();

  public static final Set<String> referencedFields = referencedFields();

  public static final Set<String> multiUpdatedFields = multiUpdatedFields();

  /**
   * Returns the union of this class's names and the parent's. A name present in both appears once
   * because the result is a set.
   */
  private static Set<String> preparedFields() {
    Set<String> preparedFields = Sets.newHashSet();
    // These fourteen names match, one for one, the cases in updateFields. Adding a property means
    // adding it here, to the other name sets and to that switch.
    preparedFields.addAll(Sets.newHashSet("id", "storeId", "closedDate", "sumDeposit", "sumExtract", "paymentSum", "countStorno", "countDeposit", "countExtract", "countPrint", "countNotPrint", "vatsSale", "vatsRefund", "cashStates"));
    preparedFields.addAll(BaseWorkshiftModelDto.fields);
    return preparedFields;
  }

  private static Set<String> updatedFields() {
    Set<String> updatedFields = Sets.newHashSet();
    updatedFields.addAll(Sets.newHashSet("id", "storeId", "closedDate", "sumDeposit", "sumExtract", "paymentSum", "countStorno", "countDeposit", "countExtract", "countPrint", "countNotPrint", "vatsSale", "vatsRefund", "cashStates"));
    updatedFields.addAll(BaseWorkshiftModelDto.updatedFields);
    return updatedFields;
  }

  /**
   * Only cashStates, the list of nested CashStateDto objects, is added here; every other
   * referenced name comes from the parent.
   */
  private static Set<String> referencedFields() {
    Set<String> referencedFields = Sets.newHashSet();
    referencedFields.addAll(Sets.newHashSet("cashStates"));
    referencedFields.addAll(BaseWorkshiftModelDto.referencedFields);
    return referencedFields;
  }

  private static Set<String> multiUpdatedFields() {
    Set<String> multiUpdatedFields = Sets.newHashSet();
    multiUpdatedFields.addAll(Sets.newHashSet("id", "storeId", "closedDate", "sumDeposit", "sumExtract", "paymentSum", "countStorno", "countDeposit", "countExtract", "countPrint", "countNotPrint", "vatsSale", "vatsRefund", "cashStates"));
    multiUpdatedFields.addAll(BaseWorkshiftModelDto.multiUpdatedFields);
    return multiUpdatedFields;
  }

  /**
   * Идентификатор операционного дня
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto id(String id) {
    // Fluent counterpart of setId. Returning this lets calls chain, as in new
    // MongoOperationDayDto().id(a).storeId(b).
    this.id = id;
    return this;
  }

  /**
   * Both branches yield the id field, so the result is the id string, or null while it is unset.
   */
  @Override public Object getIdentifier(){
     if(this.id == null){
        return null;
    } else {
    return this.id;
    }
  }

  /**
   * Идентификатор магазина
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto storeId(String storeId) {
    this.storeId = storeId;
    return this;
  }

  /**
   * Дата и время закрытия операционного дня
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto closedDate(Date closedDate) {
    this.closedDate = closedDate;
    return this;
  }

  /**
   * Set sumDeposit
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto sumDeposit(BigDecimal sumDeposit) {
    this.sumDeposit = sumDeposit;
    return this;
  }

  /**
   * Set sumExtract
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto sumExtract(BigDecimal sumExtract) {
    this.sumExtract = sumExtract;
    return this;
  }

  /**
   * Set paymentSum
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto paymentSum(BigDecimal paymentSum) {
    this.paymentSum = paymentSum;
    return this;
  }

  /**
   * Сторнированных документов
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto countStorno(Integer countStorno) {
    this.countStorno = countStorno;
    return this;
  }

  /**
   * Число внесений
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto countDeposit(Integer countDeposit) {
    this.countDeposit = countDeposit;
    return this;
  }

  /**
   * Число выемок
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto countExtract(Integer countExtract) {
    this.countExtract = countExtract;
    return this;
  }

  /**
   * Чеков бумажных напечатано
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto countPrint(Integer countPrint) {
    this.countPrint = countPrint;
    return this;
  }

  /**
   * Чеков отправлено электронно
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto countNotPrint(Integer countNotPrint) {
    this.countNotPrint = countNotPrint;
    return this;
  }

  /**
   * Сумма налогов продажи
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto vatsSale(Map<String, BigDecimal> vatsSale) {
    this.vatsSale = vatsSale;
    return this;
  }

  /**
   * Creates a HashMap on first use, so callers need not set the map first. If a map was given
   * through vatsSale or setVatsSale, the entry goes into that same map object. A repeated key
   * replaces the earlier amount; for example, putting "k" with 10 and then "k" with 12 leaves one
   * entry, 12.
   */
  public MongoOperationDayDto putVatsSaleItem(String key, BigDecimal vatsSaleItem) {
    if (this.vatsSale == null) {
      this.vatsSale = Maps.newHashMap();
    }
    this.vatsSale.put(key, vatsSaleItem);
    return this;
  }

  /**
   * Сумма налогов возвратов
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto vatsRefund(Map<String, BigDecimal> vatsRefund) {
    this.vatsRefund = vatsRefund;
    return this;
  }

  /**
   * Works like putVatsSaleItem but on vatsRefund: the map is created lazily and a repeated key
   * overwrites the earlier amount.
   */
  public MongoOperationDayDto putVatsRefundItem(String key, BigDecimal vatsRefundItem) {
    if (this.vatsRefund == null) {
      this.vatsRefund = Maps.newHashMap();
    }
    this.vatsRefund.put(key, vatsRefundItem);
    return this;
  }

  /**
   * Состояния касс
   * @return mongoOperationDayDto
  **/
  public MongoOperationDayDto cashStates(List<CashStateDto> cashStates) {
    // Keeps the caller's list itself, so a later addCashStatesItem appends to that same list.
    this.cashStates = cashStates;
    return this;
  }

  /**
   * Creates an ArrayList on first use and appends. Adding the same item twice stores it twice,
   * because a list keeps duplicates.
   */
  public MongoOperationDayDto addCashStatesItem(CashStateDto cashStatesItem) {
    if (this.cashStates == null) {
      this.cashStates = Lists.newArrayList();
    }
    this.cashStates.add(cashStatesItem);
    return this;
  }

  /**
   * Public entry point that always validates the names. An unknown name makes it throw before
   * anything is copied.
   */
  public static MongoOperationDayDto updateFields(MongoOperationDayDto etalonMongoOperationDayDto, MongoOperationDayDto editedMongoOperationDayDto, List<String> fields) {
    return updateFields(etalonMongoOperationDayDto, editedMongoOperationDayDto, fields, true);
  }

  /**
   * Copies each named property from edited onto etalon and returns etalon, so the return value is
   * the object passed in. Objects are copied by reference, not cloned. An empty list passes the
   * check and leaves etalon unchanged. A repeated name copies the same value twice, with no added
   * effect. Example: ["storeId", "countPrint"] sets etalon's storeId and countPrint to edited's
   * values and leaves all other fields as they were.
   */
  protected static MongoOperationDayDto updateFields(MongoOperationDayDto etalonMongoOperationDayDto, MongoOperationDayDto editedMongoOperationDayDto, List<String> fields, boolean checkFields) {
    // When checkFields is false the check is skipped, which is how a subclass can delegate here
    // with names that only it knows. A null list throws NullPointerException, either in
    // containsAll or in the loop.
    if (!checkFields || checkAllFieldsAllowedInModel(fields)) {
      for (String field : fields) {
        switch (field) {
          case "id":
            etalonMongoOperationDayDto.setId(editedMongoOperationDayDto.getId());
            break;
          case "storeId":
            etalonMongoOperationDayDto.setStoreId(editedMongoOperationDayDto.getStoreId());
            break;
          case "closedDate":
            etalonMongoOperationDayDto.setClosedDate(editedMongoOperationDayDto.getClosedDate());
            break;
          case "sumDeposit":
            etalonMongoOperationDayDto.setSumDeposit(editedMongoOperationDayDto.getSumDeposit());
            break;
          case "sumExtract":
            etalonMongoOperationDayDto.setSumExtract(editedMongoOperationDayDto.getSumExtract());
            break;
          case "paymentSum":
            etalonMongoOperationDayDto.setPaymentSum(editedMongoOperationDayDto.getPaymentSum());
            break;
          case "countStorno":
            etalonMongoOperationDayDto.setCountStorno(editedMongoOperationDayDto.getCountStorno());
            break;
          case "countDeposit":
            etalonMongoOperationDayDto.setCountDeposit(editedMongoOperationDayDto.getCountDeposit());
            break;
          case "countExtract":
            etalonMongoOperationDayDto.setCountExtract(editedMongoOperationDayDto.getCountExtract());
            break;
          case "countPrint":
            etalonMongoOperationDayDto.setCountPrint(editedMongoOperationDayDto.getCountPrint());
            break;
          case "countNotPrint":
            etalonMongoOperationDayDto.setCountNotPrint(editedMongoOperationDayDto.getCountNotPrint());
            break;
          case "vatsSale":
            // After this copy both objects hold the same map instance, so a later put through
            // either one shows in the other. vatsRefund and cashStates share their objects the
            // same way.
            etalonMongoOperationDayDto.setVatsSale(editedMongoOperationDayDto.getVatsSale());
            break;
          case "vatsRefund":
            etalonMongoOperationDayDto.setVatsRefund(editedMongoOperationDayDto.getVatsRefund());
            break;
          case "cashStates":
            etalonMongoOperationDayDto.setCashStates(editedMongoOperationDayDto.getCashStates());
            break;
          default:
            // Any name not handled above is passed to the parent with the whole list and with
            // checking off, because validation has already covered the parent's names. This call
            // runs once for each such name in the list.
            BaseWorkshiftModelDto.updateFields(etalonMongoOperationDayDto, editedMongoOperationDayDto, fields, false);
            break;
        }
      }
    } else {
      // Thrown before the loop starts, so a request with any unknown name leaves etalon untouched.
      throw new IllegalArgumentException("The edit fields array do not match with fields of the object.");
    }
    return etalonMongoOperationDayDto;
  }

  /**
   * True only when every requested name is in fields, which includes the parent's names. An empty
   * list gives true. The result is a boxed Boolean.
   */
  public static Boolean checkAllFieldsAllowedInModel(List<String> editFields) {
    return fields.containsAll(editFields);
  }

  /**
   * Идентификатор операционного дня
   * @return id
  **/
  
  public String getId() {
    return id;
  }

  /**
   * Идентификатор магазина
   * @return storeId
  **/
  
  public String getStoreId() {
    return storeId;
  }

  /**
   * Дата и время закрытия операционного дня
   * @return closedDate
  **/
  
  public Date getClosedDate() {
    return closedDate;
  }

  /**
   * Get sumDeposit
   * @return sumDeposit
  **/
  
  public BigDecimal getSumDeposit() {
    return sumDeposit;
  }

  /**
   * Get sumExtract
   * @return sumExtract
  **/
  
  public BigDecimal getSumExtract() {
    return sumExtract;
  }

  /**
   * Get paymentSum
   * @return paymentSum
  **/
  
  public BigDecimal getPaymentSum() {
    return paymentSum;
  }

  /**
   * Сторнированных документов
   * @return countStorno
  **/
  
  public Integer getCountStorno() {
    return countStorno;
  }

  /**
   * Число внесений
   * @return countDeposit
  **/
  
  public Integer getCountDeposit() {
    return countDeposit;
  }

  /**
   * Число выемок
   * @return countExtract
  **/
  
  public Integer getCountExtract() {
    return countExtract;
  }

  /**
   * Чеков бумажных напечатано
   * @return countPrint
  **/
  
  public Integer getCountPrint() {
    return countPrint;
  }

  /**
   * Чеков отправлено электронно
   * @return countNotPrint
  **/
  
  public Integer getCountNotPrint() {
    return countNotPrint;
  }

  /**
   * Сумма налогов продажи
   * @return vatsSale
  **/
  
  public Map<String, BigDecimal> getVatsSale() {
    // Returns the held map itself, not a copy, so changes made through the result change this
    // object.
    return vatsSale;
  }

  /**
   * Сумма налогов возвратов
   * @return vatsRefund
  **/
  
  public Map<String, BigDecimal> getVatsRefund() {
    return vatsRefund;
  }

  /**
   * Состояния касс
   * @return cashStates
  **/
  
  public List<CashStateDto> getCashStates() {
    return cashStates;
  }

  /**
   * Идентификатор операционного дня
   *
   * @param id
   */

  public void setId(String id) {
    this.id = id;
  }


 /**
   * Идентификатор магазина
   *
   * @param storeId
   */

  public void setStoreId(String storeId) {
    this.storeId = storeId;
  }


 /**
   * Дата и время закрытия операционного дня
   *
   * @param closedDate
   */
  @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
  public void setClosedDate(Date closedDate) {
    // The setter carries the same pattern as the field, so a date set through this method during
    // deserialization is parsed the same way.
    this.closedDate = closedDate;
  }


 /**
   * Set sumDeposit
   *
   * @param sumDeposit
   */

  public void setSumDeposit(BigDecimal sumDeposit) {
    this.sumDeposit = sumDeposit;
  }


 /**
   * Set sumExtract
   *
   * @param sumExtract
   */

  public void setSumExtract(BigDecimal sumExtract) {
    this.sumExtract = sumExtract;
  }


 /**
   * Set paymentSum
   *
   * @param paymentSum
   */

  public void setPaymentSum(BigDecimal paymentSum) {
    this.paymentSum = paymentSum;
  }


 /**
   * Сторнированных документов
   *
   * @param countStorno
   */

  public void setCountStorno(Integer countStorno) {
    this.countStorno = countStorno;
  }


 /**
   * Число внесений
   *
   * @param countDeposit
   */

  public void setCountDeposit(Integer countDeposit) {
    this.countDeposit = countDeposit;
  }


 /**
   * Число выемок
   *
   * @param countExtract
   */

  public void setCountExtract(Integer countExtract) {
    this.countExtract = countExtract;
  }


 /**
   * Чеков бумажных напечатано
   *
   * @param countPrint
   */

  public void setCountPrint(Integer countPrint) {
    this.countPrint = countPrint;
  }


 /**
   * Чеков отправлено электронно
   *
   * @param countNotPrint
   */

  public void setCountNotPrint(Integer countNotPrint) {
    this.countNotPrint = countNotPrint;
  }


 /**
   * Сумма налогов продажи
   *
   * @param vatsSale
   */

  public void setVatsSale(Map<String, BigDecimal> vatsSale) {
    this.vatsSale = vatsSale;
  }


 /**
   * Сумма налогов возвратов
   *
   * @param vatsRefund
   */

  public void setVatsRefund(Map<String, BigDecimal> vatsRefund) {
    this.vatsRefund = vatsRefund;
  }


 /**
   * Состояния касс
   *
   * @param cashStates
   */

  public void setCashStates(List<CashStateDto> cashStates) {
    this.cashStates = cashStates;
  }

  @Override
  public String toString() {
    // Only the fields declared here are printed; the parent's state is not included.
    return "MongoOperationDayDto(id=" + this.getId() + ", storeId=" + this.getStoreId() + ", closedDate=" + this.getClosedDate() + ", sumDeposit=" + this.getSumDeposit() + ", sumExtract=" + this.getSumExtract() + ", paymentSum=" + this.getPaymentSum() + ", countStorno=" + this.getCountStorno() + ", countDeposit=" + this.getCountDeposit() + ", countExtract=" + this.getCountExtract() + ", countPrint=" + this.getCountPrint() + ", countNotPrint=" + this.getCountNotPrint() + ", vatsSale=" + this.getVatsSale() + ", vatsRefund=" + this.getVatsRefund() + ", cashStates=" + this.getCashStates() + ")";
  }

  /**
   * Two instances are equal only if both allow it through canEqual, the parent's equals agrees,
   * and every field here matches, with two nulls counted as equal. BigDecimal.equals compares
   * scale, so sumDeposit 1.0 and 1.00 make two objects unequal. Date.equals compares millisecond
   * instants.
   */
  @Override
  public boolean equals(final Object o) {
    if (o == this) return true;
    if (!(o instanceof MongoOperationDayDto)) return false;
    final MongoOperationDayDto other = (MongoOperationDayDto) o;
    // Asking the other object as well keeps equality symmetric. A subclass that overrides canEqual
    // will refuse to be equal to a plain instance of this class.
    if (!other.canEqual((Object) this)) return false;
    // Passing o lets the parent compare its own state before the fields here are compared.
    if (!super.equals(o)) return false;
    final Object this$countStorno = this.getCountStorno();
    final Object other$countStorno = other.getCountStorno();
    if (this$countStorno == null ? other$countStorno != null : !this$countStorno.equals(other$countStorno)) return false;
    final Object this$countDeposit = this.getCountDeposit();
    final Object other$countDeposit = other.getCountDeposit();
    if (this$countDeposit == null ? other$countDeposit != null : !this$countDeposit.equals(other$countDeposit)) return false;
    final Object this$countExtract = this.getCountExtract();
    final Object other$countExtract = other.getCountExtract();
    if (this$countExtract == null ? other$countExtract != null : !this$countExtract.equals(other$countExtract)) return false;
    final Object this$countPrint = this.getCountPrint();
    final Object other$countPrint = other.getCountPrint();
    if (this$countPrint == null ? other$countPrint != null : !this$countPrint.equals(other$countPrint)) return false;
    final Object this$countNotPrint = this.getCountNotPrint();
    final Object other$countNotPrint = other.getCountNotPrint();
    if (this$countNotPrint == null ? other$countNotPrint != null : !this$countNotPrint.equals(other$countNotPrint)) return false;
    final Object this$id = this.getId();
    final Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final Object this$storeId = this.getStoreId();
    final Object other$storeId = other.getStoreId();
    if (this$storeId == null ? other$storeId != null : !this$storeId.equals(other$storeId)) return false;
    final Object this$closedDate = this.getClosedDate();
    final Object other$closedDate = other.getClosedDate();
    if (this$closedDate == null ? other$closedDate != null : !this$closedDate.equals(other$closedDate)) return false;
    final Object this$sumDeposit = this.getSumDeposit();
    final Object other$sumDeposit = other.getSumDeposit();
    if (this$sumDeposit == null ? other$sumDeposit != null : !this$sumDeposit.equals(other$sumDeposit)) return false;
    final Object this$sumExtract = this.getSumExtract();
    final Object other$sumExtract = other.getSumExtract();
    if (this$sumExtract == null ? other$sumExtract != null : !this$sumExtract.equals(other$sumExtract)) return false;
    final Object this$paymentSum = this.getPaymentSum();
    final Object other$paymentSum = other.getPaymentSum();
    if (this$paymentSum == null ? other$paymentSum != null : !this$paymentSum.equals(other$paymentSum)) return false;
    final Object this$vatsSale = this.getVatsSale();
    final Object other$vatsSale = other.getVatsSale();
    if (this$vatsSale == null ? other$vatsSale != null : !this$vatsSale.equals(other$vatsSale)) return false;
    final Object this$vatsRefund = this.getVatsRefund();
    final Object other$vatsRefund = other.getVatsRefund();
    if (this$vatsRefund == null ? other$vatsRefund != null : !this$vatsRefund.equals(other$vatsRefund)) return false;
    final Object this$cashStates = this.getCashStates();
    final Object other$cashStates = other.getCashStates();
    if (this$cashStates == null ? other$cashStates != null : !this$cashStates.equals(other$cashStates)) return false;
    return true;
  }

  @Override
  protected boolean canEqual(final Object other) {
    // Accepts this class and any subclass that does not override this method.
    return other instanceof MongoOperationDayDto;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash. For each field in turn it multiplies by 59 and adds the
    // field's hash, or 43 for a null field; int overflow simply wraps around. Example: with a
    // parent hash of 1, a null countStorno gives 1*59+43 = 102, and a countDeposit of 2 then gives
    // 102*59+2 = 6020. Because the same fields are used as in equals, equal objects get equal
    // hashes.
    final int PRIME = 59;
    int result = super.hashCode();
    final Object $countStorno = this.getCountStorno();
    result = result * PRIME + ($countStorno == null ? 43 : $countStorno.hashCode());
    final Object $countDeposit = this.getCountDeposit();
    result = result * PRIME + ($countDeposit == null ? 43 : $countDeposit.hashCode());
    final Object $countExtract = this.getCountExtract();
    result = result * PRIME + ($countExtract == null ? 43 : $countExtract.hashCode());
    final Object $countPrint = this.getCountPrint();
    result = result * PRIME + ($countPrint == null ? 43 : $countPrint.hashCode());
    final Object $countNotPrint = this.getCountNotPrint();
    result = result * PRIME + ($countNotPrint == null ? 43 : $countNotPrint.hashCode());
    final Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final Object $storeId = this.getStoreId();
    result = result * PRIME + ($storeId == null ? 43 : $storeId.hashCode());
    final Object $closedDate = this.getClosedDate();
    result = result * PRIME + ($closedDate == null ? 43 : $closedDate.hashCode());
    final Object $sumDeposit = this.getSumDeposit();
    result = result * PRIME + ($sumDeposit == null ? 43 : $sumDeposit.hashCode());
    final Object $sumExtract = this.getSumExtract();
    result = result * PRIME + ($sumExtract == null ? 43 : $sumExtract.hashCode());
    final Object $paymentSum = this.getPaymentSum();
    result = result * PRIME + ($paymentSum == null ? 43 : $paymentSum.hashCode());
    final Object $vatsSale = this.getVatsSale();
    result = result * PRIME + ($vatsSale == null ? 43 : $vatsSale.hashCode());
    final Object $vatsRefund = this.getVatsRefund();
    result = result * PRIME + ($vatsRefund == null ? 43 : $vatsRefund.hashCode());
    final Object $cashStates = this.getCashStates();
    result = result * PRIME + ($cashStates == null ? 43 : $cashStates.hashCode());
    return result;
  }
}
