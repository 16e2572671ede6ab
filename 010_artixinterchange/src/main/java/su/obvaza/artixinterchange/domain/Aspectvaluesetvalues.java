/*
 * Lombok data holder whose field names and types repeat fields of Aspect, Aspectvalue and
 * Aspectvalueset.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Aspectvaluesetvalues {
    @CommandId
    private String aspectcode;
    private String aspectvaluecode;
    private Integer aspectvaluesetcode;
    private String productsectioncode;
    private String tmc_code;
}
