/*
 * Describes one shift as a JAXB bean. It holds check numbers, type, user code, shift number,
 * sumDrawer, sumGain and sumSale, their cash, non-cash, other and refund splits, sale and refund
 * counts, and begin, end, first-check and update times. It also holds shop, store and cash ids,
 * version data, and six nested lists of Kkm, User, Failedinput, Report, Additionalprice and
 * CashierStat items. JAXB fills every field directly. List fields have lazy getters and no
 * setters, so program code fills them by adding to the returned list, while scalar fields use
 * ordinary setters. ShiftChangedResponse returns lists of this type.
 */
package su.obvaza.meldevex.sales.ws.beans;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import su.obvaza.meldevex.sales.ws.DateAdapter;

/**
 * The names here are Java field names, so update_Time appears here even though its XML element is
 * update_time. Every bound field must be listed or creating the JAXB context fails, and this order
 * is the element order on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "shiftInfo", propOrder = {"checkNum1", "checkNum2", "type", "userCode",
    "shift", "sumDrawer", "sumGain", "sumSale", "timeBeg", "timeEnd", "cashCode", "kkms",
    "users", "failedinput", "reports", "additionalprice", "cashierStats", "workshiftid", "shopcode",
    "storeId", "cashId", "update_Time", "version", "postype", "revision", "arcpath",
    "dateincrement", "firstchecktime", "sumsalecash", "sumsalenoncash", "sumsaleother", "sumgaincash",
    "sumgainnoncash", "sumrefund", "sumrefundcash", "sumrefundnoncash", "countsale", "countrefund"
})
public class ShiftInfo {

    // Number fields use Integer and Long rather than primitives, so each may be null and is then
    // left out of the XML.
    protected Integer checkNum1;
    protected Integer checkNum2;
    protected Integer type;
    protected String userCode;
    protected Integer shift;
    protected BigDecimal sumDrawer;
    protected BigDecimal sumGain;
    protected BigDecimal sumSale;
    // timeBeg, timeEnd, update_Time and firstchecktime all pass through DateAdapter as dateTime
    // strings. Changing that adapter therefore changes how every date in these beans is written
    // and read.
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date timeBeg;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date timeEnd;
    protected String cashCode;
    // nillable=true makes a null entry inside the list come out as an xsi:nil element instead of
    // being dropped. Each entry is its own kkms element, with no wrapper around the list.
    @XmlElement(nillable = true)
    protected List<Kkm> kkms;
    // Same repeated, nillable form as kkms, with one users element per entry.
    @XmlElement(nillable = true)
    protected List<User> users;
    @XmlElement(nillable = true)
    protected List<Failedinput> failedinput;
    @XmlElement(nillable = true)
    protected List<Report> reports;
    @XmlElement(nillable = true)
    protected List<Additionalprice> additionalprice;
    @XmlElement(nillable = true)
    protected List<CashierStat> cashierStats;
    // A Long here, so unlike the primitive workshiftid in SecurityLogRequest it can be null and is
    // then omitted.
    protected Long workshiftid;
    protected String shopcode;
    protected String storeId;
    protected String cashId;
    // The name attribute makes the element update_time with a lowercase t, while the field and
    // accessors keep update_Time. Clients must use the lowercase element name.
    @XmlElement(name = "update_time", type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date update_Time;
    protected String version;
    protected Integer postype;
    protected String revision;
    protected String arcpath;
    protected Integer dateincrement;
    @XmlElement(type = String.class)
    @XmlJavaTypeAdapter(DateAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Date firstchecktime;
    // Each split is stored independently and none is derived from another. For example, setting
    // sumsalecash to 100 and sumsalenoncash to 50 leaves sumSale at whatever was set, not 150, so
    // the totals have to be kept consistent where they are filled.
    protected BigDecimal sumsalecash;
    protected BigDecimal sumsalenoncash;
    protected BigDecimal sumsaleother;
    protected BigDecimal sumgaincash;
    protected BigDecimal sumgainnoncash;
    protected BigDecimal sumrefund;
    protected BigDecimal sumrefundcash;
    protected BigDecimal sumrefundnoncash;
    // The counts are plain Integers with no link to the sums; null omits them.
    protected Integer countsale;
    protected Integer countrefund;

    public Integer getCheckNum1() {
        return checkNum1;
    }

    public void setCheckNum1(Integer value) {
        this.checkNum1 = value;
    }

    public Integer getCheckNum2() {
        return checkNum2;
    }

    public void setCheckNum2(Integer value) {
        this.checkNum2 = value;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer value) {
        this.type = value;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String value) {
        this.userCode = value;
    }

    public Integer getShift() {
        return shift;
    }

    public void setShift(Integer value) {
        this.shift = value;
    }

    public BigDecimal getSumDrawer() {
        return sumDrawer;
    }

    public void setSumDrawer(BigDecimal value) {
        this.sumDrawer = value;
    }

    public BigDecimal getSumGain() {
        return sumGain;
    }

    public void setSumGain(BigDecimal value) {
        this.sumGain = value;
    }

    public BigDecimal getSumSale() {
        return sumSale;
    }

    public void setSumSale(BigDecimal value) {
        this.sumSale = value;
    }

    // Returns the stored Date instance, so mutating it changes this shift's marshalled begin time.
    public Date getTimeBeg() {
        return timeBeg;
    }

    public void setTimeBeg(Date value) {
        this.timeBeg = value;
    }

    public Date getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Date value) {
        this.timeEnd = value;
    }

    public String getCashCode() {
        return cashCode;
    }

    public void setCashCode(String value) {
        this.cashCode = value;
    }

    // Creates the list on first access so it is never null. JAXB fills the field directly on
    // unmarshal, and program code adds Kkm entries to the returned list since there is no setter.
    // An empty list marshals to no kkms elements.
    public List<Kkm> getKkms() {
        if (kkms == null) {
            kkms = new ArrayList<Kkm>();
        }
        return this.kkms;
    }

    // Same lazy, setter-less pattern as getKkms.
    public List<User> getUsers() {
        if (users == null) {
            users = new ArrayList<User>();
        }
        return this.users;
    }

    public List<Failedinput> getFailedinput() {
        if (failedinput == null) {
            failedinput = new ArrayList<Failedinput>();
        }
        return this.failedinput;
    }
    
    // Report entries added here marshal as repeated reports elements in this shift.
    public List<Report> getReports() {
        if (reports == null) {
            reports = new ArrayList<Report>();
        }
        return this.reports;
    }
    
    public List<Additionalprice> getAdditionalprice() {
        if (additionalprice == null) {
            additionalprice = new ArrayList<Additionalprice>();
        }
        return this.additionalprice;
    }

    // Same lazy pattern; entries are written as repeated cashierStats elements.
    public List<CashierStat> getCashierStats() {
        if (cashierStats == null) {
            cashierStats = new ArrayList<CashierStat>();
        }
        return this.cashierStats;
    }

    public Long getWorkshiftid() {
        return workshiftid;
    }

    public void setWorkshiftid(Long value) {
        this.workshiftid = value;
    }

    public String getShopcode() {
        return shopcode;
    }

    public void setShopcode(String value) {
        this.shopcode = value;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String value) {
        this.storeId = value;
    }

    public String getCashId() {
        return cashId;
    }

    public void setCashId(String value) {
        this.cashId = value;
    }

    // The accessor keeps the field's spelling, while JAXB uses update_time on the wire.
    public Date getUpdate_Time() {
        return update_Time;
    }

    public void setUpdate_Time(Date value) {
        this.update_Time = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public Integer getPostype() {
        return postype;
    }

    public void setPostype(Integer value) {
        this.postype = value;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String value) {
        this.revision = value;
    }

    public String getArcpath() {
        return arcpath;
    }

    public void setArcpath(String value) {
        this.arcpath = value;
    }

    public Integer getDateincrement() {
        return dateincrement;
    }

    public void setDateincrement(Integer value) {
        this.dateincrement = value;
    }

    public Date getFirstchecktime() {
        return firstchecktime;
    }

    public void setFirstchecktime(Date value) {
        this.firstchecktime = value;
    }

    public BigDecimal getSumsalecash() {
        return sumsalecash;
    }

    public void setSumsalecash(BigDecimal value) {
        this.sumsalecash = value;
    }

    public BigDecimal getSumsalenoncash() {
        return sumsalenoncash;
    }

    public void setSumsalenoncash(BigDecimal value) {
        this.sumsalenoncash = value;
    }

    public BigDecimal getSumsaleother() {
        return sumsaleother;
    }

    public void setSumsaleother(BigDecimal value) {
        this.sumsaleother = value;
    }

    public BigDecimal getSumgaincash() {
        return sumgaincash;
    }

    public void setSumgaincash(BigDecimal value) {
        this.sumgaincash = value;
    }

    public BigDecimal getSumgainnoncash() {
        return sumgainnoncash;
    }

    public void setSumgainnoncash(BigDecimal value) {
        this.sumgainnoncash = value;
    }

    public BigDecimal getSumrefund() {
        return sumrefund;
    }

    public void setSumrefund(BigDecimal value) {
        this.sumrefund = value;
    }

    public BigDecimal getSumrefundcash() {
        return sumrefundcash;
    }

    public void setSumrefundcash(BigDecimal value) {
        this.sumrefundcash = value;
    }

    public BigDecimal getSumrefundnoncash() {
        return sumrefundnoncash;
    }

    public void setSumrefundnoncash(BigDecimal value) {
        this.sumrefundnoncash = value;
    }

    public Integer getCountsale() {
        return countsale;
    }

    public void setCountsale(Integer value) {
        this.countsale = value;
    }
    
    public Integer getCountrefund() {
        return countrefund;
    }

    public void setCountrefund(Integer value) {
        this.countrefund = value;
    }

}
