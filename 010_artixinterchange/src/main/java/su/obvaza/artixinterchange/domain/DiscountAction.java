/*
 * Models a discount campaign as a tree of plain beans. The campaign holds arrays of time periods
 * and kits, each kit holds goods entries, and each goods entry holds one discount rate.
 * Annotations on the classes and fields attach table and column names. Transient fields tagged
 * with a reference hold the key of the parent object. The rate bean keeps a text type and a
 * numeric kind in step through its two type setters.
 */
package su.obvaza.artixinterchange.domain;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Entity;
import su.obvaza.artixinterchange.domain.utils.Generator;
import su.obvaza.artixinterchange.domain.utils.Ignore;
import su.obvaza.artixinterchange.domain.utils.Ref;
import su.obvaza.artixinterchange.domain.utils.Table;

@Table("campaign")
@ToString
@EqualsAndHashCode
@Slf4j
public class DiscountAction {

    /**
     * The column name campaignid differs from this field's name, and the child beans refer back to
     * the field by its name iddiscountaction rather than by the column.
     */
    @Column("campaignid")
    @Getter
    @Setter
    private Integer iddiscountaction;

    @Getter
    @Setter
    private String name;

    @Getter 
    @Setter 
    private TimePeriod[] timePeriods;

    @Getter 
    @Setter
    private Kit[] kits;


    @ToString
    @EqualsAndHashCode
    public static class TimePeriod {
        /**
         * The reference names the enclosing campaign's key field, so this holds that campaign's
         * identifier; being transient, it is skipped by Java serialization.
         */
        @Ref("iddiscountaction")
        @EqualsAndHashCode.Include
        @Getter
        @Setter
        private transient Integer campaignid;

        @Column("date_start")
        @Getter
        @Setter
        private Date dateStart;

        @Column("date_end")
        @Getter
        @Setter
        private Date dateEnd;
        
        @Column("time_start")
        @Getter
        @Setter
        private Time timeStart;

        @Column("time_end")
        @Getter
        @Setter
        private Time timeEnd;

        @Column("day_start")
        @Getter 
        @Setter 
        private Integer dayStart;

        @Column("day_end")
        @Getter
        @Setter 
        private Integer dayEnd;

    } 

    @Table("kit")
    @ToString
    @EqualsAndHashCode
    public static class Kit {

        /**
         * Like a time period, a kit points back to its campaign through the field named
         * iddiscountaction.
         */
        @Ref("iddiscountaction")
        @EqualsAndHashCode.Include
        @Getter
        @Setter
        private transient Integer campaignid;

        @Column("kitid")
        @Getter
        @Setter
        private Integer idKit;

        @Getter
        @Setter
        private String name;

        @Getter 
        @Setter 
        private Integer kittype;

        @Getter 
        @Setter
        private Integer maxtimes = null;

        @Getter
        @Setter
        private DiscKitInvent[] invents;
    }

    @Table("kitgoods") @ToString @EqualsAndHashCode
    public static class DiscKitInvent {
        @Generator
        @EqualsAndHashCode.Include
        @Getter
        @Setter
        private transient Integer kitgoodsid;

        /**
         * The reference names Kit.idKit, tying each goods entry to its kit, while kitgoodsid above
         * carries the generator annotation.
         */
        @Ref("idKit")
        @EqualsAndHashCode.Include
        @Getter
        @Setter
        private transient Integer kitid;

        @Column("goodscode")
        @Getter
        @Setter
        private String inventCode;

        @Getter
        @Setter
        private BigDecimal quantity;

        /**
         * A single rate object rather than an array, unlike every other child of the tree.
         */
        @Entity
        @Getter
        @Setter
        private DiscountRate discountRate;
    }

    @Table("kitdisc") @ToString @EqualsAndHashCode
    public static class DiscountRate {
        
        @Ref
        @EqualsAndHashCode.Include
        @Getter
        @Setter
        private transient Integer kitgoodsid;
       
        @EqualsAndHashCode.Include
        @Getter
        @Setter
        private transient Integer disckind;

        
        /**
         * Lombok makes only a getter here; writes go through the two setType overloads below.
         */
        @Ignore
        @Getter
        private String type;

        // Also sets disckind: 1 for "percent", 2 for "sum"
        public void setType(String type) {
            this.type = type;
            // Any other string, including null, changes only type and keeps the previous disckind.
            if("percent".equals(type))
                this.disckind = 1;
            else if("sum".equals(type))
                this.disckind = 2;
        }

        /**
         * Maps a stored kind back to text: 2 goes through setType("sum"), so disckind also becomes
         * 2, while null or a number such as 5 gives "unknown" and leaves disckind as it was.
         */
        public void setType(Integer type) {
            if (type == null){
                this.type = "unknown";
                return;
            }
                
            switch(type){
                case 1: setType("percent");
                break;
                case 2:  setType("sum");
                break;
                default: this.type="unknown";
            }
        }

        @Column("discval")
        @Getter
        @Setter
        private BigDecimal value;
    }

}
