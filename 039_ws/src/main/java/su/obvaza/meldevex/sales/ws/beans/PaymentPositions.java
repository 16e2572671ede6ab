/*
 * Carries one payment line between the web service and its XML clients as a flat JAXB bean. It
 * holds an item id, a payment id, a creation time, the owning document id, account and card
 * values, an amount with two commissions, and code, name, address, phone and inn strings for the
 * provider, category, agent, subagent and terminal. JAXB reads and writes the fields directly, in
 * the order set by propOrder, while program code uses the plain getters and setters. Because it
 * implements DocumentRelation, code that only knows that interface can still read a line's
 * document id.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;
import su.obvaza.meldevex.sales.ws.DocumentRelation;

/**
 * Field access means JAXB binds every non-static, non-transient field directly and ignores the
 * accessors. Each bound field must also be named in propOrder, otherwise creating the JAXB context
 * fails. Elements are written in exactly this order, so moving or inserting a name here changes
 * the element sequence clients receive.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "paymentPositions", propOrder = {
    "paymentitemid", "paymentid", "creationtime", "documentid",
    "accountnumber", "amount", "commissionagent", "providercode", "providername", "cardnumber",
    "cashcode", "paymentsysteminfo", "providerinfo", "organizationinfo",
    "agentaddress", "agentcode", "agentinn", "agentname", "agentphone",
    "categorycode", "categoryname", "provideraddress", "providerinn", "providerphone", 
    "subagentaddress", "subagentcode", "subagentinn", "subagentname", "subagentphone", 
    "terminaladdress", "terminalcode", "commissionsubagent"
})
public class PaymentPositions implements DocumentRelation {
    // Every field is a wrapper or reference type, so any of them may be null. JAXB leaves a null
    // field out of the output instead of writing an empty element, and an element missing on input
    // leaves the field null.
    protected Long paymentitemid;
    protected String paymentid;
    // The date passes through DateAdapter and travels as a string typed dateTime, so its text
    // format on the wire is whatever that adapter writes and accepts.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date creationtime;
    // Read through getDocumentid, the one accessor that overrides DocumentRelation. Null is
    // allowed and is handed back unchanged.
    protected Long documentid;
    protected String accountnumber;
    // amount and both commission fields are BigDecimal and map to xs:decimal, which keeps the
    // exact digits sent. For example, 10.50 stays 10.50 with scale 2 and is not rounded through a
    // binary double.
    protected BigDecimal amount;
    protected BigDecimal commissionagent;
    protected String providercode;
    protected String providername;
    // Stored as a String, so leading zeros are kept and the value is written out exactly as set.
    protected String cardnumber;
    protected String cashcode;
    protected String paymentsysteminfo;
    protected String providerinfo;
    protected String organizationinfo;
    protected String agentaddress;
    protected String agentcode;
    protected String agentinn;
    protected String agentname;
    protected String agentphone;
    protected String categorycode;
    protected String categoryname;
    protected String provideraddress;
    protected String providerinn;
    protected String providerphone;
    protected String subagentaddress;
    protected String subagentcode;
    protected String subagentinn;
    protected String subagentname;
    protected String subagentphone;
    protected String terminaladdress;
    protected String terminalcode;
    // Declared last and listed last in propOrder, so it is the final element. commissionagent, by
    // contrast, comes right after amount.
    protected BigDecimal commissionsubagent;

    public Long getPaymentitemid() {
        return paymentitemid;
    }

    public void setPaymentitemid(Long value) {
        this.paymentitemid = value;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public void setPaymentid(String value) {
        this.paymentid = value;
    }

    // Returns the stored Date instance itself, so mutating the returned object also changes this
    // bean and what it marshals next.
    public Date getCreationtime() {
        return creationtime;
    }

    // Keeps the caller's Date object by reference.
    public void setCreationtime(Date value) {
        this.creationtime = value;
    }

    // Fulfils DocumentRelation, so this is the value generic document-linking code sees. It
    // returns the field as is, including null.
    @Override
    public Long getDocumentid() {
        return documentid;
    }

    public void setDocumentid(Long value) {
        this.documentid = value;
    }

    public String getAccountnumber() {
        return accountnumber;
    }

    public void setAccountnumber(String value) {
        this.accountnumber = value;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    // No check on sign or scale: whatever BigDecimal is set is marshalled as given.
    public void setAmount(BigDecimal value) {
        this.amount = value;
    }

    public BigDecimal getCommissionagent() {
        return commissionagent;
    }

    public void setCommissionagent(BigDecimal value) {
        this.commissionagent = value;
    }

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String value) {
        this.providercode = value;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String value) {
        this.providername = value;
    }

    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String value) {
        this.cardnumber = value;
    }

    public String getCashcode() {
        return cashcode;
    }

    public void setCashcode(String value) {
        this.cashcode = value;
    }

    public String getPaymentsysteminfo() {
        return paymentsysteminfo;
    }

    public void setPaymentsysteminfo(String value) {
        this.paymentsysteminfo = value;
    }

    public String getProviderinfo() {
        return providerinfo;
    }

    public void setProviderinfo(String value) {
        this.providerinfo = value;
    }

    public String getOrganizationinfo() {
        return organizationinfo;
    }

    public void setOrganizationinfo(String value) {
        this.organizationinfo = value;
    }

    public String getAgentaddress() {
        return agentaddress;
    }

    public void setAgentaddress(String value) {
        this.agentaddress = value;
    }

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String value) {
        this.agentcode = value;
    }

    public String getAgentinn() {
        return agentinn;
    }

    public void setAgentinn(String value) {
        this.agentinn = value;
    }

    public String getAgentname() {
        return agentname;
    }

    public void setAgentname(String value) {
        this.agentname = value;
    }

    public String getAgentphone() {
        return agentphone;
    }

    public void setAgentphone(String value) {
        this.agentphone = value;
    }

    public String getCategorycode() {
        return categorycode;
    }

    public void setCategorycode(String value) {
        this.categorycode = value;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String value) {
        this.categoryname = value;
    }

    public String getProvideraddress() {
        return provideraddress;
    }

    public void setProvideraddress(String value) {
        this.provideraddress = value;
    }

    public String getProviderinn() {
        return providerinn;
    }

    public void setProviderinn(String value) {
        this.providerinn = value;
    }

    public String getProviderphone() {
        return providerphone;
    }

    public void setProviderphone(String value) {
        this.providerphone = value;
    }

    public String getSubagentaddress() {
        return subagentaddress;
    }

    public void setSubagentaddress(String value) {
        this.subagentaddress = value;
    }

    public String getSubagentcode() {
        return subagentcode;
    }

    public void setSubagentcode(String value) {
        this.subagentcode = value;
    }

    public String getSubagentinn() {
        return subagentinn;
    }

    public void setSubagentinn(String value) {
        this.subagentinn = value;
    }

    public String getSubagentname() {
        return subagentname;
    }

    public void setSubagentname(String value) {
        this.subagentname = value;
    }

    public String getSubagentphone() {
        return subagentphone;
    }

    public void setSubagentphone(String value) {
        this.subagentphone = value;
    }

    public String getTerminaladdress() {
        return terminaladdress;
    }

    public void setTerminaladdress(String value) {
        this.terminaladdress = value;
    }

    public String getTerminalcode() {
        return terminalcode;
    }

    public void setTerminalcode(String value) {
        this.terminalcode = value;
    }

    public BigDecimal getCommissionsubagent() {
        return commissionsubagent;
    }

    public void setCommissionsubagent(BigDecimal value) {
        this.commissionsubagent = value;
    }

}
