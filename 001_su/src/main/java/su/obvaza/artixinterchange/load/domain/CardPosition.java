/*
 * Holds a card record whose nine Date fields each travel in two forms: the Date itself and a text
 * copy. Each hand-written Date setter stores the Date and, when it is not null, also writes the
 * matching String field by formatting it with one fixed pattern. For JSON output Jackson skips the
 * Date getters marked @JsonIgnore and instead emits each String getter under the Date's own name.
 * A date therefore reaches the JSON only as the text last stored by its Date setter or by a direct
 * String setter. Lombok @Getter and @Setter supply accessors for every other field and skip those
 * already written by hand.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

import org.springframework.format.datetime.DateFormatter;

@Getter
@Setter
public class CardPosition {

    private Date specialDate3;
    private Date specialDate2;
    private Date specialDate1;

    private Date validityDateEnd;
    private Date validityDateBeg;
    private Date birthday;

    private Date posTime;
    private Date multiplicatorbeg;
    private Date multiplicatorend;

    /**
     * Hidden from Jackson so that the formatted string exposed under the same JSON name takes its
     * place; every Date getter below follows the same rule.
     */
    @JsonIgnore
    public Date getSpecialDate3() {
        return specialDate3;
    }

    /**
     * Formats a non-null Date as year-month-day, a literal T, the time and a six-digit fraction,
     * using the JVM default time zone. A new formatter is built on each call, so no formatter
     * state is shared between calls. The S run pads milliseconds to six digits, so 45 ms prints as
     * 000045. A null argument skips formatting, so the string field keeps its earlier value, which
     * is null on a new object. The eight other Date setters repeat these steps for their own
     * fields.
     */
    public void setSpecialDate3(Date specialDate3) {
        if (specialDate3 != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.specialDate3String = birthdayDateFormatter.print(specialDate3, Locale.getDefault());
        }
        this.specialDate3 = specialDate3;
    }
    @JsonIgnore
    public Date getSpecialDate2() {
        return specialDate2;
    }

    public void setSpecialDate2(Date specialDate2) {
        if (specialDate2 != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.specialDate2String = birthdayDateFormatter.print(specialDate2, Locale.getDefault());
        }
        this.specialDate2 = specialDate2;
    }
    @JsonIgnore
    public Date getSpecialDate1() {
        return specialDate1;
    }

    public void setSpecialDate1(Date specialDate1) {
        if (specialDate1 != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.specialDate1String = birthdayDateFormatter.print(specialDate1, Locale.getDefault());
        }
        this.specialDate1 = specialDate1;
    }
    @JsonIgnore
    public Date getValidityDateEnd() {
        return validityDateEnd;
    }

    public void setValidityDateEnd(Date validityDateEnd) {
        if (validityDateEnd != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.validityDateEndString = birthdayDateFormatter.print(validityDateEnd, Locale.getDefault());
        }
        this.validityDateEnd = validityDateEnd;
    }
    @JsonIgnore
    public Date getValidityDateBeg() {
        return validityDateBeg;
    }

    public void setValidityDateBeg(Date validityDateBeg) {
        if (validityDateBeg != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.validityDateBegString = birthdayDateFormatter.print(validityDateBeg, Locale.getDefault());
        }
        this.validityDateBeg = validityDateBeg;
    }
    @JsonIgnore
    public Date getBirthday() {
        return birthday;
    }

    /**
     * Same formatting and null rule as setSpecialDate3, writing birthdayString.
     */
    public void setBirthday(Date birthday) {
        if (birthday != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.birthdayString = birthdayDateFormatter.print(birthday, Locale.getDefault());
        }
        this.birthday = birthday;
    }
    @JsonIgnore
    public Date getPosTime() {
        return posTime;
    }

    /**
     * A non-null posTime overwrites posTimeString as well, but setting posTimeString through its
     * Lombok setter leaves posTime untouched, so the two can differ.
     */
    public void setPosTime(Date posTime) {
        if (posTime != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.posTimeString = birthdayDateFormatter.print(posTime, Locale.getDefault());
        }
        this.posTime = posTime;
    }
    @JsonIgnore
    public Date getMultiplicatorbeg() {
        return multiplicatorbeg;
    }

    public void setMultiplicatorbeg(Date multiplicatorbeg) {
        if (multiplicatorbeg != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.multiplicatorbegString = birthdayDateFormatter.print(multiplicatorbeg, Locale.getDefault());
        }
        this.multiplicatorbeg = multiplicatorbeg;
    }
    @JsonIgnore
    public Date getMultiplicatorend() {
        return multiplicatorend;
    }

    public void setMultiplicatorend(Date multiplicatorend) {
        if (multiplicatorend != null) {
            DateFormatter birthdayDateFormatter = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");
            this.multiplicatorendString = birthdayDateFormatter.print(multiplicatorend, Locale.getDefault());
        }
        this.multiplicatorend = multiplicatorend;
    }

    /**
     * Text copies filled by the Date setters or by their own Lombok setters; each starts null and
     * stays null until a non-null Date or a string is set.
     */
    private String specialDate3String;
    private String specialDate2String;
    private String specialDate1String;
    private String validityDateEndString;
    private String validityDateBegString;
    private String birthdayString;
    private String posTimeString;
    private String multiplicatorbegString;
    private String multiplicatorendString;

    /**
     * Each getter in this group is what Jackson writes under the Date's name; for example,
     * multiplicatorendString appears under the key multiplicatorend, and its value is the
     * formatted text or null.
     */
    @JsonProperty("multiplicatorend")
    public String getMultiplicatorendString() {
        return multiplicatorendString;
    }
    @JsonProperty("multiplicatorbeg")
    public String getMultiplicatorbegString() {
        return multiplicatorbegString;
    }
    @JsonProperty("posTime")
    public String getPosTimeString() {
        return posTimeString;
    }
    @JsonProperty("birthday")
    public String getBirthdayString() {
        return birthdayString;
    }
    @JsonProperty("validityDateBeg")
    public String getValidityDateBegString() {
        return validityDateBegString;
    }
    @JsonProperty("validityDateEnd")
    public String getValidityDateEndString() {
        return validityDateEndString;
    }
    @JsonProperty("specialDate1")
    public String getSpecialDate1String() {
        return specialDate1String;
    }
    @JsonProperty("specialDate2")
    public String getSpecialDate2String() {
        return specialDate2String;
    }
    @JsonProperty("specialDate3")
    public String getSpecialDate3String() {
        return specialDate3String;
    }

    /**
     * Plain fields with Lombok-generated accessors, which Jackson serializes under their own
     * names; none is checked or converted in this class.
     */
    private String nameClient;
    private String webpage;
    private String number;
    private String nameCardGroup;
    private String extendedOptions;
    private String occupation;
    private String okpd;
    private String okpo;
    private Integer valutCode;
    private String regexPattern;
    private String specialDate3Name;
    private String textClient;
    private String inn;
    private Integer lenBeg;
    private Integer lenEnd;
    private BigDecimal cardSum;
    private Integer sex;
    private Integer inputSource;
    private String regexRule;
    private String specialDate2Name;
    private Integer inputMask;
    private String specialDate1Name;
    private String zipcode;
    private String phoneNumber;
    private BigDecimal discountValue;
    private String document;
    private String email;
    private String address;
    private String idClient;
    private Integer idCardGroup;
    private String prefixEnd;
    private String prefixBeg;
    private String textCardGroup;
    private String idCard;
    private Integer cardMode;
    private BigDecimal bonusBalance;
    private Integer discountType;
    private Integer childrenCount;
    private BigDecimal bonusbalanceinactive;
    private Integer purchases;
    private BigDecimal multiplicator;
    private BigDecimal multiplicatorcurrent;
    private Integer itemorder;
    private Integer positionnumber;
    private String cashcode;
    private Integer cardstatus;
    private String rawdata;
    private Integer verificationType;
    private String operationinfo;
    private String hash;
    private Integer options;

}
