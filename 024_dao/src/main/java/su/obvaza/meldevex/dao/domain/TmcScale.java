/*
 * Maps a row of table tmcscale, keyed by the composite TmcScalePK of a scale code and a tmccode,
 * to a mutable entity with a group code, PLU, two text columns and several integer settings.
 * Identity rests on the key alone: equals and hashCode look only at pk, so two instances with the
 * same key but different PLU or label number are equal. The key is created eagerly, so a freshly
 * constructed entity already has an empty, non-null pk whose parts can be filled through getPk().
 */
package su.obvaza.meldevex.dao.domain;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity(name = "tmcscale")
@Table(name = "tmcscale")
public class TmcScale {

    /**
     * Initialised here so getPk returns non-null until someone calls setPk(null).
     */
    @EmbeddedId
    private TmcScalePK pk = new TmcScalePK();

    @Column(name = "tmcscalegroupcode")
    private String tmcScaleGroupCode;

    @Column(name = "plu")
    private Integer plu;

    @Column(name = "ingredients")
    private String ingredients;

    @Column(name = "manufacturer")
    private String manufacturer;

    @Column(name = "prefix")
    private Integer prefix;

    /**
     * Held as Integer, not a date type, so no date conversion happens in this class.
     */
    @Column(name = "produceddate")
    private Integer producedDate;

    @Column(name = "sellbydate")
    private Integer sellByDate;

    @Column(name = "sellbytime")
    private Integer sellByTime;

    @Column(name = "labelnumber")
    private Integer labelNumber;

    /**
     * Returns the live key object, so setting its fields through this reference changes this
     * entity's identity and hash code.
     */
    public TmcScalePK getPk() {
        return pk;
    }

    public String getTmcScaleGroupCode() {
        return tmcScaleGroupCode;
    }

    public Integer getPlu() {
        return plu;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public Integer getPrefix() {
        return prefix;
    }

    public Integer getProducedDate() {
        return producedDate;
    }

    public Integer getSellByDate() {
        return sellByDate;
    }

    public Integer getSellByTime() {
        return sellByTime;
    }

    public Integer getLabelNumber() {
        return labelNumber;
    }

    public void setPk(TmcScalePK pk) {
        this.pk = pk;
    }

    public void setTmcScaleGroupCode(String tmcScaleGroupCode) {
        this.tmcScaleGroupCode = tmcScaleGroupCode;
    }

    public void setPlu(Integer plu) {
        this.plu = plu;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setPrefix(Integer prefix) {
        this.prefix = prefix;
    }

    public void setProducedDate(Integer producedDate) {
        this.producedDate = producedDate;
    }

    public void setSellByDate(Integer sellByDate) {
        this.sellByDate = sellByDate;
    }

    public void setSellByTime(Integer sellByTime) {
        this.sellByTime = sellByTime;
    }

    public void setLabelNumber(Integer labelNumber) {
        this.labelNumber = labelNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TmcScale)) return false;
        final TmcScale other = (TmcScale) o;
        if (!other.canEqual(this)) return false;
        final Object this$pk = getPk(), other$pk = other.getPk();
        // Delegates to TmcScalePK.equals, which Lombok's @Data generates over tmcscalecode and
        // tmccode.
        return this$pk == null ? other$pk == null : this$pk.equals(other$pk);
    }

    protected boolean canEqual(Object other) {
        return other instanceof TmcScale;
    }

    @Override
    public int hashCode() {
        // The hash is 59 plus the key's hash, or 102 when pk is null, matching equals' reliance on
        // the key alone.
        final int PRIME = 59;
        int result = 1;
        final Object $pk = getPk();
        result = result * PRIME + ($pk == null ? 43 : $pk.hashCode());
        return result;
    }
}
