/*
 * Holds one alcocode string, mapped to table alcocode and marked @CommandId.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("alcocode")
public class AlcoCode {
    @CommandId
    private String alcocode;
}
