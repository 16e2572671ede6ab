/*
 * One correctionreason row: an Integer code and a name, with Lombok accessors.
 */
package su.obvaza.artixinterchange.domain;

import lombok.Data;
import su.obvaza.artixinterchange.domain.utils.Table;

@Data
@Table("correctionreason")
public class CorrectionReason {
    private Integer code;
    private String name;
}
