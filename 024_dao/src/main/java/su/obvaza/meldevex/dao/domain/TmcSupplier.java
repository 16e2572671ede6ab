/*
 * Maps table tmcsupplier to an entity keyed by TmcSupplierPK, the pair of a tmccode and a supplier
 * code, carrying one integer agentpaymentobject column. Equals and hashCode use only pk, so
 * instances sharing both codes are equal whatever their agentPaymentobject, and a null pk hashes
 * to 102.
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "tmcsupplier")
@Table(name = "tmcsupplier")
public class TmcSupplier {

    /**
     * Created eagerly so a new entity already has a non-null key whose two codes can be set
     * through getPk().
     */
    @EmbeddedId
    private TmcSupplierPK pk = new TmcSupplierPK();

    @Column(name = "agentpaymentobject")
    private Integer agentPaymentobject;

    public TmcSupplierPK getPk() {
        return pk;
    }

    public Integer getAgentPaymentobject() {
        return agentPaymentobject;
    }

    public void setPk(TmcSupplierPK pk) {
        this.pk = pk;
    }

    public void setAgentPaymentobject(Integer agentPaymentobject) {
        this.agentPaymentobject = agentPaymentobject;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TmcSupplier)) return false;
        final TmcSupplier other = (TmcSupplier) o;
        if (!other.canEqual(this)) return false;
        final Object this$pk = getPk(), other$pk = other.getPk();
        return this$pk == null ? other$pk == null : this$pk.equals(other$pk);
    }

    protected boolean canEqual(Object other) {
        return other instanceof TmcSupplier;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pk = getPk();
        result = result * PRIME + ($pk == null ? 43 : $pk.hashCode());
        return result;
    }
}
