/*
 * Links a product code to a supplier code with an integer agentpaymentobject; @CommandId is placed
 * on the class, not on any field.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcsupplier")
@CommandId
public class TmcSupplier {
    private String tmccode;
    private String suppliercode;
    private Integer agentpaymentobject;
}
