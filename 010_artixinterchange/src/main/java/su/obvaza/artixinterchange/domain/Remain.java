/*
 * Holds one record of a barcode's count and change type within a document, marked for the table
 * remain.
 */
package su.obvaza.artixinterchange.domain;

import java.util.Date;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("remain")
public class Remain {

    private String documentid;
    private String barcode;
    private Integer count;
    private Integer changetype;
    private Date effectivedate;

}
