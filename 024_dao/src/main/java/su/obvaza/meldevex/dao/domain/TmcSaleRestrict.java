/*
 * Maps one row of table tmcsalerestrict to a mutable entity holding a sale-restriction code as
 * primary key, a date range, a time-of-day range, a pair of integer day bounds and the tmccode it
 * applies to. Instances are built either with the no-argument constructor plus setters or with the
 * eight-argument constructor. Equality and hash code are value-based over all eight fields, so two
 * instances with the same id but any differing column are unequal.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Ограничения по продажам 
 * TMCSALERESTRICT
 */
@Entity(name = "tmcsalerestrict")
@Table(name = "tmcsalerestrict")
public class TmcSaleRestrict {

    //ID
    @Id
    @Column(name = "salerestrictcode")
    private String id;

    //Дата начала
    @Column(name = "datebeg")
    @Temporal(TemporalType.DATE)
    private Date dateBeg;

    //Дата окончания
    @Column(name = "dateend")
    @Temporal(TemporalType.DATE)
    private Date dateEnd;

    //Время начала
    @Column(name = "timebeg")
    @Temporal(TemporalType.TIME)
    private Date timeBeg;

    //Время окончания
    @Column(name = "timeend")
    @Temporal(TemporalType.TIME)
    private Date timeEnd;

    /**
     * Nullable integer stored in column daysbeg; nothing in this class checks it against daysEnd.
     */
    @Column(name = "daysbeg")
    private Integer daysBeg;

    /**
     * May be null, and no ordering between daysBeg and daysEnd is enforced here.
     */
    @Column(name = "daysend")
    private Integer daysEnd;

    //Код ТМЦ
    @Column(name = "tmccode")
    private String tmccode;

    /**
     * Reads the same id field as getId, so both accessors always return the same value.
     */
    public String getSalerestrictcode() {
        return this.id;
    }

    /**
     * Writes the primary-key field shared with setId; whichever of the two setters runs last wins.
     */
    public void setSalerestrictcode(String salerestrictcode) {
        this.id = salerestrictcode;
    }

    public String getTmccode() {
        return this.tmccode;
    }

    public void setTmccode(String tmccode) {
        this.tmccode = tmccode;
    }

    /**
     * Returns the stored Date object itself, not a copy, so mutating it changes this entity and
     * its hash code.
     */
    public Date getDateBeg() {
        return this.dateBeg;
    }

    public void setDateBeg(Date dateBeg) {
        this.dateBeg = dateBeg;
    }

