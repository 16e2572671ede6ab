/*
 * Carries the tmccode and catalogid pair as one embeddable key value mapped to those two columns,
 * and compares, hashes and prints by both fields.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class TmcCatalogPK implements Serializable {

    @Column(name = "tmccode")
    private String tmcCode;

    @Column(name = "catalogid")
    private Integer catalogId;

    public String getTmcCode() {
        return this.tmcCode;
    }

    public Integer getCatalogId() {
        return this.catalogId;
    }

    public void setTmcCode(String tmcCode) {
        this.tmcCode = tmcCode;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    /**
     * Reads both fields through the getters and asks the other object's canEqual, so a subclass
     * that overrides canEqual can refuse equality in both directions. Two null fields count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof TmcCatalogPK))
            return false;
        TmcCatalogPK other = (TmcCatalogPK) o;
        if (!other.canEqual(this))
            return false;
        Object this$tmcCode = getTmcCode(), other$tmcCode = other.getTmcCode();
        if (this$tmcCode == null ? other$tmcCode != null : !this$tmcCode.equals(other$tmcCode))
            return false;
        Object this$catalogId = getCatalogId(), other$catalogId = other.getCatalogId();
        return !(this$catalogId == null ? other$catalogId != null : !this$catalogId.equals(other$catalogId));
    }

    protected boolean canEqual(Object other) {
        return other instanceof TmcCatalogPK;
    }

    @Override
    public int hashCode() {
        // Each field adds to result*59, and a null field adds 43. With both fields null: 1*59+43 =
        // 102, then 102*59+43 = 6061.
        int PRIME = 59, result = 1;
        Object $tmcCode = getTmcCode();
        result = result * PRIME + ($tmcCode == null ? 43 : $tmcCode.hashCode());
        Object $catalogId = getCatalogId();
        return result * PRIME + ($catalogId == null ? 43 : $catalogId.hashCode());
    }

    @Override
    public String toString() {
        return "TmcCatalogPK(tmcCode=" + getTmcCode() + ", catalogId=" + getCatalogId() + ")";
    }
}
