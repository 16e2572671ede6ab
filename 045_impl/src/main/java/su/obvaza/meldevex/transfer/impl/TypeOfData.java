/*
 * Lists the kinds of transferred data, each paired with a short prefix string that getPref
 * returns.
 */
package su.obvaza.meldevex.transfer.impl;

/**
 * Types of transferred data
 */
public enum TypeOfData {
    SALE("doc"),
    DICTIONARY("dic"),
    STRUCT("struct");

    private String pref;

    TypeOfData(String pref) {
        this.pref = pref;
    }

    public String getPref() {
        return this.pref;
    }
}