    public Date getDateEnd() {
        return this.dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    /**
     * With TemporalType.TIME only the time-of-day part of this Date maps to the column; its date
     * part is not persisted.
     */
    public Date getTimeBeg() {
        return this.timeBeg;
    }

    public void setTimeBeg(Date timeBeg) {
        this.timeBeg = timeBeg;
    }

    public Date getTimeEnd() {
        return this.timeEnd;
    }

    public void setTimeEnd(Date timeEnd) {
        this.timeEnd = timeEnd;
    }

    public Integer getDaysBeg() {
        return this.daysBeg;
    }

    public void setDaysBeg(Integer daysBeg) {
        this.daysBeg = daysBeg;
    }

    public Integer getDaysEnd() {
        return this.daysEnd;
    }

    public void setDaysEnd(Integer daysEnd) {
        this.daysEnd = daysEnd;
    }

    @Override
    public String toString() {
        return "TmcSaleRestrict [salerestrictcode=" + this.id + ", tmccode=" + this.tmccode + ", dateBeg=" + this.dateBeg + ", dateEnd=" + this.dateEnd + ", timeBeg=" + this.timeBeg + ", timeEnd=" + this.timeEnd + ", daysBeg=" + this.daysBeg + ", daysEnd=" + this.daysEnd + "]";
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only when all eight fields match, two nulls counting as a match;
        // a shared id alone is not enough.
        if (o == this) return true;
        if (!(o instanceof TmcSaleRestrict)) return false;
        final TmcSaleRestrict other = (TmcSaleRestrict) o;
        // Asks the other object's canEqual too, so a subclass that overrides canEqual can refuse
        // equality in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$id = getId(), other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$dateBeg = getDateBeg(), other$dateBeg = other.getDateBeg();
        if (this$dateBeg == null ? other$dateBeg != null : !this$dateBeg.equals(other$dateBeg)) return false;
        final Object this$dateEnd = getDateEnd(), other$dateEnd = other.getDateEnd();
        if (this$dateEnd == null ? other$dateEnd != null : !this$dateEnd.equals(other$dateEnd)) return false;
        final Object this$timeBeg = getTimeBeg(), other$timeBeg = other.getTimeBeg();
        if (this$timeBeg == null ? other$timeBeg != null : !this$timeBeg.equals(other$timeBeg)) return false;
        final Object this$timeEnd = getTimeEnd(), other$timeEnd = other.getTimeEnd();
        if (this$timeEnd == null ? other$timeEnd != null : !this$timeEnd.equals(other$timeEnd)) return false;
        final Object this$daysBeg = getDaysBeg(), other$daysBeg = other.getDaysBeg();
        if (this$daysBeg == null ? other$daysBeg != null : !this$daysBeg.equals(other$daysBeg)) return false;
        final Object this$daysEnd = getDaysEnd(), other$daysEnd = other.getDaysEnd();
        if (this$daysEnd == null ? other$daysEnd != null : !this$daysEnd.equals(other$daysEnd)) return false;
        final Object this$tmccode = getTmccode(), other$tmccode = other.getTmccode();
        return this$tmccode == null ? other$tmccode == null : this$tmccode.equals(other$tmccode);
    }

    /**
     * A subclass adding state should override this so that equals stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TmcSaleRestrict;
    }

    /**
     * Uses the same eight fields as equals, so equal objects get equal hashes; changing any field
     * while the object sits in a hash-based collection leaves it under the wrong hash.
     */
    @Override
    public int hashCode() {
        // Starting from 1, each field folds in as result*59 plus its hash, with 43 used for null;
        // with id and dateBeg null the first two steps give 1*59+43=102 and 102*59+43=6061, and
        // int overflow wraps silently.
        final int PRIME = 59;
        int result = 1;
        final Object $id = getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $dateBeg = getDateBeg();
        result = result * PRIME + ($dateBeg == null ? 43 : $dateBeg.hashCode());
        final Object $dateEnd = getDateEnd();
        result = result * PRIME + ($dateEnd == null ? 43 : $dateEnd.hashCode());
        final Object $timeBeg = getTimeBeg();
        result = result * PRIME + ($timeBeg == null ? 43 : $timeBeg.hashCode());
        final Object $timeEnd = getTimeEnd();
        result = result * PRIME + ($timeEnd == null ? 43 : $timeEnd.hashCode());
        final Object $daysBeg = getDaysBeg();
        result = result * PRIME + ($daysBeg == null ? 43 : $daysBeg.hashCode());
        final Object $daysEnd = getDaysEnd();
        result = result * PRIME + ($daysEnd == null ? 43 : $daysEnd.hashCode());
        final Object $tmccode = getTmccode();
        result = result * PRIME + ($tmccode == null ? 43 : $tmccode.hashCode());
        return result;
    }

    /**
     * JPA needs this constructor to instantiate the entity before filling its fields from a row.
     */
    public TmcSaleRestrict() {
    }

    /**
     * Argument order is id, date range, time range, day range, then tmccode, unlike toString,
     * which prints tmccode second.
     */
    public TmcSaleRestrict(String id, Date dateBeg, Date dateEnd, Date timeBeg, Date timeEnd, Integer daysBeg, Integer daysEnd, String tmccode) {
        this.id = id;
        this.dateBeg = dateBeg;
        this.dateEnd = dateEnd;
        this.timeBeg = timeBeg;
        this.timeEnd = timeEnd;
        this.daysBeg = daysBeg;
        this.daysEnd = daysEnd;
        this.tmccode = tmccode;
    }
}
