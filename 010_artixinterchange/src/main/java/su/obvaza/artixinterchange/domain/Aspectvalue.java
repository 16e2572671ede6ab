/*
 * Lombok data holder of three strings, with aspectvaluecode marked CommandId.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Aspectvalue {
    @CommandId
    private String aspectvaluecode;
    private String aspectvaluename;
    private String aspectcode;
}
