/*
 * Maps a product row of table tmc. To the columns it inherits from BaseTmc it adds links to five
 * Vat rows and to Units, Valut, Dept, Sprices and TmcGroup rows, plus three child lists that load
 * together with the product. Each single link is resolved from its own join column, and a target
 * row that is missing leaves the field null instead of failing the load. The child lists take
 * every operation cascaded from the product and delete rows dropped from them, so callers change
 * prices, sale restrictions and catalog rows through these lists. Equality and hashing depend on
 * bcode alone.
 */
package su.obvaza.meldevex.dao.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * JPQL queries must refer to this type by the entity name tmc, not by the class name.
 */
@Entity(name = "tmc")
@Table(name = "tmc")
public class Tmc extends BaseTmc
{

    /**
     * Not mapped to any column, so it is never loaded or stored. It starts null and holds only
     * what setGroupName or the full constructor put there.
     */
    @Transient @NotFound(
                         action = NotFoundAction.IGNORE)
    private String groupName;

    /**
     * Five parallel VAT links, each read from its own join column. With NotFound IGNORE, a vatcode
     * value that matches no Vat row reads as null, so code reading any of these five fields must
     * handle null.
     */
    @ManyToOne
    @JoinColumn(
                name = "vatcode1")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Vat    vatcode1;

    @ManyToOne
    @JoinColumn(
                name = "vatcode2")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Vat    vatcode2;

    @ManyToOne
    @JoinColumn(
                name = "vatcode3")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Vat    vatcode3;

    @ManyToOne
    @JoinColumn(
                name = "vatcode4")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Vat    vatcode4;

    @ManyToOne
    @JoinColumn(
                name = "vatcode5")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Vat    vatcode5;

    /**
     * The same null-on-missing rule applies to this link and to the four single links after it.
     */
    @ManyToOne
    @JoinColumn(
                name = "measure")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Units  measure;

    @ManyToOne
    @JoinColumn(
                name = "valcode")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Valut  valcode;

    @ManyToOne
    @JoinColumn(
                name = "dcode")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Dept   dcode;

    @ManyToOne
    @JoinColumn(
                name = "pricetype")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private Sprices   pricetype;

    @ManyToOne
    @JoinColumn(
                name = "groupcode")
    @NotFound(
              action = NotFoundAction.IGNORE)
    private TmcGroup tmcGroup;

    /**
     * Loaded eagerly with the product because of LazyCollectionOption.FALSE. The tmc property on
     * Tprices owns the link. Cascade ALL saves and deletes these rows with the product, and
     * orphanRemoval deletes a row once it is removed from this list.
     */
    @OneToMany(
               mappedBy = "tmc",
               cascade = CascadeType.ALL,
               orphanRemoval = true)
    @LazyCollection(
                    LazyCollectionOption.FALSE)
    private List<Tprices> tprices = new ArrayList<>();

    /**
     * Joined through the tmccode property of each TmcSaleRestrict. It has the same eager load,
     * cascade and orphan deletion as tprices.
     */
    @OneToMany(
               mappedBy = "tmccode",
               cascade = CascadeType.ALL,
               orphanRemoval = true)
    @LazyCollection(
                    LazyCollectionOption.FALSE)
    private List<TmcSaleRestrict> saleRestrictions = new ArrayList<>();

    /**
     * TmcCatalog compares by its catalogid and tmccode pair, so list operations such as remove or
     * contains match catalog rows by that pair and not by their other values.
     */
    @OneToMany(
               mappedBy = "tmccode",
               cascade = CascadeType.ALL,
               orphanRemoval = true)
    @LazyCollection(
                    LazyCollectionOption.FALSE)
    private List<TmcCatalog> tmcCatalogs = new ArrayList<>();

    /**
     * JPA needs this no-argument constructor to build instances when it loads rows.
     */
    public Tmc()
    {
        // no-op
    }

    /**
     * Sets only the three inherited fields. Every link stays null and the three lists stay empty.
     */
    public Tmc(String code, String bcode, String name)
    {
        super();
        this.code = code;
        this.bcode = bcode;
        this.name = name;
    }

    /**
     * Uses bcode only, to match equals, so changing bcode on an instance held in a HashSet or used
     * as a HashMap key makes it unreachable there. With bcode null the result is 31*1+0 = 31.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((bcode == null) ? 0 : bcode.hashCode());
        return result;
    }

    /**
     * Two products are equal when they have exactly the same class and equal bcode values, with
     * two nulls counting as equal. Code, name and every link are ignored.
     */
    @Override
    public boolean equals(Object obj)
    {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        if ( getClass() != obj.getClass() )
            return false;
        Tmc other = (Tmc)obj;
        if ( bcode == null )
        {
            if ( other.bcode != null )
                return false;
        }
        else if ( !bcode.equals(other.bcode) )
            return false;
        return true;
    }

    /**
     * Builds a new five-slot array on each call, with index 0 holding vatcode1 through index 4
     * holding vatcode5. Any slot can be null, and writing into the array changes no field.
     */
    public Vat[] getVatcodes()
    {
        return new Vat[] { vatcode1, vatcode2, vatcode3, vatcode4, vatcode5 };
    }

