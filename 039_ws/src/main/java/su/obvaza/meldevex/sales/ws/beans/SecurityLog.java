/*
 * One security log entry as a JAXB bean, holding cash and cashier values, the actor's card and
 * name, op with its opcode and optime, an isgoodsitem integer, a command name and an identifier.
 * SecurityLogResponse holds lists of these.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;

/**
 * FIELD access binds the fields directly in this order. A field added to the class must also be
 * added here, or JAXB context creation fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityLog", propOrder = {"cashcode", "cashiercard", "cashiername",
    "actorcard", "actorname", "op", "isgoodsitem", "optime", "opcode", "commandname",
    "identifier"})
public class SecurityLog {

    // All fields are reference types and default to null; a null field is omitted from the XML
    // rather than written empty.
    protected String cashcode;
    protected String cashiercard;
    protected String cashiername;
    protected String actorcard;
    protected String actorname;
    protected String op;
    // An Integer rather than a boolean, so the XML carries an xs:int and not true or false. Any
    // integer passes through unchanged, and null omits the element.
    protected Integer isgoodsitem;
    // Converted by DateAdapter, the same adapter the other beans here use for their dates, and
    // sent as a dateTime string.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date optime;
    protected Integer opcode;
    protected String commandname;
    protected String identifier;

    public String getCashcode() {
        return cashcode;
    }

    public void setCashcode(String value) {
        this.cashcode = value;
    }

    public String getCashiercard() {
        return cashiercard;
    }

    public void setCashiercard(String value) {
        this.cashiercard = value;
    }

    public String getCashiername() {
        return cashiername;
    }

    public void setCashiername(String value) {
        this.cashiername = value;
    }

    public String getActorcard() {
        return actorcard;
    }

    public void setActorcard(String value) {
        this.actorcard = value;
    }

    public String getActorname() {
        return actorname;
    }

    public void setActorname(String value) {
        this.actorname = value;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String value) {
        this.op = value;
    }

    public Integer getIsgoodsitem() {
        return isgoodsitem;
    }

    public void setIsgoodsitem(Integer value) {
        this.isgoodsitem = value;
    }

    // Returns the stored Date instance, not a copy; changes made through it show up in this entry.
    public Date getOptime() {
        return optime;
    }

    public void setOptime(Date value) {
        this.optime = value;
    }

    public Integer getOpcode() {
        return opcode;
    }

    public void setOpcode(Integer value) {
        this.opcode = value;
    }

    public String getCommandname() {
        return commandname;
    }

    public void setCommandname(String value) {
        this.commandname = value;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

}
