/*
 * Holds four strings describing the discount system settings, in a bean tagged with the table name
 * discountSystem; two fields carry column names that differ from their field names.
 */
package su.obvaza.artixinterchange.domain;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.Table;

@Table("discountSystem")
@ToString
@EqualsAndHashCode
public class DiscountSystem {
    @Column("discSystem")
    @Getter
    @Setter
    private String discSystemDesc;
    
    @Getter
    @Setter
    private String earnBonusSystemDesc;
    
    @Getter
    @Setter 
    private String limitBonusSystemDesc;
    
    @Column("seconddiscsystem")
    @Getter
    @Setter
    private String seconddiscsystemdesc;    

}
