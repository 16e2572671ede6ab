/*
 * Holds one coupon's data as a mutable bean of thirteen fields, each with a plain getter and
 * setter that store and return the value unchanged, with no validation, defaults or derived
 * values. Every field is a boxed or reference type, so each stays null until its setter is called,
 * and callers must handle null for any field never set. No order of calls is needed.
 */
package su.obvaza.artixinterchange.load.domain;

import java.math.BigDecimal;
import java.util.Date;

public class CouponPosition {

  /**
   * Kept as BigDecimal so the award amount keeps its exact decimal digits and scale instead of
   * binary floating-point rounding.
   */
  private BigDecimal awardvalue;
  private Long carditemid;
  private String couponcondition;
  /**
   * The three dates are java.util.Date, which is mutable; the setter stores the caller's object
   * and the getter hands back that same reference, so changing either one changes this coupon's
   * value.
   */
  private Date datebegin;
  private Date dateexpiration;
  private Date dateused;
  private String number;
  private String offername;
  /**
   * status and type are raw integer codes with no mapping or range check here; any Integer,
   * including null, is accepted as is.
   */
  private Integer status;
  private Integer type;
  private Integer campaignid;
  private String campaignname;
  private String generatednumber;

  public BigDecimal getAwardvalue() {
    return awardvalue;
  }

  public Long getCarditemid() {
    return carditemid;
  }

  public String getCouponcondition() {
    return couponcondition;
  }

  public Date getDatebegin() {
    return datebegin;
  }

  public Date getDateexpiration() {
    return dateexpiration;
  }

  public Date getDateused() {
    return dateused;
  }

  public String getNumber() {
    return number;
  }

  public String getOffername() {
    return offername;
  }

  public Integer getStatus() {
    return status;
  }

  public Integer getType() {
    return type;
  }

  public Integer getCampaignid() {
    return campaignid;
  }

  public String getCampaignname() {
    return campaignname;
  }

  public String getGeneratednumber() {
    return generatednumber;
  }

  public void setAwardvalue(BigDecimal awardvalue) {
    this.awardvalue = awardvalue;
  }

  public void setCarditemid(Long carditemid) {
    this.carditemid = carditemid;
  }

  public void setCouponcondition(String couponcondition) {
    this.couponcondition = couponcondition;
  }

  public void setDatebegin(Date datebegin) {
    this.datebegin = datebegin;
  }

  public void setDateexpiration(Date dateexpiration) {
    this.dateexpiration = dateexpiration;
  }

  public void setDateused(Date dateused) {
    this.dateused = dateused;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setOffername(String offername) {
    this.offername = offername;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public void setCampaignid(Integer campaignid) {
    this.campaignid = campaignid;
  }

  public void setCampaignname(String campaignname) {
    this.campaignname = campaignname;
  }

  public void setGeneratednumber(String generatednumber) {
    this.generatednumber = generatednumber;
  }
}
