/*
 * Two-field Lombok data holder; aspectschemecode carries the CommandId mark.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.CommandId;

@Data
public class Aspectscheme {
    @CommandId
    private Integer aspectschemecode;
    private String aspectschemename;
}
