package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import lombok.Data;
import org.apache.commons.collections.MapUtils;
import org.springframework.format.datetime.DateFormatter;

/**
 * Lombok adds equals, hashCode and toString over every field. The derived discModeInt and
 * discTypeInt are excluded from JSON in both directions. posTime is written only as the
 * preformatted string under the name "posTime".
 */
@Data
@JsonIgnoreProperties({"discModeInt", "discTypeInt"})
public class DiscountPosition {

  private Long discitemid;
  private String posTimeString;
  private Integer positionnum;
  private String userCode;
  private Date posTime;
  private Boolean isPositionDiscount;
  private Integer discNumber;
  private String discMode;
  private String discType;
  private BigDecimal discSize;
  private BigDecimal discSum;
  private String discName;
  private Integer discCode;
  private Integer discScheme;
  private BigDecimal checkSum;
  private BigDecimal accumulateSum;
  private String cardNumber;
  private String cardName;
  private Integer cardType;
  private Integer minpriceignored;
  private String cashcode;
  private String discsystem;
  private AdditionalPrice additionalprice;
  private String sessionid;

  // Code tables. getDiscModeInt and getDiscTypeInt look them up by name, while getDiscMode and
  // getDiscType look them up inverted by code. Names and codes must each stay unique, or the
  // inverted lookup loses entries.
  private static final Map<String, Integer> DISCOOUNT_TYPES = ImmutableMap.of("percent", 1,
      "summ",
      2, "index", 3, "price", 4, "bonus", 5);

  private static final Map<String, Integer> DISCOOUNT_MODES = ImmutableMap.<String, Integer>builder()
      .put("automatic", 1)
      .put("byCard", 2)
      .put("fixed", 3)
      .put("byPaymentCard", 4)
      .put("byDiscKit", 5)
      .put("byChange", 6)
      .put("byPayment", 7)
      .put("certificate", 8)
      .put("byCoupon", 9)
      .put("correction", 10)
      .put("fiscalRound", 11).build();

  /**
   * Порядковый номер позиции в документе
   */
  public Integer getPositionnum() {
    return positionnum;
  }

  public void setPositionnum(Integer positionnum) {
    this.positionnum = positionnum;
  }

  /**
   * Код пользователя
   */
  public String getUserCode() {
    return userCode;
  }

  public void setUserCode(String userCode) {
    this.userCode = userCode;
  }

  /**
   * Время начала действия скидки
   */
  @JsonIgnore
  public Date getPosTime() {
    return posTime;
  }

  public void setPosTime(Date posTime) {
    // A null posTime leaves any earlier posTimeString in place, so the JSON "posTime" keeps the
    // old text.
    if (posTime != null) {
      DateFormatter df = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
      // Formatted with the default locale. The string changes only here or through
      // setPosTimeString, so the two fields can disagree when either setter is called alone.
      this.posTimeString = df.print(posTime, Locale.getDefault());
    }
    this.posTime = posTime;
  }

  /**
   * Скидка на позицию
   */
  public Boolean getIsPositionDiscount() {
    return isPositionDiscount;
  }

  public void setIsPositionDiscount(Boolean isPositionDiscount) {
    this.isPositionDiscount = isPositionDiscount;
  }

  /**
   * Номер скидки, попавшей в чек
   */
  public Integer getDiscNumber() {
    return discNumber;
  }

  public void setDiscNumber(Integer discNumber) {
    this.discNumber = discNumber;
  }

  /**
   * Источник скидки (порядковый номер)
   *
   * automatic : 1, byCard : 2, fixed : 3, byPaymentCard : 4, byDiscKit : 5, byChange : 6, byPayment : 7,
   * certificate : 8, byCoupon : 9, correction : 10, fiscalRound : 11
   */
  public Integer getDiscModeInt() {
    // Goes through getDiscMode, so a stored code resolves the same way as its name: "9" gives
    // "byCoupon" and then 9. Unknown names or codes, such as "42", give 0.
    if (!DISCOOUNT_MODES.containsKey(getDiscMode())) {
      return 0;
    }
    return DISCOOUNT_MODES.get(getDiscMode());
  }

  /**
   * Источник скидки
   */
  public String getDiscMode() {
    // A null discMode is returned as null. A
    // numeric string naming a known code is returned as its name, so "2" becomes "byCard".
    // Anything else, including "42" or "-1", is returned as stored. Digits beyond int range make
    // Integer.valueOf throw NumberFormatException.
    if (discMode != null && discMode.matches("-?\\d+") && MapUtils.invertMap(DISCOOUNT_MODES)
        .containsKey(Integer.valueOf(discMode))) {
      return (String) MapUtils.invertMap(DISCOOUNT_MODES).get(Integer.valueOf(discMode));
    }
    return discMode;
  }