    /**
     * Prints each field on its own line and includes the three child lists, so the toString of
     * every element in them runs as well.
     */
    @Override
    public String toString()
    {
        return "\nTmc [bcode=" + bcode + ", \ncode=" + code + ", \nname=" + name + ", \narticul=" + articul + ", \ncquant=" + cquant
               + ", \nprice=" + price + ", \nminprice=" + minprice + ", \nquantdefault=" + quantdefault + ", \nquantlimit=" + quantlimit
               + ", \nostat=" + ostat + ", \nlinks=" + links + ", \nquantMode=" + quantMode + ", \nbcodeMode=" + bcodeMode + ", \nopMode="
               + opMode + ", \ndeptMode=" + deptMode + ", \npriceMode=" + priceMode + ", \nunitWeight=" + unitWeight + ", \ntaraFlag="
               + taraFlag + ", \ntaraDefault=" + taraDefault + ", \ntaraMode=" + taraMode + ", \ngroupName=" + groupName
               + ", \nextendedoptions=" + extendetoptions + ", \nvatcode1=" + vatcode1 + ", \nvatcode2=" + vatcode2 + ", \nvatcode3="
               + vatcode3 + ", \nvatcode4=" + vatcode4 + ", \nvatcode5=" + vatcode5 + ", \nmeasure=" + measure + ", \nvalcode=" + valcode
               + ", \ndcode=" + dcode + ", \npricetype=" + pricetype
               + ", \ngroup=" + tmcGroup
               + ", \ntmcGroup=" + tmcGroup
               + ", \ntmcCatalogs=" + tmcCatalogs
               + ", \nsaleRestrictions=" + saleRestrictions
               + ", \ntprices=" + tprices + "]";
    }

    public String getGroupName()
    {
        return this.groupName;
    }

    public Vat getVatcode1()
    {
        return this.vatcode1;
    }

    public Vat getVatcode2()
    {
        return this.vatcode2;
    }

    public Vat getVatcode3()
    {
        return this.vatcode3;
    }

    public Vat getVatcode4()
    {
        return this.vatcode4;
    }

    public Vat getVatcode5()
    {
        return this.vatcode5;
    }

    public Units getMeasure()
    {
        return this.measure;
    }

    public Valut getValcode()
    {
        return this.valcode;
    }

    public Dept getDcode()
    {
        return this.dcode;
    }

    public Sprices getPricetype()
    {
        return this.pricetype;
    }

    public TmcGroup getTmcGroup()
    {
        return this.tmcGroup;
    }

    public List<Tprices> getTprices()
    {
        return this.tprices;
    }

    public List<TmcSaleRestrict> getSaleRestrictions()
    {
        return this.saleRestrictions;
    }

    public List<TmcCatalog> getTmcCatalogs()
    {
        return this.tmcCatalogs;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public void setVatcode1(Vat vatcode1)
    {
        this.vatcode1 = vatcode1;
    }

    public void setVatcode2(Vat vatcode2)
    {
        this.vatcode2 = vatcode2;
    }

    public void setVatcode3(Vat vatcode3)
    {
        this.vatcode3 = vatcode3;
    }

    public void setVatcode4(Vat vatcode4)
    {
        this.vatcode4 = vatcode4;
    }

    public void setVatcode5(Vat vatcode5)
    {
        this.vatcode5 = vatcode5;
    }

    public void setMeasure(Units measure)
    {
        this.measure = measure;
    }

    public void setValcode(Valut valcode)
    {
        this.valcode = valcode;
    }

    public void setDcode(Dept dcode)
    {
        this.dcode = dcode;
    }

    public void setPricetype(Sprices pricetype)
    {
        this.pricetype = pricetype;
    }

    public void setTmcGroup(TmcGroup tmcGroup)
    {
        this.tmcGroup = tmcGroup;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * change this product's prices.
     */
    public void setTprices(List<Tprices> tprices)
    {
        this.tprices = tprices;
    }

    public void setSaleRestrictions(List<TmcSaleRestrict> saleRestrictions)
    {
        this.saleRestrictions = saleRestrictions;
    }

    public void setTmcCatalogs(List<TmcCatalog> tmcCatalogs)
    {
        this.tmcCatalogs = tmcCatalogs;
    }

    /**
     * Sets only the fields declared in this class, leaving code, bcode and name unset. The lists
     * passed in replace the empty ones, so a null argument leaves a null list.
     */
    public Tmc(String groupName, Vat vatcode1, Vat vatcode2, Vat vatcode3, Vat vatcode4, Vat vatcode5, Units measure, Valut valcode,
               Dept dcode, Sprices pricetype, TmcGroup tmcGroup, List<Tprices> tprices, List<TmcSaleRestrict> saleRestrictions,
               List<TmcCatalog> tmcCatalogs)
    {
        this.groupName = groupName;
        this.vatcode1 = vatcode1;
        this.vatcode2 = vatcode2;
        this.vatcode3 = vatcode3;
        this.vatcode4 = vatcode4;
        this.vatcode5 = vatcode5;
        this.measure = measure;
        this.valcode = valcode;
        this.dcode = dcode;
        this.pricetype = pricetype;
        this.tmcGroup = tmcGroup;
        this.tprices = tprices;
        this.saleRestrictions = saleRestrictions;
        this.tmcCatalogs = tmcCatalogs;
    }

}
