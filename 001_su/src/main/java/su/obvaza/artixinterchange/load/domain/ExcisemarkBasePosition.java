/*
 * Mutable three-string bean; Lombok generates accessors, equals, hashCode, toString and a
 * no-argument constructor.
 */
package su.obvaza.artixinterchange.load.domain;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ExcisemarkBasePosition {
    private String excisemark;
    private String excisetype;
    private String additionalexcisemark;
}
