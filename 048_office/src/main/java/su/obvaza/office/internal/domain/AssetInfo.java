/*
 * Holds one asset record as a mutable, serializable bean: an amount, status and type codes,
 * terminal and check identifiers, three Calendar timestamps, source and reason strings, and a
 * SuccessResult. A caller builds it either with the no-arg constructor and setters or with the
 * all-fields constructor. Nothing is validated or copied, so every value is stored exactly as
 * given, nulls included.
 */
package su.obvaza.office.internal.domain;

import java.io.Serializable;
import java.util.Calendar;

public class AssetInfo implements Serializable {
    /**
     * The UID is fixed, so serialized data stays readable across builds only while the field set
     * stays compatible. SuccessResult and Calendar both implement Serializable, so the whole
     * object graph can be serialized.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so an instance made by the no-arg constructor reports 0 instead of
     * null. The same holds for statusOfAsset and type.
     */
    private long amount;

    private Calendar date;
    private int statusOfAsset;
    private SuccessResult successResult;
    private String terminalID;
    private int type;
    private String sessionId;
    private String terminalNumber;
    private String checkNumber;
    private Calendar dateFromCash;
    private Calendar firedDate;
    private String source;
    private String reason;

    public AssetInfo() {
    }

    /**
     * The parameter order differs from the field order. sessionId comes first, and the three
     * Calendars are mixed in among the strings, so positional calls must follow this list exactly.
     */
    public AssetInfo(String sessionId, long amount, Calendar date, int statusOfAsset,
                     SuccessResult successResult, String terminalID, int type, String terminalNumber, String checkNumber,
                     Calendar dateFromCash, Calendar firedDate, String source, String reason) {
        this.sessionId = sessionId;
        this.amount = amount;
        this.date = date;
        this.statusOfAsset = statusOfAsset;
        this.successResult = successResult;
        this.terminalID = terminalID;
        this.type = type;
        this.terminalNumber = terminalNumber;
        this.checkNumber = checkNumber;
        this.dateFromCash = dateFromCash;
        this.firedDate = firedDate;
        this.source = source;
        this.reason = reason;
    }

    
    public long getAmount() {
        return amount;
    }

    
    public void setAmount(final long amount) {
        this.amount = amount;
    }

    
    /**
     * Returns the stored Calendar itself, not a copy, so a caller that changes it also changes
     * this record. The same holds for getDateFromCash and getFiredDate.
     */
    public Calendar getDate() {
        return date;
    }

    
    public void setDate(final Calendar date) {
        this.date = date;
    }

    
    public int getStatusOfAsset() {
        return statusOfAsset;
    }

    
    public void setStatusOfAsset(final int statusOfAsset) {
        this.statusOfAsset = statusOfAsset;
    }

    
    public SuccessResult getSuccessResult() {
        return successResult;
    }

    
    public void setSuccessResult(final SuccessResult successResult) {
        this.successResult = successResult;
    }

    
    public String getTerminalID() {
        return terminalID;
    }

    
    public void setTerminalID(final String terminalID) {
        this.terminalID = terminalID;
    }

    
    public int getType() {
        return type;
    }

    
    public void setType(final int type) {
        this.type = type;
    }

    
    public String getTerminalNumber() {
        return terminalNumber;
    }

    
    public void setTerminalNumber(final String terminalNumber) {
        this.terminalNumber = terminalNumber;
    }

    
    public String getCheckNumber() {
        return checkNumber;
    }

    
    public void setCheckNumber(final String checkNumber) {
        this.checkNumber = checkNumber;
    }

    
    public Calendar getDateFromCash() {
        return dateFromCash;
    }

    
    public void setDateFromCash(final Calendar dateFromCash) {
        this.dateFromCash = dateFromCash;
    }

    
    public String getSessionId() {
        return sessionId;
    }

    
    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    
    public Calendar getFiredDate() {
        return firedDate;
    }

    
    public void setFiredDate(Calendar firedDate) {
        this.firedDate = firedDate;
    }

    
    public String getSource() {
        return source;
    }

    
    public void setSource(String source) {
        this.source = source;
    }

    
    public String getReason() {
        return reason;
    }

    
    public void setReason(String reason) {
        this.reason = reason;
    }
}
