/*
 * Holds a client's profile as a mutable bean: identifiers, contact data, a card number and codes,
 * a multiplicator with its end date, a balance, a SuccessResult and a list of AdditionalCard
 * entries. It is filled either through setters after the no-arg constructor or all at once through
 * the full constructor, and nothing is validated. Getters return the stored objects themselves, so
 * changes a caller makes to the returned list show up in this instance.
 */
package su.obvaza.office.internal.domain;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class UserInfo {

    private String clientId;
    /**
     * This uses java.sql.Date rather than java.util.Date, which carries only a date for SQL DATE
     * columns. multiplicatorEnd uses the same type.
     */
    private Date birthday;
    private String cardNumber;
    private String codeword;
    private String email;
    private Boolean male;
    private String name;
    private String phone;
    private String pinCardCode;
    private SuccessResult successResult;
    private String userID;
    /**
     * BigDecimal keeps the multiplicator as an exact decimal, with no binary floating-point
     * rounding.
     */
    private BigDecimal multiplicator;
    private Date multiplicatorEnd;
    /**
     * Starts at 0 only through this initializer, which runs for the no-arg constructor. The full
     * constructor and setBalance store whatever is passed, null included.
     */
    private Long balance = 0L;
    private String webPage;
    private String inn;
    /**
     * Starts as an empty list, so after the no-arg constructor getAdditionalCards returns a
     * non-null list. That lasts until setAdditionalCards or the full constructor replaces it,
     * possibly with null.
     */
    private List<AdditionalCard> additionalCards = new ArrayList<AdditionalCard>();

    public String getClientId() {
        return clientId;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCodeword() {
        return codeword;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getMale() {
        return male;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinCardCode() {
        return pinCardCode;
    }

    public SuccessResult getSuccessResult() {
        return successResult;
    }

    public String getUserID() {
        return userID;
    }

    public BigDecimal getMultiplicator() {
        return multiplicator;
    }

    public Date getMultiplicatorEnd() {
        return multiplicatorEnd;
    }

    public Long getBalance() {
        return balance;
    }

    public String getWebPage() {
        return webPage;
    }

    public String getInn() {
        return inn;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing entries changes this object.
     */
    public List<AdditionalCard> getAdditionalCards() {
        return additionalCards;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCodeword(String codeword) {
        this.codeword = codeword;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMale(Boolean male) {
        this.male = male;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPinCardCode(String pinCardCode) {
        this.pinCardCode = pinCardCode;
    }

    public void setSuccessResult(SuccessResult successResult) {
        this.successResult = successResult;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMultiplicator(BigDecimal multiplicator) {
        this.multiplicator = multiplicator;
    }

    public void setMultiplicatorEnd(Date multiplicatorEnd) {
        this.multiplicatorEnd = multiplicatorEnd;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setWebPage(String webPage) {
        this.webPage = webPage;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    /**
     * Stores the given list by reference, replacing the default empty list. Later changes to the
     * caller's list show up here.
     */
    public void setAdditionalCards(List<AdditionalCard> additionalCards) {
        this.additionalCards = additionalCards;
    }

    
    public UserInfo() {
    }

    /**
     * This constructor overrides both field defaults. balance and additionalCards take the passed
     * values, so null arguments leave them null instead of 0 or an empty list.
     */
    public UserInfo(String clientId, Date birthday, String cardNumber, String codeword, String email, Boolean male,
                    String name, String phone, String pinCardCode, SuccessResult successResult, String userID, BigDecimal multiplicator,
                    Date multiplicatorEnd, Long balance, String webPage, String inn, List<AdditionalCard> additionalCards) {
        this.clientId = clientId;
        this.birthday = birthday;
        this.cardNumber = cardNumber;
        this.codeword = codeword;
        this.email = email;
        this.male = male;
        this.name = name;
        this.phone = phone;
        this.pinCardCode = pinCardCode;
        this.successResult = successResult;
        this.userID = userID;
        this.multiplicator = multiplicator;
        this.multiplicatorEnd = multiplicatorEnd;
        this.balance = balance;
        this.webPage = webPage;
        this.inn = inn;
        this.additionalCards = additionalCards;
    }
}
