/*
 * Holds one record of three string identifiers, marked for the table molaccess, and every field
 * carries @CommandId.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Column;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("molaccess")
public class MolAccess {

    @CommandId
    private String code;
    @CommandId
    @Column("shopcode")
    private String shopCode;
    @CommandId
    @Column("cashcode")
    private String cashCode;

}
