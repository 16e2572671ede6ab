/*
 * Composite key embedded in AdditionalCard, made of card group id and additional number; it is
 * Serializable and defines value equality and hashing, as JPA requires of embedded ids.
 */
package su.obvaza.meldevex.dao.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;

@Embeddable
public class AdditionalCardPK implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer idcardgroup;

    private String additionalnumber;

    public Integer getIdcardgroup() {
        return idcardgroup;
    }

    public void setIdcardgroup(Integer idcardgroup) {
        this.idcardgroup = idcardgroup;
    }

    public String getAdditionalnumber() {
        return additionalnumber;
    }

    public void setAdditionalnumber(String additionalnumber) {
        this.additionalnumber = additionalnumber;
    }

    /**
     * Compares both fields by value; a null field on this instance throws NullPointerException, so
     * both must be set before comparing or hashing.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AdditionalCardPK that = (AdditionalCardPK) o;

        if (!idcardgroup.equals(that.idcardgroup)) return false;
        return additionalnumber.equals(that.additionalnumber);

    }

    /**
     * Combines the two hashes with the multiplier 31, matching equals; group 5 and a number
     * hashing to 7 give 31*5+7=162.
     */
    @Override
    public int hashCode() {
        int result = idcardgroup.hashCode();
        result = 31 * result + additionalnumber.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdditionalCardPK{");
        sb.append("idcardgroup=").append(idcardgroup);
        sb.append(", additionalnumber='").append(additionalnumber).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
