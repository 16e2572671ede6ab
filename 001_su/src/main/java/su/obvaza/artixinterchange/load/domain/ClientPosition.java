/*
 * Carries customer data for Jackson serialization, each plain getter giving a JSON property named
 * after it, such as "idclient" or "phonenumber". The four Date fields, birthday and specialdate1
 * to specialdate3, are hidden from JSON by @JsonIgnore on their getters. Instead their setters
 * format each non-null Date into a companion String, and the String getters publish it under the
 * original names "birthday" and "specialdate1" to "specialdate3". The formatted strings have no
 * setters, so they change only through the Date setters.
 */
package su.obvaza.artixinterchange.load.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Date;
import java.util.Locale;

import org.springframework.format.datetime.DateFormatter;

/**
 * Объект для расшаренных данных о покупателе
 */
public class ClientPosition {
    private String idclient;
    private String name;
    private String text;
    private Integer sex;
    private Date birthday;
    private Date specialdate3;
    private Date specialdate2;
    private Date specialdate1;
    private String specialdate1name;
    private String specialdate2name;
    private String specialdate3name;
    private String zipcode;
    private String address;
    private String email;
    private String webpage;
    private String phonenumber;
    private String inn;
    private String document;
    private String okpo;
    private String okpd;
    private String occupation;
    private Integer childrencount;
    private String extendedoptions;
    private String cashcode;
    /**
     * These four strings are filled only by the matching Date setters and stay null until a
     * non-null Date is set.
     */
    private String birthdayString;
    private String specialDate3String;
    private String specialDate2String;
    private String specialDate1String;
    private String organizationcode;
    private Integer checkwassenttoemail;
    private Long organizationid;

    public String getIdclient() {
        return idclient;
    }

    public void setIdclient(String idclient) {
        this.idclient = idclient;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Hidden so that the JSON key "birthday" comes only from getBirthdayString; otherwise two
     * getters would compete for the same property.
     */
    @JsonIgnore
    public Date getBirthday() {
        return birthday;
    }

    /**
     * Formats before storing. A null argument clears the Date but leaves birthdayString as it was,
     * so the JSON keeps showing the earlier value.
     */
    public void setBirthday(Date birthday) {
        if (birthday != null) {
            // Spring's DateFormatter uses the default locale and, since no time zone is set on it,
            // the JVM default time zone. In this pattern S counts milliseconds, so six S letters
            // zero-pad the millisecond value: 45 ms prints as ".000045", not as microseconds.
            birthdayString = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(birthday, Locale.getDefault());
        }
        this.birthday = birthday;
    }

    @JsonIgnore
    public Date getSpecialdate3() {
        return specialdate3;
    }

    public void setSpecialdate3(Date specialdate3) {
        if (specialdate3 != null) {
            // Same pattern, zones and null rule as setBirthday; the result goes to
            // specialDate3String.
            specialDate3String = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(specialdate3, Locale.getDefault());

        }
        this.specialdate3 = specialdate3;
    }

    @JsonIgnore
    public Date getSpecialdate2() {
        return specialdate2;
    }

    public void setSpecialdate2(Date specialdate2) {
        if (specialdate2 != null) {
            // Same formatting and null rule as setBirthday, written to specialDate2String.
            specialDate2String = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(specialdate2, Locale.getDefault());
        }
        this.specialdate2 = specialdate2;
    }

    @JsonIgnore
    public Date getSpecialdate1() {
        return specialdate1;
    }

    public void setSpecialdate1(Date specialdate1) {
        if (specialdate1 != null) {
            // Same formatting and null rule as setBirthday, written to specialDate1String.
            specialDate1String = new DateFormatter("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").print(specialdate1, Locale.getDefault());
        }
        this.specialdate1 = specialdate1;
    }

    public String getSpecialdate1name() {
        return specialdate1name;
    }

    public void setSpecialdate1name(String specialdate1name) {
        this.specialdate1name = specialdate1name;
    }

    public String getSpecialdate2name() {
        return specialdate2name;
    }

    public void setSpecialdate2name(String specialdate2name) {
        this.specialdate2name = specialdate2name;
    }

    public String getSpecialdate3name() {
        return specialdate3name;
    }

    public void setSpecialdate3name(String specialdate3name) {
        this.specialdate3name = specialdate3name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebpage() {
        return webpage;
    }

    public void setWebpage(String webpage) {
        this.webpage = webpage;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getOkpo() {
        return okpo;
    }

    public void setOkpo(String okpo) {
        this.okpo = okpo;
    }

    public String getOkpd() {
        return okpd;
    }

    public void setOkpd(String okpd) {
        this.okpd = okpd;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public Integer getChildrencount() {
        return childrencount;
    }

    public void setChildrencount(Integer childrencount) {
        this.childrencount = childrencount;
    }

    public String getExtendedoptions() {
        return extendedoptions;
    }

    public void setExtendedoptions(String extendedoptions) {
        this.extendedoptions = extendedoptions;
    }

    public String getCashcode() {
        return cashcode;
    }

    public void setCashcode(String cashcode) {
        this.cashcode = cashcode;
    }

    /**
     * Publishes the formatted text under "birthday"; it is null when no non-null birthday has been
     * set.
     */
    @JsonProperty("birthday")
    public String getBirthdayString() {
        return birthdayString;
    }

    /**
     * The three special-date getters below work the same way, each publishing the string its Date
     * setter produced under the plain property name.
     */
    @JsonProperty("specialdate1")
    public String getSpecialDate1String() {
        return specialDate1String;
    }

    @JsonProperty("specialdate2")
    public String getSpecialDate2String() {
        return specialDate2String;
    }

    @JsonProperty("specialdate3")
    public String getSpecialDate3String() {
        return specialDate3String;
    }

    public String getOrganizationcode() {
        return organizationcode;
    }

    public void setOrganizationcode(String organizationcode) {
        this.organizationcode = organizationcode;
    }

    public Integer getCheckwassenttoemail() {
        return checkwassenttoemail;
    }

    public void setCheckwassenttoemail(Integer checkwassenttoemail) {
        this.checkwassenttoemail = checkwassenttoemail;
    }

    public Long getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(Long organizationid) {
        this.organizationid = organizationid;
    }
}