  public void setDiscMode(String discMode) {
    this.discMode = discMode;
  }

  /**
   * Тип скидки (порядковый номер)
   *
   * percent : 1, summ : 2, index : 3, price : 4, bonus : 5,
   */
  public Integer getDiscTypeInt() {
    // Same rule as getDiscModeInt: "5" and "bonus" both give 5, and anything unknown gives 0.
    if (!DISCOOUNT_TYPES.containsKey(getDiscType())) {
      return 0;
    }
    return DISCOOUNT_TYPES.get(getDiscType());
  }

  /**
   * Тип скидки
   */
  public String getDiscType() {
    // Same rule as getDiscMode, applied to the type table: "1" becomes "percent". A null
    // discType is returned as null.
    if (discType != null && discType.matches("-?\\d+") && MapUtils.invertMap(DISCOOUNT_TYPES)
        .containsKey(Integer.valueOf(discType))) {
      return (String) MapUtils.invertMap(DISCOOUNT_TYPES).get(Integer.valueOf(discType));
    }
    return discType;
  }

  public void setDiscType(String discType) {
    this.discType = discType;
  }

  /**
   * Размер скидки
   */
  public BigDecimal getDiscSize() {
    return discSize;
  }

  public void setDiscSize(BigDecimal discSize) {
    this.discSize = discSize;
  }

  /**
   * Сумма скидки
   */
  public BigDecimal getDiscSum() {
    return discSum;
  }

  public void setDiscSum(BigDecimal discSum) {
    this.discSum = discSum;
  }

  /**
   * Название скидки
   */
  public String getDiscName() {
    return discName;
  }

  public void setDiscName(String discName) {
    this.discName = discName;
  }

  /**
   * Код скидки в системе
   */
  public Integer getDiscCode() {
    return discCode;
  }

  public void setDiscCode(Integer discCode) {
    this.discCode = discCode;
  }

  /**
   * Код схемы скидок
   */
  public Integer getDiscScheme() {
    return discScheme;
  }

  public void setDiscScheme(Integer discScheme) {
    this.discScheme = discScheme;
  }

  /**
   * Сумма в чеке до применения скидки
   */
  public BigDecimal getCheckSum() {
    return checkSum;
  }

  public void setCheckSum(BigDecimal checkSum) {
    this.checkSum = checkSum;
  }

  /**
   * Накопленная сумма по конкретной скидке
   */
  public BigDecimal getAccumulateSum() {
    return accumulateSum;
  }

  public void setAccumulateSum(BigDecimal accumulateSum) {
    this.accumulateSum = accumulateSum;
  }

  /**
   * Номер предъявленной карты, по которой получена скидка
   */
  public String getCardNumber() {
    return cardNumber;
  }

  public void setCardNumber(String cardNumber) {
    this.cardNumber = cardNumber;
  }

  /**
   * Название предъявленной карты, по которой получена скидка
   */
  public String getCardName() {
    return cardName;
  }

  public void setCardName(String cardName) {
    this.cardName = cardName;
  }

  /**
   * Тип предъявленной дисконтной карты
   */
  public Integer getCardType() {
    return cardType;
  }

  public void setCardType(Integer cardType) {
    this.cardType = cardType;
  }

  /**
   * Была ли скидка проигнорирована из-за минимальной цены
   */
  public Integer getMinpriceignored() {
    return minpriceignored;
  }

  public void setMinpriceignored(Integer minpriceignored) {
    this.minpriceignored = minpriceignored;
  }

  /**
   * Код кассы в принимающей системе
   */
  public void setCashcode(String cashcode) {
    this.cashcode = cashcode;
  }

  public String getCashcode() {
    return cashcode;
  }

  /**
   * Время скидки
   */
  @JsonProperty("posTime")
  public String getPosTimeString() {
    return posTimeString;
  }

  public String getSessionid() {
    return sessionid;
  }

  public void setSessionid(String sessionid) {
    this.sessionid = sessionid;
  }

  public Long getDiscitemid() {
    return discitemid;
  }

  public String getDiscsystem() {
    return discsystem;
  }

  public AdditionalPrice getAdditionalprice() {
    return additionalprice;
  }

  public void setDiscitemid(Long discitemid) {
    this.discitemid = discitemid;
  }

  public void setPosTimeString(String posTimeString) {
    this.posTimeString = posTimeString;
  }

  public void setDiscsystem(String discsystem) {
    this.discsystem = discsystem;
  }

  public void setAdditionalprice(
      AdditionalPrice additionalprice) {
    this.additionalprice = additionalprice;
  }
}
