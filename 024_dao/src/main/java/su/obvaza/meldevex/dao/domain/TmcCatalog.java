/*
 * Holds one catalog row for a product, with the non-key values percentdiscount, mincount, maxcount
 * and multiplicity. Identity rests on the catalogid and tmccode pair: equals and hashCode use only
 * those two fields, and toString prints only them. Rows reach a product through the tmcCatalogs
 * list in Tmc.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Catalog row for a product, mapped to table "tmccatalog". It is Serializable because it serves as
 * its own composite key.
 */
@Entity
@Table(name = "tmccatalog")
public class TmcCatalog implements Serializable {

    /**
     * The key is catalogid with tmccode, the table's primary key, so each product keeps its own row
     * of a catalog.
     */
    @Id
    private Integer catalogid;

    @Id
    private String tmccode;

    /**
     * Non-key column, like the three fields after it. None of these four take part in equals,
     * hashCode or toString.
     */
    private BigDecimal percentdiscount;

    private BigDecimal mincount;

    private BigDecimal maxcount;

    private Integer multiplicity;

    @Override
    public int hashCode() {
        // Follows the key fields only. Null fields add 0.
        final int prime = 31;
        int result = 1;
        // Worked example for catalogid 5 and tmccode null: 31*1+5 = 36, then 31*36+0 = 1116.
        result = prime * result + ((catalogid == null) ? 0 : catalogid.hashCode());
        result = prime * result + ((tmccode == null) ? 0 : tmccode.hashCode());
        return result;
    }

    /**
     * Requires exactly the same class and equal catalogid and tmccode, with two nulls counting as
     * equal. Two rows that differ only in discount or counts are therefore equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TmcCatalog other = (TmcCatalog) obj;
        if (catalogid == null) {
            if (other.catalogid != null)
                return false;
        } else if (!catalogid.equals(other.catalogid))
            return false;
        if (tmccode == null) {
            if (other.tmccode != null)
                return false;
        } else if (!tmccode.equals(other.tmccode))
            return false;
        return true;
    }

    /**
     * Prints only the key, which keeps the output of a product's toString short when it walks its
     * catalog list.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Catalog [catalogid=");
        builder.append(catalogid);
        builder.append(", tmccode=");
        builder.append(tmccode);
        builder.append("]");
        return builder.toString();
    }

    public Integer getCatalogid() {
        return this.catalogid;
    }

    public String getTmccode() {
        return this.tmccode;
    }

    public BigDecimal getPercentdiscount() {
        return this.percentdiscount;
    }

    public BigDecimal getMincount() {
        return this.mincount;
    }

    public BigDecimal getMaxcount() {
        return this.maxcount;
    }

    public Integer getMultiplicity() {
        return this.multiplicity;
    }

    public void setCatalogid(Integer catalogid) {
        this.catalogid = catalogid;
    }

    public void setTmccode(String tmccode) {
        this.tmccode = tmccode;
    }

    public void setPercentdiscount(BigDecimal percentdiscount) {
        this.percentdiscount = percentdiscount;
    }

    public void setMincount(BigDecimal mincount) {
        this.mincount = mincount;
    }

    public void setMaxcount(BigDecimal maxcount) {
        this.maxcount = maxcount;
    }

    public void setMultiplicity(Integer multiplicity) {
        this.multiplicity = multiplicity;
    }
}
