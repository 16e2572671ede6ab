/*
 * Lombok data holder of five fields, with equality and toString over all of them.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Aspect {
    /**
     * aspectcode is the only field marked CommandId here.
     */
    @CommandId
    private String aspectcode;
    private String aspectname;
    private Integer aspectorder;
    private Integer aspectschemecode;
    private Integer aspectvaluedesc;

}
