package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import org.springframework.format.datetime.DateFormatter;

/**
 * Transaction line for a bonus or discount card. Each Date field is hidden from Jackson. It is
 * written instead through a String copy under the same JSON name, so that copy must be refreshed
 * whenever the Date changes.
 */
public class BonusPosition {

    /**
     * Text form of posTime. Only setPosTime writes it, and it is serialized as posTime.
     */
    private String posTimeString;

    private String assettimebegString;

    private String assettimeendString;

    private Integer posnum;

    private Integer valCode;

    /**
     * время транзакции.
     */
    private Date posTime;

    /**
     * код операции.
     */
    private Integer opCode;

    private String cardNumber;

    private BigDecimal amount;

    private BigDecimal initialSum;

    private Integer ispositionbonus;
    private Integer bonusnumber;
    private Integer campaignid;
    private Integer weight;
    private Date assettimebeg;
    private Date assettimeend;
    private String campaignname;

    private String transactionid;
    private Integer discountcode;

    /**
     * Получить номер бонуса или дисконтной карты.
     *
     * @return номер бонуса или дисконтной карты
     */
    public Integer getPosnum() {
        return posnum;
    }

    /**
     * Установить номер бонуса или дисконтной карты.
     *
     * @param posnum номер бонуса или дисконтной карты
     */
    public void setPosnum(Integer posnum) {
        this.posnum = posnum;
    }

    /**
     * Получить код бонуса или дисконтной карты.
     *
     * @return код бонуса или дисконтной карты
     */
    public Integer getValCode() {
        return valCode;
    }

    /**
     * Установить код бонуса или дисконтной карты.
     *
     * @param valCode код бонуса или дисконтной карты
     */
    public void setValCode(Integer valCode) {
        this.valCode = valCode;
    }

    /**
     * Получить дату и время транзакции.
     *
     * @return posTime дата и время транзакции
     */
    @JsonIgnore
    public Date getPosTime() {
        return posTime;
    }

    /**
     * Установить дату и время транзакции.
     *
     * @param posTime дата и время транзакции
     */
    public void setPosTime(Date posTime) {
        // The text copy is formatted only for a non-null time. SimpleDateFormat reads SSSSSS as
        // milliseconds padded to six digits, so 12:30:05.123 prints as T12:30:05.000123. It is not
        // microseconds. The default time zone is used and no offset is written.
        if (posTime != null)
            posTimeString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(posTime, Locale.getDefault());
        this.posTime = posTime;
    }

    /**
     * Получить код операции.
     *
     * @return код операции
     */
    public Integer getOpCode() {
        return opCode;
    }

    /**
     * Установить код операции.
     *
     * @param opCode код операции
     */
    public void setOpCode(Integer opCode) {
        this.opCode = opCode;
    }

    /**
     * Получить сумму транзакции.
     *
     * @return сумма транзакции
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * Установить сумму транзакции.
     *
     * @param amount сумма транзакции
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * Получить начальную сумму.
     *
     * @return начальная сумма
     */
    public BigDecimal getInitialSum() {
        return initialSum;
    }

    /**
     * Установить начальную сумму.
     *
     * @param initialSum начальная сумма
     */
    public void setInitialSum(BigDecimal initialSum) {
        this.initialSum = initialSum;
    }

    /**
     * Получить номер карты клиента.
     *
     * @return номер карты клиента
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Установить номер карты клиента.
     *
     * @param cardNumber номер карты клиента
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public Integer getIspositionbonus() {
        return ispositionbonus;
    }

    public void setIspositionbonus(Integer ispositionbonus) {
        this.ispositionbonus = ispositionbonus;
    }

    public Integer getBonusnumber() {
        return bonusnumber;
    }

    public void setBonusnumber(Integer bonusnumber) {
        this.bonusnumber = bonusnumber;
    }

    public Integer getCampaignid() {
        return campaignid;
    }

    public void setCampaignid(Integer campaignid) {
        this.campaignid = campaignid;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * Hidden so that getAssettimebegString alone supplies the assettimebeg JSON value.
     */
    @JsonIgnore
    public Date getAssettimebeg() {
        return assettimebeg;
    }

    public void setAssettimebeg(Date assettimebeg) {
        // Same pattern as setPosTime. Keep the three patterns identical so all times in the JSON
        // read alike.
        if (assettimebeg != null)
            assettimebegString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(assettimebeg, Locale.getDefault());
        this.assettimebeg = assettimebeg;
    }

    /**
     * Hidden so that getAssettimeendString alone supplies the assettimeend JSON value.
     */
    @JsonIgnore
    public Date getAssettimeend() {
        return assettimeend;
    }

    public void setAssettimeend(Date assettimeend) {
        if (assettimeend != null)
            assettimeendString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(assettimeend, Locale.getDefault());
        this.assettimeend = assettimeend;
    }

    public String getCampaignname() {
        return campaignname;
    }

    public void setCampaignname(String campaignname) {
        this.campaignname = campaignname;
    }

    /**
     * Publishes the formatted text under the name the ignored Date getter would have used.
     */
    @JsonProperty("assettimeend")
    public String getAssettimeendString() {
        return assettimeendString;
    }

    @JsonProperty("assettimebeg")
    public String getAssettimebegString() {
        return assettimebegString;
    }

    /**
     * Serialized as posTime in place of the ignored Date getter. It stays null until setPosTime
     * receives a non-null time.
     */
    @JsonProperty("posTime")
    public String getPosTimeString() {
        return posTimeString;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public Integer getDiscountcode() {
        return discountcode;
    }

    public void setDiscountcode(Integer discountcode) {
        this.discountcode = discountcode;
    }

}
