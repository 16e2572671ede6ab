/*
 * An action with a code, a name and a Boolean value that may be null.
 */
package su.obvaza.meldevex.core.cashregistry.domain.roles;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ExtendedAction {
    private String code;
    private String name;
    private Boolean value;
}
