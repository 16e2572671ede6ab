/*
 * Links a product code to an alcocode; the class is mapped with @Table, and @CommandId is placed
 * on the class rather than on a field.
 */
package su.obvaza.artixinterchange.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("tmcalcocode")
@CommandId
@AllArgsConstructor
@NoArgsConstructor
public class TmcAlcocode {
    private String tmccode;
    private String alcocode;
}
