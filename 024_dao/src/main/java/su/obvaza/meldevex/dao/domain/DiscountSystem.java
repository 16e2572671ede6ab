/*
 * Maps one row of the discountsystem table to a Java object: a database-assigned integer key and
 * five long text descriptions, each with a getter and setter. Equality and hashing use every
 * field, including the key. equals first asks the other object's canEqual, so a subclass can
 * refuse to be equal to this class. toString prints all six values in declaration order.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "discountsystem")
public class DiscountSystem {

    /**
     * IDENTITY means the database fills the key on insert. A new instance holds null here until it
     * is persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * Each description is stored as MEDIUMTEXT under a column name that differs from the field
     * name. Queries written in SQL must use the column names, and JPQL must use the field names.
     */
    @Column(columnDefinition = "MEDIUMTEXT", name = "discSystem")
    private String discSystemDesc;

    @Column(columnDefinition = "MEDIUMTEXT", name = "bonusEarnSystem")
    private String earnBonusSystemDesc;

    @Column(columnDefinition = "MEDIUMTEXT", name = "bonusLimitSystem")
    private String limitBonusSystemDesc;

    @Column(columnDefinition = "MEDIUMTEXT", name = "bonusPeriodicImpactsSystem")
    private String periodicImpactsSystemDesc;

    /**
     * The column name is all lower case, unlike the other four, and must match the table exactly
     * as written.
     */
    @Column(columnDefinition = "MEDIUMTEXT", name = "seconddiscsystem")
    private String secondDiscSystemDesc;

    public Integer getId() {
        return id;
    }

    public String getDiscSystemDesc() {
        return discSystemDesc;
    }

    public String getEarnBonusSystemDesc() {
        return earnBonusSystemDesc;
    }

    public String getLimitBonusSystemDesc() {
        return limitBonusSystemDesc;
    }

    public String getPeriodicImpactsSystemDesc() {
        return periodicImpactsSystemDesc;
    }

    public String getSecondDiscSystemDesc() {
        return secondDiscSystemDesc;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setDiscSystemDesc(String discSystemDesc) {
        this.discSystemDesc = discSystemDesc;
    }

    public void setEarnBonusSystemDesc(String earnBonusSystemDesc) {
        this.earnBonusSystemDesc = earnBonusSystemDesc;
    }

    public void setLimitBonusSystemDesc(String limitBonusSystemDesc) {
        this.limitBonusSystemDesc = limitBonusSystemDesc;
    }

    public void setPeriodicImpactsSystemDesc(String periodicImpactsSystemDesc) {
        this.periodicImpactsSystemDesc = periodicImpactsSystemDesc;
    }

    public void setSecondDiscSystemDesc(String secondDiscSystemDesc) {
        this.secondDiscSystemDesc = secondDiscSystemDesc;
    }

    /**
     * Two instances are equal only when the key and all five descriptions match. A row that has
     * not yet been saved (id null) therefore never equals its saved copy.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DiscountSystem)) return false;
        final DiscountSystem other = (DiscountSystem) o;
        // Calls canEqual on the other object, not on this one. If a subclass overrides canEqual to
        // reject DiscountSystem, both a.equals(b) and b.equals(a) return false, which keeps the
        // relation symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$id = this.getId(), other$id = other.getId();
        // Two nulls count as a match, while null against a value is a mismatch. The same rule
        // repeats for each description below.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$discSystemDesc = this.getDiscSystemDesc(), other$discSystemDesc = other.getDiscSystemDesc();
        if (this$discSystemDesc == null ? other$discSystemDesc != null : !this$discSystemDesc.equals(other$discSystemDesc))
            return false;
        final Object this$earnBonusSystemDesc = this.getEarnBonusSystemDesc(), other$earnBonusSystemDesc = other.getEarnBonusSystemDesc();
        if (this$earnBonusSystemDesc == null ? other$earnBonusSystemDesc != null : !this$earnBonusSystemDesc.equals(other$earnBonusSystemDesc))
            return false;
        final Object this$limitBonusSystemDesc = this.getLimitBonusSystemDesc(), other$limitBonusSystemDesc = other.getLimitBonusSystemDesc();
        if (this$limitBonusSystemDesc == null ? other$limitBonusSystemDesc != null : !this$limitBonusSystemDesc.equals(other$limitBonusSystemDesc))
            return false;
        final Object this$periodicImpactsSystemDesc = this.getPeriodicImpactsSystemDesc(), other$periodicImpactsSystemDesc = other.getPeriodicImpactsSystemDesc();
        if (this$periodicImpactsSystemDesc == null ? other$periodicImpactsSystemDesc != null : !this$periodicImpactsSystemDesc.equals(other$periodicImpactsSystemDesc))
            return false;
        final Object this$secondDiscSystemDesc = this.getSecondDiscSystemDesc(), other$secondDiscSystemDesc = other.getSecondDiscSystemDesc();
        if (this$secondDiscSystemDesc == null ? other$secondDiscSystemDesc != null : !this$secondDiscSystemDesc.equals(other$secondDiscSystemDesc))
            return false;
        return true;
    }

    /**
     * Returns true for any DiscountSystem or subclass instance. A subclass that adds its own state
     * would override this to narrow equality to its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DiscountSystem;
    }

    /**
     * Folds the six fields in the same order equals checks them: each step multiplies by 59 and
     * adds the field's hash, or 43 for null. With id null the first step gives 1*59+43 = 102.
     * Because id is included, the result changes once the database assigns the key.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $discSystemDesc = this.getDiscSystemDesc();
        result = result * PRIME + ($discSystemDesc == null ? 43 : $discSystemDesc.hashCode());
        final Object $earnBonusSystemDesc = this.getEarnBonusSystemDesc();
        result = result * PRIME + ($earnBonusSystemDesc == null ? 43 : $earnBonusSystemDesc.hashCode());
        final Object $limitBonusSystemDesc = this.getLimitBonusSystemDesc();
        result = result * PRIME + ($limitBonusSystemDesc == null ? 43 : $limitBonusSystemDesc.hashCode());
        final Object $periodicImpactsSystemDesc = this.getPeriodicImpactsSystemDesc();
        result = result * PRIME + ($periodicImpactsSystemDesc == null ? 43 : $periodicImpactsSystemDesc.hashCode());
        final Object $secondDiscSystemDesc = this.getSecondDiscSystemDesc();
        result = result * PRIME + ($secondDiscSystemDesc == null ? 43 : $secondDiscSystemDesc.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints the full text of every description, so the output grows with the stored text.
        return "DiscountSystem(id=" + this.getId() + ", discSystemDesc=" + this.getDiscSystemDesc() + ", earnBonusSystemDesc=" + this.getEarnBonusSystemDesc() + ", limitBonusSystemDesc=" + this.getLimitBonusSystemDesc() + ", periodicImpactsSystemDesc=" + this.getPeriodicImpactsSystemDesc() + ", secondDiscSystemDesc=" + this.getSecondDiscSystemDesc() + ")";
    }
}
